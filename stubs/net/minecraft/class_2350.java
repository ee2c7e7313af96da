// Stand-in for Minecraft's Direction (class_2350) and its Axis (class_2351).
package net.minecraft;

public enum class_2350 {
    field_11033("down", class_2351.field_11052),
    field_11036("up", class_2351.field_11052),
    field_11043("north", class_2351.field_11051),
    field_11035("south", class_2351.field_11051),
    field_11039("west", class_2351.field_11048),
    field_11034("east", class_2351.field_11048);

    private final String name;
    private final class_2351 axis;

    class_2350(String name, class_2351 axis) {
        this.name = name;
        this.axis = axis;
    }

    public class_2351 method_10166() { return axis; }

    public String method_15434() { return name; }

    public class_2350 method_10153() {
        return switch (this) {
            case field_11033 -> field_11036;
            case field_11036 -> field_11033;
            case field_11043 -> field_11035;
            case field_11035 -> field_11043;
            case field_11039 -> field_11034;
            case field_11034 -> field_11039;
        };
    }

    public class_2350 method_10170() {
        return switch (this) {
            case field_11043 -> field_11034;
            case field_11034 -> field_11035;
            case field_11035 -> field_11039;
            case field_11039 -> field_11043;
            default -> throw new IllegalStateException("Unable to get Y-rotated facing of " + name);
        };
    }

    /**
     * Turns clockwise and then takes the opposite, so up and down throw with the clockwise message
     * rather than Minecraft's own counterclockwise one.
     */
    public class_2350 method_10160() { return method_10170().method_10153(); }

    public enum class_2351 {
        field_11048("x"),
        field_11052("y"),
        field_11051("z");

        private final String name;

        class_2351(String name) { this.name = name; }

        public boolean method_10179() { return this != field_11052; }

        public String method_15434() { return name; }
    }
}
