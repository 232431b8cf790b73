package com.velvadex.android.stats.record;

/**
 * Posted when the record screen's stats panel starts to expand or collapse.
 */
public class StatsViewChangeStartedEvent {

    private final boolean expanded;

    public StatsViewChangeStartedEvent(boolean expanded) {
        this.expanded = expanded;
    }

    public boolean isExpanded() {
        return expanded;
    }
}
