// Stand-in for Minecraft's block state Property (class_2769): a name and the values it allows.
package net.minecraft;

import java.util.List;
import java.util.Optional;
import java.util.function.Function;

public abstract class class_2769<T extends Comparable<T>> {
    private final String name;
    final List<T> values;
    private final Function<T, String> valueName;

    protected class_2769(String name, List<T> values, Function<T, String> valueName) {
        this.name = name;
        this.values = List.copyOf(values);
        this.valueName = valueName;
    }

    public String method_11899() { return name; }

    public Optional<T> method_11900(String value) {
        return values.stream().filter(v -> valueName.apply(v).equals(value)).findFirst();
    }
}
