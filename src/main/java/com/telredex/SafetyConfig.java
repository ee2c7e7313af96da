/*
 * Flags that decide whether high- and critical-risk placements are blocked or only warned about.
 */
package com.telredex;

public record SafetyConfig(
        boolean blockHighRiskPlacement,
        boolean blockCriticalRiskPlacement,
        boolean warnHighRiskPlacement,
        boolean warnCriticalRiskPlacement
) {
    /**
     * Defaults block critical only and warn on both.
     */
    public static SafetyConfig defaults() {
        return new SafetyConfig(
                false,
                true,
                true,
                true
        );
    }
}
