/*
 * Turns a parsed Blueprint into a concrete list of positions and block states, then writes them
 * into a world. plan() rotates each placement's offsets and block state, expands points, lines and
 * boxes into single positions, and merges them in a LinkedHashMap. When two placements hit the
 * same position, the later state wins but the position keeps its first place in the order. apply()
 * writes each planned block, recording the state it replaced, and hands the resulting session to
 * UndoManager. place() chains the two when no preview step is wanted.
 */
package com.telredex;

import java.time.Instant;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2680;
import net.minecraft.class_2754;
import net.minecraft.class_2769;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3341;
import net.minecraft.class_7923;

public final class BlueprintPlacer {

    private BlueprintPlacer() {}

    /**
     * With null placements the plan is empty and its bounding box covers only the origin, the same
     * box computeBoundingBox builds for an empty list.
     */
    public static PlacementPlan plan(String fileName, class_2338 origin, Blueprint blueprint, BlueprintRotation rotation) {
        if (blueprint.placements() == null) {
            return new PlacementPlan(blueprint.name(), fileName, origin, rotation, List.of(), new class_3341(
                    origin.method_10263(), origin.method_10264(), origin.method_10260(),
                    origin.method_10263(), origin.method_10264(), origin.method_10260()));
        }

        LinkedHashMap<class_2338, class_2680> plannedMap = new LinkedHashMap<>();
        for (Placement placement : blueprint.placements()) {
            // Entries missing a type or block are skipped here without error; BlueprintValidator
            // is what reports them.
            if (placement == null || placement.type() == null || placement.block() == null) {
                continue;
            }

            String type = placement.type();
            // The state is resolved and rotated once per placement, before the type switch, so an
            // unknown block or bad property throws even for an entry whose type would also be
            // rejected.
            class_2680 state = getBlockState(placement.block(), placement.properties());
            state = rotateBlockState(state, rotation);

            switch (type) {
                case "point" -> planPoint(plannedMap, origin, placement, state, rotation);
                case "line" -> planLine(plannedMap, origin, placement, state, rotation);
                case "fill" -> planFill(plannedMap, origin, placement, state, rotation);
                // Unlike the skipped null entries, an unrecognised type aborts the whole plan.
                default -> throw new IllegalArgumentException("Unknown placement type: " + type);
            }
        }

        // Map order is insertion order, so blocks are listed, and later written, in the order
        // their positions were first planned.
        List<PlannedBlock> plannedBlocks = plannedMap.entrySet().stream()
                .map(entry -> new PlannedBlock(entry.getKey(), entry.getValue()))
                .toList();
        class_3341 box = computeBoundingBox(plannedBlocks, origin);
        return new PlacementPlan(blueprint.name(), fileName, origin, rotation, plannedBlocks, box);
    }

    /**
     * Writes planned blocks in plan order with flag value 3 and no pre-check; each current state
     * is read before its write so the ChangedBlock keeps the state that was replaced.
     */
    public static PlacementSession apply(class_3218 world, PlacementPlan plan) {
        List<ChangedBlock> changedBlocks = new ArrayList<>();

        for (PlannedBlock planned : plan.blocks()) {
            class_2338 pos = planned.pos();
            class_2680 oldState = world.method_8320(pos);
            class_2680 newState = planned.newState();

            world.method_8652(pos, newState, 3);
            changedBlocks.add(new ChangedBlock(pos.method_10062(), oldState, newState));
        }

        // The recorded list goes through List.copyOf, so later changes to changedBlocks cannot
        // reach the stored session.
        PlacementSession session = new PlacementSession(
                UUID.randomUUID(),
                plan.blueprintName(),
                plan.fileName(),
                plan.origin(),
                plan.rotation(),
                Instant.now(),
                List.copyOf(changedBlocks)
        );

        // Every applied plan is pushed to UndoManager, including one with no blocks.
        UndoManager.push(session);
        return session;
    }

    public static int place(class_3218 world, class_2338 origin, Blueprint blueprint, BlueprintRotation rotation) {
        // Direct placement has no source file, so "<direct>" is stored as the file name in both
        // the plan and the session.
        PlacementPlan plan = plan("<direct>", origin, blueprint, rotation);
        PlacementSession session = apply(world, plan);
        return session.size();
    }

    private static void planPoint(Map<class_2338, class_2680> out, class_2338 origin, Placement placement, class_2680 state, BlueprintRotation rotation) {
        // A point sets exactly one block at the origin plus the rotated at offset; e.g. at (2,1,2)
        // under EAST becomes (-2,1,2).
        int[] at = placement.at();
        requireVec3(at, "at");

        int[] rotated = rotateVec(at[0], at[1], at[2], rotation);
        class_2338 pos = origin.method_10069(rotated[0], rotated[1], rotated[2]).method_10062();
        out.put(pos, state);
    }

    private static void planLine(Map<class_2338, class_2680> out, class_2338 origin, Placement placement, class_2680 state, BlueprintRotation rotation) {
        int[] from = placement.from();
        int[] to = placement.to();
        requireVec3(from, "from");
        requireVec3(to, "to");

        // Example: from (0,1,0) to (0,3,0) under WEST stays the same because x and z are zero,
        // giving three blocks along y at offsets 1 to 3.
        int[] rf = rotateVec(from[0], from[1], from[2], rotation);
        int[] rt = rotateVec(to[0], to[1], to[2], rotation);

        // The axis test runs on rotated ends: ends sharing y and z run along x, sharing x and z
        // run along y, sharing x and y run along z. Equal ends match the first test and yield one
        // block.
        if (rf[1] == rt[1] && rf[2] == rt[2]) {
            int minX = Math.min(rf[0], rt[0]);
            int maxX = Math.max(rf[0], rt[0]);
            for (int x = minX; x <= maxX; x++) {
                out.put(origin.method_10069(x, rf[1], rf[2]).method_10062(), state);
            }
            return;
        }

        if (rf[0] == rt[0] && rf[2] == rt[2]) {
            int minY = Math.min(rf[1], rt[1]);
            int maxY = Math.max(rf[1], rt[1]);
            for (int y = minY; y <= maxY; y++) {
                out.put(origin.method_10069(rf[0], y, rf[2]).method_10062(), state);
            }
            return;
        }

        if (rf[0] == rt[0] && rf[1] == rt[1]) {
            int minZ = Math.min(rf[2], rt[2]);
            int maxZ = Math.max(rf[2], rt[2]);
            for (int z = minZ; z <= maxZ; z++) {
                out.put(origin.method_10069(rf[0], rf[1], z).method_10062(), state);
            }
            return;
        }

        // Diagonal lines are rejected rather than stepped through, which aborts the whole plan.
        throw new IllegalArgumentException("Line must be axis-aligned after rotation.");
    }

    private static void planFill(Map<class_2338, class_2680> out, class_2338 origin, Placement placement, class_2680 state, BlueprintRotation rotation) {
        int[] from = placement.from();
        int[] to = placement.to();
        requireVec3(from, "from");
        requireVec3(to, "to");

        // Rotation can negate corners, so each axis is re-ordered into min and max; e.g. (0,0,0)
        // to (4,0,4) under SOUTH becomes (0,0,0) and (-4,0,-4), filling x and z from -4 to 0.
        int[] rf = rotateVec(from[0], from[1], from[2], rotation);
        int[] rt = rotateVec(to[0], to[1], to[2], rotation);

        int minX = Math.min(rf[0], rt[0]);
        int maxX = Math.max(rf[0], rt[0]);
        int minY = Math.min(rf[1], rt[1]);
        int maxY = Math.max(rf[1], rt[1]);
        int minZ = Math.min(rf[2], rt[2]);
        int maxZ = Math.max(rf[2], rt[2]);

        // Bounds are inclusive, so a box yields (maxX-minX+1)*(maxY-minY+1)*(maxZ-minZ+1) blocks;
        // the 0..2 cube gives 27.
        for (int x = minX; x <= maxX; x++) {
            for (int y = minY; y <= maxY; y++) {
                for (int z = minZ; z <= maxZ; z++) {
                    out.put(origin.method_10069(x, y, z).method_10062(), state);
                }
            }
        }
    }

    /**
     * Finds the smallest inclusive box around all planned positions, seeded from the first block;
     * e.g. positions (1,0,5) and (-3,2,4) give min (-3,0,4) and max (1,2,5). An empty plan gets a
     * box covering only the fallback origin.
     */
    private static class_3341 computeBoundingBox(List<PlannedBlock> blocks, class_2338 fallbackOrigin) {
        if (blocks.isEmpty()) {
            return new class_3341(
                    fallbackOrigin.method_10263(), fallbackOrigin.method_10264(), fallbackOrigin.method_10260(),
                    fallbackOrigin.method_10263(), fallbackOrigin.method_10264(), fallbackOrigin.method_10260());
        }

        PlannedBlock first = blocks.get(0);
        int minX = first.pos().method_10263();
        int minY = first.pos().method_10264();
        int minZ = first.pos().method_10260();
        int maxX = minX;
        int maxY = minY;
        int maxZ = minZ;

        for (PlannedBlock block : blocks) {
            class_2338 pos = block.pos();
            minX = Math.min(minX, pos.method_10263());
            minY = Math.min(minY, pos.method_10264());
            minZ = Math.min(minZ, pos.method_10260());
            maxX = Math.max(maxX, pos.method_10263());
            maxY = Math.max(maxY, pos.method_10264());
            maxZ = Math.max(maxZ, pos.method_10260());
        }

        return new class_3341(minX, minY, minZ, maxX, maxY, maxZ);
    }

    /**
     * Resolves an id such as "minecraft:stone" to its default state with properties applied. Plain
     * "air" and "minecraft:air" skip the registry lookup and start from class_2246.field_10124.
     * Other ids must parse via class_2960.method_12829, where null means malformed, and pass the
     * registry's method_10250 check, or an IllegalArgumentException is thrown.
     */
    private static class_2680 getBlockState(String blockId, Map<String, String> properties) {
        if (blockId == null || blockId.isBlank()) {
            throw new IllegalArgumentException("Block id cannot be blank.");
        }

        // Ids are trimmed, so " minecraft:stone " resolves the same as "minecraft:stone".
        String normalized = blockId.trim();
        if (normalized.equals("air") || normalized.equals("minecraft:air")) {
            class_2680 airState = class_2246.field_10124.method_9564();
            return applyProperties(airState, properties);
        }

        class_2960 id = class_2960.method_12829(normalized);
        if (id == null) {
            throw new IllegalArgumentException("Invalid block id: " + blockId);
        }
        if (!class_7923.field_41175.method_10250(id)) {
            throw new IllegalArgumentException("Unknown block: " + blockId);
        }

        class_2248 block = class_7923.field_41175.method_63535(id);
        class_2680 state = block.method_9564();
        return applyProperties(state, properties);
    }

    /**
     * Applies each name/value pair in map iteration order. It throws on a blank name or value, on
     * a name the block's state does not list, or on a value the property cannot parse.
     */
    private static class_2680 applyProperties(class_2680 state, Map<String, String> properties) {
        if (properties == null || properties.isEmpty()) {
            return state;
        }

        class_2680 result = state;
        for (Map.Entry<String, String> entry : properties.entrySet()) {
            String propertyName = entry.getKey();
            String rawValue = entry.getValue();
            if (propertyName == null || propertyName.isBlank()) {
                throw new IllegalArgumentException("Property name cannot be blank.");
            }
            if (rawValue == null || rawValue.isBlank()) {
                throw new IllegalArgumentException("Property value for '" + propertyName + "' cannot be blank.");
            }

            // result is reassigned in the loop, so the exception lambda below needs this
            // effectively final copy.
            class_2680 currentState = result;
            class_2769<?> property = currentState.method_28501().stream()
                    .filter(p -> p.method_11899().equals(propertyName))
                    .findFirst()
                    .orElseThrow(() -> new IllegalArgumentException(
                            "Block '" + currentState.method_26204().method_9518().getString() + "' does not support property '" + propertyName + "'."));

            result = applyProperty(result, property, rawValue);
        }
        return result;
    }

    /**
     * Binding T makes the parsed value and the property share one type, so method_11657 accepts
     * them without a cast.
     */
    private static <T extends Comparable<T>> class_2680 applyProperty(class_2680 state, class_2769<T> property, String rawValue) {
        T parsed = property.method_11900(rawValue)
                .orElseThrow(() -> new IllegalArgumentException(
                        "Invalid value '" + rawValue + "' for property '" + property.method_11899() + "'."));
        return state.method_11657(property, parsed);
    }

    /**
     * Only enum properties named "facing" or "axis" change; all other properties keep their
     * values. A facing value is rotated only when its axis passes method_10179, and an axis value
     * goes through rotateAxis. Properties are listed from the input state but read from result,
     * the state being rebuilt.
     */
    private static class_2680 rotateBlockState(class_2680 state, BlueprintRotation rotation) {
        class_2680 result = state;
        for (class_2769<?> property : state.method_28501()) {
            if (!(property instanceof class_2754<?> enumProperty)) {
                continue;
            }

            String name = property.method_11899();
            if (name.equals("facing")) {
                Object value = result.method_11654(enumProperty);
                if (value instanceof class_2350 direction) {
                    if (direction.method_10166().method_10179()) {
                        class_2350 rotated = rotateDirection(direction, rotation);
                        result = setEnumProperty(result, enumProperty, rotated);
                    }
                }
            }

            if (name.equals("axis")) {
                Object value = result.method_11654(enumProperty);
                if (value instanceof class_2350.class_2351 axis) {
                    class_2350.class_2351 rotatedAxis = rotateAxis(axis, rotation);
                    result = setEnumProperty(result, enumProperty, rotatedAxis);
                }
            }
        }
        return result;
    }

    /**
     * The wildcard on property hides its value type, so a raw cast is used to pass an arbitrary
     * Comparable to method_11657.
     */
    @SuppressWarnings("unchecked")
    private static class_2680 setEnumProperty(class_2680 state, class_2754<?> property, Comparable value) {
        return state.method_11657((class_2754) property, value);
    }

    private static class_2350 rotateDirection(class_2350 direction, BlueprintRotation rotation) {
        return switch (rotation) {
            case NORTH -> direction;
            case EAST -> direction.method_10170();
            case SOUTH -> direction.method_10153();
            case WEST -> direction.method_10160();
        };
    }

    /**
     * NORTH and SOUTH keep the axis; EAST and WEST swap field_11048 and field_11051 and leave any
     * other axis as is.
     */
    private static class_2350.class_2351 rotateAxis(class_2350.class_2351 axis, BlueprintRotation rotation) {
        return switch (rotation) {
            case NORTH, SOUTH -> axis;
            case EAST, WEST -> axis == class_2350.class_2351.field_11048 ? class_2350.class_2351.field_11051
                    : axis == class_2350.class_2351.field_11051 ? class_2350.class_2351.field_11048 : axis;
        };
    }

    /**
     * Rotates an offset about the y axis, leaving y unchanged; e.g. (1,0,2) becomes (-2,0,1) for
     * EAST, (-1,0,-2) for SOUTH and (2,0,-1) for WEST.
     */
    private static int[] rotateVec(int x, int y, int z, BlueprintRotation rotation) {
        return switch (rotation) {
            case NORTH -> new int[]{x, y, z};
            case EAST -> new int[]{-z, y, x};
            case SOUTH -> new int[]{-x, y, -z};
            case WEST -> new int[]{z, y, -x};
        };
    }

    /**
     * Shared check for at, from and to; name only shapes the exception message.
     */
    private static void requireVec3(int[] vec, String name) {
        if (vec == null || vec.length != 3) {
            throw new IllegalArgumentException(name + " must be an int[3].");
        }
    }
}
