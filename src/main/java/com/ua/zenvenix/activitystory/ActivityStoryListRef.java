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

        private String type;

        /**
         * With setId: the stories about the entity of this type and id (the stories linking it
         * under the type's name).
         */
        public Builder setActivityStoryType(ActivityStoryType value) {
            type = value.getValue();
            return this;
        }

        public Builder setId(String value) {
            params.put(type, value);
            return this;
        }

        public ActivityStoryListRef build() {
            return new ActivityStoryListRef(new BaseListRef<ActivityStory>(PATH, params.get()).getHref());
        }
    }
}
