/*
 * Builds analytics events for activity feed stories and hands them to the injected
 * AnalyticsManager. A caller takes a Builder from getBuilder and sets tracking, story, feed and
 * event properties, which collect in one dimension map. build then freezes them into a FeedEvent,
 * whose send reports a generic event. trackReportStory runs this whole chain for a reported story.
 */
package com.velvadex.android.analytics;

import com.velvadex.android.activity.feed.ActivityFeedFragment;
import com.ua.zenvenix.activitystory.ActivityStory;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

/**
 * Analytics of the activity feed: the screen name of each feed tab, and events about stories with the
 * feed's tracking properties.
 */
public class ActivityFeedAnalyticsHelper {
    @Inject
    AnalyticsManager analyticsManager;

    @Inject
    public ActivityFeedAnalyticsHelper() {
    }

    /**
     * @return the analytics screen name of a feed tab, e.g. "activity_feed_friends"
     */
    public String getScreenName(String feedType) {
        // Plain concatenation, so a null feedType gives "activity_feed_null".
        return "activity_feed_" + feedType;
    }

    public Builder getBuilder() {
        return new Builder();
    }

    public void trackReportStory(ActivityStory activityStory, boolean isCommentStory, String trackingId,
                                 String feedVariantId, int position, String feedType) {
        // The story id goes both into the "story_id" dimension and, as the label, into the event.
        // The action separates comment reports from story reports, and the screen dimension is the
        // feed fragment's class name.
        getBuilder()
                .setTrackingId(trackingId)
                .setFeedVariantId(feedVariantId)
                .setActivityStory(activityStory)
                .setFeedProperties(feedType, position)
                .setEventProperties(AnalyticsManager.EventCategory.ACTIVITY_FEED,
                        isCommentStory ? "feed_comment_reported" : "feed_story_reported",
                        activityStory.getId(), ActivityFeedFragment.class.getName())
                .build()
                .send();
    }

    /**
     * An inner (non-static) class, so the events it builds can reach the outer helper's
     * analyticsManager in send. All setters write into one map, so setting the same key twice
     * keeps only the last value.
     */
    public class Builder {
        private final Map<String, Object> dimensions = new HashMap<>();
        private AnalyticsManager.EventCategory category;
        private String action;
        private String label;

        public Builder setTrackingId(String trackingId) {
            dimensions.put("tracking_id", trackingId);
            return this;
        }

        public Builder setFeedVariantId(String feedVariantId) {
            dimensions.put("feed_variant_id", feedVariantId);
            return this;
        }

        public Builder setActivityStory(ActivityStory activityStory) {
            dimensions.put("story_id", activityStory.getId());
            return this;
        }

        public Builder setFeedProperties(String feedType, int position) {
            dimensions.put("feed_type", feedType);
            dimensions.put("feed_position", position);
            return this;
        }

        public Builder setEventProperties(AnalyticsManager.EventCategory category, String action, String label,
                                          String screen) {
            this.category = category;
            this.action = action;
            this.label = label;
            dimensions.put("screen", screen);
            return this;
        }

        public FeedEvent build() {
            // The map is copied, so later setter calls on this builder do not change an event
            // already built. Category, action and label stay null if setEventProperties was never
            // called.
            return new FeedEvent(category, action, label, new HashMap<>(dimensions));
        }
    }

    public class FeedEvent {
        private final AnalyticsManager.EventCategory category;
        private final String action;
        private final String label;
        private final Map<String, Object> dimensions;

        FeedEvent(AnalyticsManager.EventCategory category, String action, String label, Map<String, Object> dimensions) {
            this.category = category;
            this.action = action;
            this.label = label;
            this.dimensions = dimensions;
        }

        public void send() {
            analyticsManager.trackGenericEvent(category, action, label, dimensions);
        }
    }
}
