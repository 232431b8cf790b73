/*
 * Builder-made sharing settings that Gson writes as a single "facebook" flag. The flag is false
 * unless the builder sets it.
 */
package com.ua.zenvenix.activitystory;

import com.google.gson.annotations.SerializedName;

/**
 * Where else a post or workout is shared.
 */
public class SocialSettings {

    @SerializedName("facebook")
    private boolean facebook;

    public boolean getFacebook() {
        return facebook;
    }

    public static Builder getBuilder() {
        return new Builder();
    }

    public static class Builder {
        private final SocialSettings settings = new SocialSettings();

        public Builder setFacebookShare(boolean share) {
            settings.facebook = share;
            return this;
        }

        public SocialSettings build() {
            // Returns the builder's own instance, not a copy, so setters called after build still
            // change the built settings.
            return settings;
        }
    }
}
