// Stand-in for Minecraft's BlockState (class_2680): a block and its property values, compared by both.
package net.minecraft;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

public final class class_2680 {
    private final class_2248 block;
    private final Map<class_2769<?>, Comparable<?>> values;

    class_2680(class_2248 block, Map<class_2769<?>, Comparable<?>> values) {
        this.block = block;
        this.values = values;
    }

    /**
     * Only plain air counts here, while Minecraft's check also holds for cave air and void air.
     */
    public boolean method_26215() { return block == class_2246.field_10124; }

    public class_2248 method_26204() { return block; }

    public Collection<class_2769<?>> method_28501() { return values.keySet(); }

    public <T extends Comparable<T>> T method_11654(class_2769<T> property) {
        if (!values.containsKey(property)) {
            throw new IllegalArgumentException("Cannot get property " + property.method_11899() + " as it does not exist in " + block);
        }
        return (T) values.get(property);
    }

    public <T extends Comparable<T>, V extends T> class_2680 method_11657(class_2769<T> property, V value) {
        if (!values.containsKey(property) || !property.values.contains(value)) {
            throw new IllegalArgumentException("Cannot set property " + property.method_11899() + " to " + value + " on " + block);
        }
        Map<class_2769<?>, Comparable<?>> changed = new LinkedHashMap<>(values);
        changed.put(property, value);
        return new class_2680(block, changed);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_2680 s && s.block == block && s.values.equals(values);
    }

    @Override
    public int hashCode() { return Objects.hash(block, values); }
}
