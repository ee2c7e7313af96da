/*
 * Per-tier counts, summed score and highest tier produced by PlacementRiskAnalyzer.analyze.
 */
package com.telredex;

public record PlacementRiskSummary(
        int lowCount,
        int mediumCount,
        int highCount,
        int criticalCount,
        int totalRiskScore,
        RiskTier maxTier
) {
}
