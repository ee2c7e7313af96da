/*
 * One block write: position, state before and state after.
 */
package com.telredex;

import net.minecraft.class_2338;
import net.minecraft.class_2680;

public record ChangedBlock(
        class_2338 pos,
        class_2680 oldState,
        class_2680 newState
) {}
