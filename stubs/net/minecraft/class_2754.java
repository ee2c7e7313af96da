// Stand-in for Minecraft's EnumProperty (class_2754), used for "facing" and "axis".
package net.minecraft;

import java.util.List;
import java.util.function.Function;

public final class class_2754<T extends Enum<T>> extends class_2769<T> {
    public class_2754(String name, List<T> values, Function<T, String> valueName) {
        super(name, values, valueName);
    }
}
