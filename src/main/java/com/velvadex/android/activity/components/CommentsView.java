/*
 * Builds a vertical list of text rows, one per comment story, with a progress bar under them.
 * populateComments clears the rows and rebuilds them through addCommentRow, and getCommentText
 * turns each story into its label. The click and long-click listeners are read only when a row is
 * created, so they must be set before populating. The list overload leaves this view's visibility
 * alone, while the single-comment overload also shows or hides the whole view.
 */
package com.velvadex.android.activity.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.velvadex.android.common.ImageCache;
import com.velvadex.android.ui.view.BaseViewHolder;
import com.ua.zenvenix.activitystory.ActivityStory;
import com.ua.zenvenix.activitystory.ActivityStoryActor;
import com.ua.zenvenix.activitystory.ActivityStoryCommentObject;
import com.ua.zenvenix.activitystory.ActivityStoryUserActor;

import java.util.List;

/**
 * The comments of a story, one row each ("author: text"). Each row carries its comment story as
 * its tag, for the click and long-click listeners.
 */
public class CommentsView extends LinearLayout {
    /**
     * Holds only the comment rows, so clearing it leaves the progress bar in place below it.
     */
    private final LinearLayout commentRows;
    private final ProgressBar loading;
    private View.OnClickListener commentOnClickListener;
    private View.OnLongClickListener commentOnLongClickListener;

    public CommentsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        commentRows = new LinearLayout(context);
        commentRows.setOrientation(VERTICAL);
        addView(commentRows);
        loading = new ProgressBar(context);
        // The progress bar starts hidden and stays so until showLoading(true).
        loading.setVisibility(GONE);
        addView(loading);
    }

    public void setCommentOnClickListener(View.OnClickListener listener) {
        // Rows already on screen keep whatever listener they got when they were built.
        this.commentOnClickListener = listener;
    }

    public void setCommentOnLongClickListener(View.OnLongClickListener listener) {
        this.commentOnLongClickListener = listener;
    }

    public void setImageCache(ImageCache imageCache) {
        // rows show no photos, so the cache is not needed
    }

    public void setImageLoader(BaseViewHolder.ImageLoader imageLoader) {
        // rows show no photos, so the loader is not needed
    }

    public void showLoading(boolean show) {
        loading.setVisibility(show ? VISIBLE : GONE);
    }

    public void populateComments(List<ActivityStory> comments) {
        // Old rows are dropped first, so each call replaces the list rather than adding to it; a
        // null list leaves it empty.
        commentRows.removeAllViews();
        if (comments != null) {
            for (ActivityStory comment : comments) {
                addCommentRow(comment);
            }
        }
    }

    public void populateComments(ActivityStory comment, boolean showComments) {
        commentRows.removeAllViews();
        // With showComments false the rows are cleared and the whole view is hidden, so a null
        // comment then does no harm.
        if (showComments && comment != null) {
            addCommentRow(comment);
        }
        setVisibility(showComments ? VISIBLE : GONE);
    }

    private void addCommentRow(ActivityStory comment) {
        TextView row = new TextView(getContext());
        row.setText(getCommentText(comment));
        // The click handlers read the tag to find which comment story was tapped.
        row.setTag(comment);
        if (commentOnClickListener != null) {
            row.setOnClickListener(commentOnClickListener);
        }
        if (commentOnLongClickListener != null) {
            row.setOnLongClickListener(commentOnLongClickListener);
        }
        commentRows.addView(row);
    }

    private String getCommentText(ActivityStory comment) {
        // A story whose object is not a comment gets empty text rather than failing on the cast.
        String text = comment.getObject() instanceof ActivityStoryCommentObject
                ? ((ActivityStoryCommentObject) comment.getObject()).getText() : "";
        ActivityStoryActor actor = comment.getActor();
        // Only user actors get a "title: " prefix, so a comment with text "Nice run" from a user
        // titled "Sam" shows "Sam: Nice run", and any other actor shows just "Nice run".
        if (actor != null && actor.getType() == ActivityStoryActor.Type.USER) {
            return ((ActivityStoryUserActor) actor).getTitle() + ": " + text;
        }
        return text;
    }
}
