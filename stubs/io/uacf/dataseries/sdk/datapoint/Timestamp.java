// Stand-in for the dataseries SDK's datapoint time, held in nanoseconds since the epoch.
package io.uacf.dataseries.sdk.datapoint;

import java.util.Date;

public class Timestamp {

    private final long nanos;

    public Timestamp(Date date) {
        this.nanos = date.getTime() * 1000000L;
    }

    public long asTimestamp() {
        return nanos;
    }

    public Date asDate() {
        return new Date(nanos / 1000000L);
    }
}
