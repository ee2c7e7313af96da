// Stand-in for Minecraft's Identifier (class_2960): "namespace:path", a bare path meaning "minecraft".
package net.minecraft;

public final class class_2960 {
    private final String namespace;
    private final String path;

    private class_2960(String namespace, String path) {
        this.namespace = namespace;
        this.path = path;
    }

    public static class_2960 method_12829(String id) {
        int colon = id.indexOf(':');
        // A leading colon with nothing before it gives null here, where Minecraft reads the
        // namespace as minecraft.
        String namespace = colon < 0 ? "minecraft" : id.substring(0, colon);
        String path = id.substring(colon + 1);
        if (!namespace.matches("[a-z0-9_.-]+") || !path.matches("[a-z0-9_.\\-/]+")) {
            return null;
        }
        return new class_2960(namespace, path);
    }

    public String method_12836() { return namespace; }

    public String method_12832() { return path; }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_2960 id && id.namespace.equals(namespace) && id.path.equals(path);
    }

    @Override
    public int hashCode() { return 31 * namespace.hashCode() + path.hashCode(); }
}
