/*
 * Four placement rotations; fromString matches them case-insensitively and throws
 * IllegalArgumentException on any other text.
 */
package com.telredex;

public enum BlueprintRotation {
    NORTH,
    EAST,
    SOUTH,
    WEST;

    public static BlueprintRotation fromString(String value) {
        return switch (value.toLowerCase()) {
            case "north" -> NORTH;
            case "east" -> EAST;
            case "south" -> SOUTH;
            case "west" -> WEST;
            default -> throw new IllegalArgumentException("Invalid rotation: " + value);
        };
    }
}
