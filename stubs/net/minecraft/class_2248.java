// Stand-in for Minecraft's Block (class_2248): its id and its default state.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_2248 {
    private final String id;
    private final class_2680 defaultState;

    class_2248(String id, Map<class_2769<?>, Comparable<?>> defaults) {
        this.id = id;
        this.defaultState = new class_2680(this, new LinkedHashMap<>(defaults));
    }

    public class_2680 method_9564() { return defaultState; }

    /**
     * Literal bare id here; Minecraft returns a translatable name.
     */
    public class_2561 method_9518() { return class_2561.method_43470(id); }

    @Override
    public String toString() { return "minecraft:" + id; }
}
