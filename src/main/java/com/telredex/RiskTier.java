/*
 * Severity levels in ascending order; PlacementRiskAnalyzer.max compares them by ordinal.
 */
package com.telredex;

public enum RiskTier {
    LOW,
    MEDIUM,
    HIGH,
    CRITICAL
}
