package com.velvadex.android.event.type;

/**
 * Posted by a feed page when whether its list can scroll changes.
 */
public class ScrollStateChangedEvent {
    private final int position;
    private final boolean scrollable;

    public ScrollStateChangedEvent(int position, boolean scrollable) {
        this.position = position;
        this.scrollable = scrollable;
    }

    public int getPosition() {
        return position;
    }

    public boolean isScrollable() {
        return scrollable;
    }
}
