/*
 * Shows a story's photos in a swipeable pager, one ImageView per page, with an "n of count" label
 * and an optional header. createArgs packs the story into a Bundle, and optionally the header
 * texts and an icon id. onCreateViewSafe reads them back, fills or hides the header, gathers the
 * ready photo URLs and hands them to a PagerAdapter. A page listener keeps the label in step with
 * the current page. Images load through the injected imageCache, which must be set before the
 * pager builds its first page, or loadImage is called on null.
 */
package com.velvadex.android.workout.photos;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvadex.android.R;
import com.velvadex.android.common.ImageCache;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.config.qualifier.ForActivity;
import com.ua.zenvenix.activitystory.ActivityStory;
import com.ua.zenvenix.activitystory.Attachment;
import com.ua.zenvenix.activitystory.PhotoAttachment;
import com.ua.zenvenix.workout.WorkoutRef;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Full-screen pager of a story's ready photos, under the workout's name, date and activity icon if
 * given.
 */
public class PhotoViewerFragment extends BaseFragment {

    /**
     * Bundle keys used by both createArgs and onCreateViewSafe, so writer and reader always agree.
     */
    private static final String ARG_ACTIVITY_STORY = "activity_story";
    private static final String ARG_WORKOUT_NAME = "workout_name";
    private static final String ARG_WORKOUT_DATE = "workout_date";
    private static final String ARG_ACTIVITY_ICON_ID = "activity_icon_id";

    @ForActivity
    @Inject
    ImageCache imageCache;

    /**
     * Kept as a field so that showPosition can update it from the page listener after the view is
     * built.
     */
    private TextView positionText;

    /**
     * Stores only the story. Without the header extras, onCreateViewSafe finds a null name and
     * hides the header.
     */
    public static Bundle createArgs(ActivityStory activityStory, boolean isUserWorkout, WorkoutRef workoutRef) {
        Bundle args = new Bundle();
        args.putParcelable(ARG_ACTIVITY_STORY, activityStory);
        return args;
    }

    public static Bundle createArgs(ActivityStory activityStory, boolean isUserWorkout, WorkoutRef workoutRef,
                                    String workoutName, String workoutDate, int activityIconId) {
        // Builds on the short form, so the story is stored in the same way, then adds the header
        // values.
        Bundle args = createArgs(activityStory, isUserWorkout, workoutRef);
        args.putString(ARG_WORKOUT_NAME, workoutName);
        args.putString(ARG_WORKOUT_DATE, workoutDate);
        args.putInt(ARG_ACTIVITY_ICON_ID, activityIconId);
        return args;
    }

    @Override
    public String getAnalyticsKey() {
        return "photo_viewer";
    }

    @Override
    public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.workout_photo_viewer, container, false);
        Bundle args = getArguments();

        // The name alone decides the header. With a name, the date is set even if it is null.
        // Without one, the whole header is hidden whatever the date or icon holds.
        String workoutName = args.getString(ARG_WORKOUT_NAME);
        if (workoutName != null) {
            ((TextView) view.findViewById(R.id.photo_viewer_workout_name)).setText(workoutName);
            ((TextView) view.findViewById(R.id.photo_viewer_workout_date)).setText(args.getString(ARG_WORKOUT_DATE));
            // getInt gives 0 when the key is absent, and 0 is never a valid resource id. So 0
            // means no icon, and the image view keeps its layout default.
            int iconId = args.getInt(ARG_ACTIVITY_ICON_ID);
            if (iconId != 0) {
                ((ImageView) view.findViewById(R.id.photo_viewer_activity_icon)).setImageResource(iconId);
            }
        } else {
            view.findViewById(R.id.photo_viewer_header).setVisibility(View.GONE);
        }

        // Final because the page listener captures it. It is built once, so the count in the label
        // stays fixed for this view.
        final List<String> photoUrls = getPhotoUrls((ActivityStory) args.getParcelable(ARG_ACTIVITY_STORY));
        positionText = (TextView) view.findViewById(R.id.photo_viewer_position);
        ViewPager pager = (ViewPager) view.findViewById(R.id.photo_viewer_pager);
        pager.setAdapter(new PhotoPagerAdapter(photoUrls));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPosition(position, photoUrls.size());
            }
        });
        // ViewPager does not report the selection of its first page, so the label is set by hand
        // for page 0.
        showPosition(0, photoUrls.size());
        return view;
    }

    /**
     * The label is one-based and appears only for two or more photos. With 3 photos and page index
     * 1, the format gets 2 and 3. With 0 or 1 photo, the label is hidden.
     */
    private void showPosition(int position, int count) {
        if (count > 1) {
            positionText.setVisibility(View.VISIBLE);
            positionText.setText(getString(R.string.workout_photo_viewer_position, position + 1, count));
        } else {
            positionText.setVisibility(View.GONE);
        }
    }

    /**
     * The photos of the story that are ready, sized to the screen.
     */
    private List<String> getPhotoUrls(ActivityStory activityStory) {
        List<String> urls = new ArrayList<>();
        // A missing story gives an empty list, so the pager has no pages and the label stays
        // hidden.
        if (activityStory == null) {
            return urls;
        }
        // The screen's pixel size is passed to getCustom for every photo.
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        int screenHeight = getResources().getDisplayMetrics().heightPixels;
        for (int i = 0; i < activityStory.getAttachmentCount(); i++) {
            Attachment attachment = activityStory.getAttachment(i);
            // Skips attachments that are not photos, and photos whose status is not READY. The
            // PHOTO type check is what guards the cast below.
            if (attachment.getType() == Attachment.Type.PHOTO && attachment.getStatus() == Attachment.Status.READY) {
                urls.add(((PhotoAttachment) attachment).getImageUrl().getCustom(screenWidth, screenHeight));
            }
        }
        return urls;
    }

    private class PhotoPagerAdapter extends PagerAdapter {

        private final List<String> photoUrls;

        PhotoPagerAdapter(List<String> photoUrls) {
            this.photoUrls = photoUrls;
        }

        @Override
        public int getCount() {
            return photoUrls.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageCache.loadImage(imageView, photoUrls.get(position));
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
