/*
 * One target position paired with the state the plan places there.
 */
package com.telredex;

import net.minecraft.class_2338;
import net.minecraft.class_2680;

public record PlannedBlock(
        class_2338 pos,
        class_2680 newState
) {
}
