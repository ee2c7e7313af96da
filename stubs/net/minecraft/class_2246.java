// Stand-in for Minecraft's Blocks (class_2246): the blocks themselves live in the registry (class_7923).
package net.minecraft;

public final class class_2246 {
    public static final class_2248 field_10124 = class_7923.field_41175.method_63535(class_2960.method_12829("air"));

    private class_2246() {}
}
