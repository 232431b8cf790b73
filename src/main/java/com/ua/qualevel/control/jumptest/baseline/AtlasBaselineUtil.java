package com.ua.qualevel.control.jumptest.baseline;

import com.ua.qualevel.control.jumptest.AtlasJumpTestPerformance;

import java.util.List;

import io.uacf.dataseries.sdk.datapoint.generated.JumpTest;

public class AtlasBaselineUtil {

    public static final double BASELINE_TOLERANCE = 0.05;

    /**
     * The jump test with the latest end time, or null for an empty list.
     */
    public static JumpTest getLatestJumpTest(List<JumpTest> jumpTests) {
        JumpTest latest = null;
        for (JumpTest jumpTest : jumpTests) {
            if (latest == null || jumpTest.getEnd().asTimestamp() > latest.getEnd().asTimestamp()) {
                latest = jumpTest;
            }
        }
        return latest;
    }

    /**
     * Compares an average air time with the average of the baseline tests: more than 5% below is
     * BELOW, more than 5% above is ABOVE. Without a baseline the test is NORMAL.
     */
    public static AtlasJumpTestPerformance getPerformance(float airTimeAverage, List<JumpTest> baseline) {
        if (baseline.isEmpty()) {
            return AtlasJumpTestPerformance.NORMAL;
        }
        double sum = 0;
        for (JumpTest jumpTest : baseline) {
            sum += jumpTest.getAirTimeAverage();
        }
        double baselineAverage = sum / baseline.size();
        if (airTimeAverage < baselineAverage * (1 - BASELINE_TOLERANCE)) {
            return AtlasJumpTestPerformance.BELOW;
        } else if (airTimeAverage > baselineAverage * (1 + BASELINE_TOLERANCE)) {
            return AtlasJumpTestPerformance.ABOVE;
        }
        return AtlasJumpTestPerformance.NORMAL;
    }
}
