/*
 * Appends a saved timestamp to profile photo URLs so that, after the photo changes, the image
 * cache sees a URL it has not stored. bustProfilePhotoTimestampCache writes the current time to
 * private preferences. setImageViewFromCache starts a task that reads that value and wraps the
 * user's photo URL in UserProfileImageUrl when one is present. In onPostExecute the task asks the
 * image cache to load a square custom size into the view. Before any bust, the unchanged URL is
 * used.
 */
package com.velvadex.android.user;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Parcel;
import android.widget.ImageView;

import com.velvadex.android.R;
import com.velvadex.android.common.ImageCache;
import com.velvadex.android.common.MmfSystemTime;
import com.velvadex.android.config.qualifier.ForActivity;
import com.velvadex.android.config.qualifier.ForApplication;
import com.velvadex.android.dal.ExecutorTask;
import com.ua.zenvenix.ImageUrl;
import com.ua.zenvenix.user.User;

import javax.inject.Inject;

/*
Makes profile photo urls unique so that changed photos are not served from an image cache.
Uniqueness is achieved by concatanating a number (the time represented by the currentTimeMillis)
to the profile photo url that is being modified.
*/

public class UserProfilePhotoHack {

    private static final String USER_PROFILE_PHOTO_HACK = "userProfilePhotoHack";
    private static final String PREF_CURRENT_PICTURE_PROFILE_LAST_SAVED = "currentPictureProfileLastSaved";

    @ForActivity
    @Inject
    ImageCache imageCache;

    @ForApplication
    @Inject
    Context appContext;

    @Inject
    MmfSystemTime mmfSystemTime;

    @Inject
    public UserProfilePhotoHack(){}

    /*
    Stores the current time in the shared preferences as the last time the profile photo was changed.
     */
    public void bustProfilePhotoTimestampCache()
    {
        SharedPreferences sharedPreferences = appContext.getSharedPreferences(USER_PROFILE_PHOTO_HACK, Context.MODE_PRIVATE);
        SharedPreferences.Editor prefEditor = sharedPreferences.edit();
        // Stored as a decimal string, the exact text later appended to URLs; apply updates the
        // in-memory preferences at once, so the next read sees the new value.
        prefEditor.putString(PREF_CURRENT_PICTURE_PROFILE_LAST_SAVED, String.valueOf(mmfSystemTime.currentTimeMillis())).apply();
    }

    public void setImageViewFromCache(int profilePhotoSize, User user, ImageView imageView) {
        // Passes false for roundImage, so this path loads through loadImage with the default
        // avatar drawable.
        MySetProfilePhotoTask mySetProfilePhotoTask = new MySetProfilePhotoTask(profilePhotoSize, user, imageView, false);
        mySetProfilePhotoTask.execute();
    }

    private class MySetProfilePhotoTask extends ExecutorTask<Void, Void, ImageUrl> {
        private ImageView imageView;
        private int profileImageSize;
        private boolean roundImage;
        private ImageUrl userProfilePhoto;

        public MySetProfilePhotoTask(int profileImageSize, User user, ImageView imageView, boolean roundImage) {
            this.profileImageSize = profileImageSize;
            this.imageView = imageView;
            this.roundImage = roundImage;
            // The photo URL is read at construction, so a later change to the User object does not
            // affect this task.
            this.userProfilePhoto = user.getUserProfilePhoto();
        }

        @Override
        protected ImageUrl onExecute(Void... params) {
            SharedPreferences sharedPreferences = appContext.getSharedPreferences(USER_PROFILE_PHOTO_HACK, Context.MODE_PRIVATE);
            String current = sharedPreferences.getString(PREF_CURRENT_PICTURE_PROFILE_LAST_SAVED, null);
            // A missing or empty value means no bust has happened, and the plain URL is returned.
            if(current != null && current.length() > 0) {
                return new UserProfileImageUrl(userProfilePhoto, current);
            } else {
                return userProfilePhoto;
            }
        }

        @Override
        protected void onPostExecute(ImageUrl imageUrl) {
            if (roundImage) {
                // Width and height are both the requested size, so 80 asks for an 80 by 80 custom
                // URL.
                imageCache.loadRoundImage(imageView, imageUrl.getCustom(profileImageSize, profileImageSize));
            } else {
                imageCache.loadImage(imageView, imageUrl.getCustom(profileImageSize, profileImageSize), R.drawable.avatar_run_male_80);
            }
        }
    }

    /**
     * Decorates another ImageUrl by appending the timestamp string with no separator: if the
     * wrapped getSmall returns U, this returns U followed by the digits, such as U12345.
     */
    private class UserProfileImageUrl implements ImageUrl {
        private final ImageUrl userProfilePhoto;
        private final String timestamp;

        public UserProfileImageUrl(ImageUrl userProfilePhoto, String timestamp) {
            this.userProfilePhoto = userProfilePhoto;
            this.timestamp = timestamp;
        }

        @Override
        public String getSmall() {
            return userProfilePhoto.getSmall() + timestamp;
        }

        @Override
        public String getMedium() {
            return userProfilePhoto.getMedium() + timestamp;
        }

        @Override
        public String getLarge() {
            return userProfilePhoto.getLarge() + timestamp;
        }

        @Override
        public String getDefaultFeedSize() {
            return userProfilePhoto.getDefaultFeedSize() + timestamp;
        }

        @Override
        public String getCustom(int maxWidth, int maxHeight) {
            return userProfilePhoto.getCustom(maxWidth, maxHeight) + timestamp;
        }

        @Override
        public int describeContents() {
            return userProfilePhoto.describeContents();
        }

        /**
         * Both parcel methods delegate to the wrapped URL and write no timestamp, so the suffix is
         * not part of the parcelled data.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            userProfilePhoto.writeToParcel(dest, flags);
        }
    }
}
