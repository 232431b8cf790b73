package com.velvadex.android.activity.dashboard.adapter;

import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.event.EventBus;

import javax.inject.Inject;

/**
 * What the dashboard's module cards share: the event bus they post their clicks on and analytics.
 */
public class ModuleViewHolderHelper {
    public static final String monthDayFormat = "MMM d";

    private final EventBus eventBus;
    private final AnalyticsManager analyticsManager;

    @Inject
    public ModuleViewHolderHelper(EventBus eventBus, AnalyticsManager analyticsManager) {
        this.eventBus = eventBus;
        this.analyticsManager = analyticsManager;
    }

    public EventBus getEventBus() {
        return eventBus;
    }

    public AnalyticsManager getAnalyticsManager() {
        return analyticsManager;
    }
}
