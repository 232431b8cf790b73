/*
 * A horizontally scrolling row of square photo thumbnails followed by a tile that adds a photo.
 * The scroll view has a single LinearLayout child. setPhotos rebuilds it with one ImageView per
 * URI and then puts the add tile back last. Each thumbnail keeps its parsed Uri as its view tag,
 * and the long-press listener hands that Uri to the ActionListener. Tapping the tile shows a
 * BottomSheetAttachmentDialog, which is kept so the host can reach it through getAttachmentDialog.
 */
package com.velvadex.android.ui.widget;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.StringRes;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.velvadex.android.common.ImageCache;

import java.util.HashMap;
import java.util.Map;

/**
 * A row of photo thumbnails with an add tile at its end. The add tile opens the attachment sheet;
 * a long press on a photo removes it through the listener.
 */
public class HorizontalScrollingPhotoViewer extends HorizontalScrollView {

    public interface ActionListener {
        void onPhotoDelete(Uri photoUri);

        void onAnalyticsEvent(String eventName, Map<String, Object> attributes);
    }

    private static final String ATTACHMENT_DIALOG_TAG = "AttachmentDialog";
    /**
     * Edge length of each thumbnail, and the height of the add tile, in dp.
     */
    private static final int THUMBNAIL_DP = 96;

    private LinearLayout container;
    /**
     * The add tile is this package's TextView, not android.widget.TextView.
     */
    private TextView addPhotoView;
    private ActionListener actionListener;
    private BottomSheetAttachmentDialog attachmentDialog;

    public HorizontalScrollingPhotoViewer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * The container must be the scroll view's only direct child, so every thumbnail goes into it.
     */
    private void init(Context context) {
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.HORIZONTAL);
        addView(container);

        addPhotoView = new TextView(context);
        int size = toPx(THUMBNAIL_DP);
        // The tile is as tall as a thumbnail, and its width wraps its text.
        addPhotoView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, size));
        addPhotoView.setGravity(android.view.Gravity.CENTER);
        addPhotoView.setOnClickListener(new MyAddPhotoClickListener());
        container.addView(addPhotoView);
    }

    public HorizontalScrollingPhotoViewer setActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
        return this;
    }

    public HorizontalScrollingPhotoViewer setEmptyViewTextResId(@StringRes int textResId) {
        addPhotoView.setText(textResId);
        return this;
    }

    public BottomSheetAttachmentDialog getAttachmentDialog() {
        return attachmentDialog;
    }

    /**
     * Shows the given photos in order, before the add tile.
     */
    public void setPhotos(String[] uriStrings, ImageCache imageCache) {
        // This removes the add tile as well; it is appended again after the loop so it always
        // stays last.
        container.removeAllViews();
        int size = toPx(THUMBNAIL_DP);
        int margin = toPx(4);
        for (String uriString : uriStrings) {
            ImageView imageView = new ImageView(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(margin, margin, margin, margin);
            imageView.setLayoutParams(params);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The tag is how the long-press listener learns which photo to delete.
            imageView.setTag(Uri.parse(uriString));
            imageView.setOnLongClickListener(new MyPhotoLongClickListener());
            imageCache.loadImage(imageView, uriString);
            container.addView(imageView);
        }
        container.addView(addPhotoView);
    }

    private int toPx(int dp) {
        // Scales dp by screen density and truncates: 96 dp is 192 px at density 2.0 and 144 px at
        // 1.5.
        return (int) (dp * getResources().getDisplayMetrics().density);
    }

    private class MyAddPhotoClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (actionListener != null) {
                actionListener.onAnalyticsEvent("add_photo_tapped", new HashMap<String, Object>());
            }
            // A new sheet is created only when none exists or the last one is no longer added, so
            // repeated taps do not stack sheets.
            if (attachmentDialog == null || !attachmentDialog.isAdded()) {
                attachmentDialog = new BottomSheetAttachmentDialog();
                // Requires the view's context to be a FragmentActivity, or the cast throws.
                attachmentDialog.show(((FragmentActivity) getContext()).getSupportFragmentManager(), ATTACHMENT_DIALOG_TAG);
            }
        }
    }

    private class MyPhotoLongClickListener implements View.OnLongClickListener {
        @Override
        public boolean onLongClick(View v) {
            if (actionListener != null) {
                Map<String, Object> attributes = new HashMap<>();
                // The child count includes the add tile, so one is subtracted. Three photos plus
                // the tile gives 3, counted before the removal.
                attributes.put("photo_count", container.getChildCount() - 1);
                actionListener.onAnalyticsEvent("photo_removed", attributes);
                actionListener.onPhotoDelete((Uri) v.getTag());
            }
            // Returning true consumes the long press, so no click follows it.
            return true;
        }
    }
}
