// Stand-in for Minecraft's Registries (class_7923): a block registry with a handful of blocks, one of each risk tier.
package net.minecraft;

import java.util.List;
import java.util.Map;

public final class class_7923 {
    public static final class_2378<class_2248> field_41175 = new class_2378<>();

    static {
        class_2754<class_2350.class_2351> axis = new class_2754<>("axis", List.of(class_2350.class_2351.values()), class_2350.class_2351::method_15434);
        class_2754<class_2350> facing = new class_2754<>("facing", List.of(class_2350.values()), class_2350::method_15434);
        class_2754<class_2350> horizontalFacing = new class_2754<>("facing",
                List.of(class_2350.field_11043, class_2350.field_11035, class_2350.field_11039, class_2350.field_11034), class_2350::method_15434);
        for (String id : List.of("air", "stone", "smooth_stone", "white_concrete", "gold_block", "torch")) {
            block(id, Map.of());
        }
        block("oak_log", Map.of(axis, class_2350.class_2351.field_11052));
        // Chest and command block carry only a facing property here; in Minecraft they also have
        // others, such as waterlogged and conditional.
        block("chest", Map.of(horizontalFacing, class_2350.field_11043));
        block("command_block", Map.of(facing, class_2350.field_11043));
    }

    private class_7923() {}

    private static void block(String id, Map<class_2769<?>, Comparable<?>> defaults) {
        field_41175.register(id, new class_2248(id, defaults));
    }
}
