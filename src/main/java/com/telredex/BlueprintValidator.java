/*
 * Checks a Blueprint for structural problems and returns every message found instead of throwing,
 * so a caller can report them all at once. It stops early only when the blueprint is null or has
 * no placements. Otherwise each placement is checked on its own, with messages prefixed by its
 * index, such as placements[2].at. Block ids and line alignment are not examined here;
 * BlueprintPlacer rejects those when planning.
 */
package com.telredex;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class BlueprintValidator {

    /**
     * Type names are matched case-sensitively, so "Fill" is reported as invalid.
     */
    private static final Set<String> ALLOWED_TYPES = Set.of("point", "line", "fill");

    private BlueprintValidator() {}

    public static List<String> validate(Blueprint blueprint) {
        List<String> errors = new ArrayList<>();
        if (blueprint == null) {
            errors.add("Blueprint is null.");
            return errors;
        }

        if (blueprint.version() <= 0) {
            errors.add("Blueprint version must be > 0.");
        }
        if (isBlank(blueprint.name())) {
            errors.add("Blueprint name is missing.");
        }
        // Unlike BlueprintPlacer, which plans nothing for null placements, a null or empty list is
        // an error here.
        if (blueprint.placements() == null || blueprint.placements().isEmpty()) {
            errors.add("Blueprint placements are missing or empty.");
            return errors;
        }

        for (int i = 0; i < blueprint.placements().size(); i++) {
            Placement placement = blueprint.placements().get(i);
            String prefix = "placements[" + i + "]";
            if (placement == null) {
                errors.add(prefix + " is null.");
                continue;
            }

            if (isBlank(placement.type())) {
                errors.add(prefix + ".type is missing.");
                // With no type there is nothing to choose coordinate checks by, so the rest of
                // this entry is skipped.
                continue;
            }

            if (!ALLOWED_TYPES.contains(placement.type())) {
                errors.add(prefix + ".type is invalid: " + placement.type());
            }

            if (isBlank(placement.block())) {
                errors.add(prefix + ".block is missing.");
            }

            validateProperties(placement.properties(), prefix, errors);

            switch (placement.type()) {
                case "point" -> validatePoint(placement, prefix, errors);
                case "line", "fill" -> validateFromTo(placement, prefix, errors);
                // An invalid type has already been reported, so no at, from or to messages are
                // added for it.
                default -> {}
            }
        }

        return errors;
    }

    private static void validatePoint(Placement placement, String prefix, List<String> errors) {
        if (!isVec3(placement.at())) {
            errors.add(prefix + ".at must be an int[3].");
        }
    }

    private static void validateFromTo(Placement placement, String prefix, List<String> errors) {
        if (!isVec3(placement.from())) {
            errors.add(prefix + ".from must be an int[3].");
        }
        if (!isVec3(placement.to())) {
            errors.add(prefix + ".to must be an int[3].");
        }
    }

    /**
     * Absent properties are allowed; a blank key and a blank value on the same entry yield two
     * messages.
     */
    private static void validateProperties(Map<String, String> properties, String prefix, List<String> errors) {
        if (properties == null) {
            return;
        }
        for (Map.Entry<String, String> entry : properties.entrySet()) {
            if (isBlank(entry.getKey())) {
                errors.add(prefix + ".properties contains a blank key.");
            }
            if (isBlank(entry.getValue())) {
                errors.add(prefix + ".properties['" + entry.getKey() + "'] is blank.");
            }
        }
    }

    private static boolean isVec3(int[] vec) {
        return vec != null && vec.length == 3;
    }

    private static boolean isBlank(String s) {
        return s == null || s.isBlank();
    }
}
