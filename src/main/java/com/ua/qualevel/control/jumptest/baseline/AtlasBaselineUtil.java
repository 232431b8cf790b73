package com.ua.qualevel.control.jumptest.baseline;

import java.util.List;

import io.uacf.dataseries.sdk.datapoint.generated.JumpTest;

public class AtlasBaselineUtil {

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
}
