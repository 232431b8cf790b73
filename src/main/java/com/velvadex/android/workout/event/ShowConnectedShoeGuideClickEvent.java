package com.velvadex.android.workout.event;

import com.velvadex.android.event.type.AbstractEvent;

/**
 * Posted when a link to the connected-shoe guide is tapped, with the guide page to open.
 */
public class ShowConnectedShoeGuideClickEvent extends AbstractEvent {

    private String shoeGuideUrl;

    public ShowConnectedShoeGuideClickEvent(String shoeGuideUrl) {
        this.shoeGuideUrl = shoeGuideUrl;
    }

    @Override
    public String getEventName() {
        return "ShowConnectedShoeGuideClickEvent";
    }

    public String getShoeGuideUrl() {
        return shoeGuideUrl;
    }
}
