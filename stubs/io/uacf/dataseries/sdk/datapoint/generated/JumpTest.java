// Stand-in for the dataseries SDK's jump-test datapoint: one jump test with its start and end, the average
// air time of its jumps (seconds) and its performance band.
package io.uacf.dataseries.sdk.datapoint.generated;

import io.uacf.dataseries.sdk.datapoint.Timestamp;

import java.util.Date;

public class JumpTest {

    private final Timestamp start;
    private final Timestamp end;
    private final float airTimeAverage;
    private final int performance;

    public JumpTest(Date start, Date end, float airTimeAverage, int performance) {
        this.start = new Timestamp(start);
        this.end = new Timestamp(end);
        this.airTimeAverage = airTimeAverage;
        this.performance = performance;
    }

    public Timestamp getStart() {
        return start;
    }

    public Timestamp getEnd() {
        return end;
    }

    public float getAirTimeAverage() {
        return airTimeAverage;
    }

    public int getPerformance() {
        return performance;
    }
}
