package com.velvadex.android.dal.settings.record;

/**
 * The choices for the delay before a recording starts.
 */
public enum RecordStartDelay {
    OFF(0),
    FIVE_SECS(5 * 1000L),
    TEN_SECS(10 * 1000L),
    FIFTEEN_SECS(15 * 1000L),
    THIRTY_SECS(30 * 1000L),
    ONE_MIN(60 * 1000L),
    TWO_MIN(2 * 60 * 1000L),
    FIVE_MIN(5 * 60 * 1000L),
    TEN_MIN(10 * 60 * 1000L);

    private final long millis;

    RecordStartDelay(long millis) {
        this.millis = millis;
    }

    public long toMillis() {
        return millis;
    }

    /**
     * @return the choice with the given delay, or OFF when none matches
     */
    public static RecordStartDelay fromMillis(long millis) {
        for (RecordStartDelay delay : values()) {
            if (delay.millis == millis) {
                return delay;
            }
        }
        return OFF;
    }
}
