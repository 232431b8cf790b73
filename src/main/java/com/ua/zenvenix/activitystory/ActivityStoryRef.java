package com.ua.zenvenix.activitystory;

import android.os.Parcel;
import android.os.Parcelable;

import com.ua.zenvenix.BaseReference;

public class ActivityStoryRef extends BaseReference<ActivityStory> {

    public static final String PATH = "/v7.2/activity_story/";

    public ActivityStoryRef(String id, String href) {
        super(id, href != null ? href : hrefOf(PATH, id));
    }

    public static Builder getBuilder() {
        return new Builder();
    }

    public static class Builder {
        private String id;

        public Builder setId(String id) {
            this.id = id;
            return this;
        }

        public ActivityStoryRef build() {
            return new ActivityStoryRef(id, null);
        }
    }

    public static final Parcelable.Creator<ActivityStoryRef> CREATOR = new Parcelable.Creator<ActivityStoryRef>() {
        @Override
        public ActivityStoryRef createFromParcel(Parcel source) {
            return new ActivityStoryRef(source.readString(), source.readString());
        }

        @Override
        public ActivityStoryRef[] newArray(int size) {
            return new ActivityStoryRef[size];
        }
    };
}
