package com.ua.zenvenix.activitystory;

import com.ua.zenvenix.BaseListRef;

public class ActivityStoryListRef extends BaseListRef<ActivityStory> {

    public static final String PATH = "/v7.2/activity_story/";

    public ActivityStoryListRef(String href) {
        super(href);
    }

    public static Builder getBuilder() {
        return new Builder();
    }

    public static class Builder {
        private final BaseListRef.Params params = new BaseListRef.Params();

        public Builder setActivityStoryType(ActivityStoryType value) {
            params.put("type", value == null ? null : value.getValue());
            return this;
        }

        public Builder setId(String value) {
            params.put("id", value);
            return this;
        }

        public ActivityStoryListRef build() {
            return new ActivityStoryListRef(new BaseListRef<ActivityStory>(PATH, params.get()).getHref());
        }
    }
}
