/*
 * Binds one activity-feed story to a list row and routes the row's clicks back to that story. The
 * constructor looks up the child views and attaches listeners, each of which forwards to the
 * FeedItem held in the feedItem field. setFeedItem stores the item and hands this holder to it,
 * and the populate and update methods fill the views from story data. Any click that reaches a
 * listener needs setFeedItem to have run first, or feedItem is null. populateFeedDetail must run
 * before populateActivityType because the latter reads the detail text the former keeps.
 */
package com.velvadex.android.activity.feed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.velvadex.android.R;
import com.velvadex.android.activity.components.CommentsView;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.ui.view.BaseViewHolder;
import com.velvadex.android.ui.widget.ChicletRowView;
import com.velvadex.android.ui.widget.CustomTypefaceSpan;
import com.velvadex.android.ui.widget.TextView;
import com.velvadex.android.ui.widget.TypefaceCache;
import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.Source;
import com.ua.zenvenix.activitystory.ActivityStory;
import com.ua.zenvenix.activitystory.ActivityStoryActor;
import com.ua.zenvenix.activitystory.ActivityStoryImpl;
import com.ua.zenvenix.activitystory.ActivityStoryUserActor;
import com.ua.zenvenix.internal.Link;
import com.ua.zenvenix.location.Location;
import com.ua.zenvenix.user.User;

import java.util.ArrayList;
import java.util.List;

public class FeedItemViewHolder extends BaseViewHolder
{
    /**
     * Compared against the lowercased country name in getRegionText, so any capitalisation such as
     * "United States" or "US" matches.
     */
    private static String COUNTRY_US = "united states";
    private static String COUNTRY_US_ABBVR = "us";
    protected Context context;
    private ImageButton likeButton;
    private ImageButton shareButton;
    protected View socialBar;
    protected ImageView profilePhoto;
    protected TextView feedText;
    protected TextView feedDetail;
    protected TextView feedNote;
    protected TextView feedLocation;
    protected LinearLayout feedLocationLayout;
    private TextView feedLikes;
    /**
     * Keeps the last text given to populateFeedDetail so populateActivityType can combine it with
     * an activity type; it stays null until populateFeedDetail runs.
     */
    private String feedDetailText;
    private LinearLayout storyHeader;
    private ImageButton commentButton;
    protected CommentsView comments;
    protected ChicletRowView chicletRow;
    protected ImageView optionsButton;
    protected FeedItem feedItem;
    private View sourceView;
    protected StoryOnClickListener storyClickListener;
    protected SourceOnClickListener sourceOnClickListener;
    protected CommentLongClickListener commentLongClickListener;
    /**
     * Read only by CtaTextClickListener, which parses it as the URI of a view intent.
     */
    private String adLink;

    /**
     * findViewById returns null for any id the inflated layout lacks, so each set...Listener
     * method checks for null before attaching. Methods such as updateLikeViews and hideSocial do
     * not check and need their views to exist.
     */
    public FeedItemViewHolder(View itemView) {
        super(itemView);
        context = itemView.getContext();

        // accumulate views
        storyHeader = (LinearLayout) itemView.findViewById(R.id.storyHeader);
        commentButton = (ImageButton) itemView.findViewById(R.id.comment_button);
        profilePhoto = (ImageView) itemView.findViewById(R.id.feedImage);
        feedText = (TextView) itemView.findViewById(R.id.feedText);
        feedDetail = (TextView) itemView.findViewById(R.id.feedDetail);
        feedNote = (TextView) itemView.findViewById(R.id.note);
        feedLocationLayout = (LinearLayout) itemView.findViewById(R.id.locationLayout);
        feedLocation = (TextView) itemView.findViewById(R.id.location);
        feedLikes = (TextView) itemView.findViewById(R.id.likes);
        comments = (CommentsView) itemView.findViewById(R.id.commentView);
        likeButton = (ImageButton) itemView.findViewById(R.id.like_button);
        shareButton = (ImageButton) itemView.findViewById(R.id.share_button);
        socialBar = itemView.findViewById(R.id.social_bar);
        chicletRow = (ChicletRowView) itemView.findViewById(R.id.chiclet_row);
        sourceView = itemView.findViewById(R.id.source);
        optionsButton = (ImageView) itemView.findViewById(R.id.optionsButton);

        // Init various OnClick listeners
        storyClickListener = new StoryOnClickListener();
        sourceOnClickListener = new SourceOnClickListener();
        commentLongClickListener = new CommentLongClickListener();

        // connect this class' OnClick actions
        setLikeButtonListener();
        setStoryHeaderClickListener();
        setCommentButtonClickListener();
        setCommentViewClickListener();
        setFeedLikesClickListener();
        setSourceClickListener();
        setOptionClickListener();
        setProfilePhotoClickListener();
    }

    private void setProfilePhotoClickListener() {
        if (this.profilePhoto!=null) {
            this.profilePhoto.setOnClickListener(new ProfilePhotoClickListener());
        }
    }

    protected void setLikeButtonListener() {
        if (likeButton != null) {
            likeButton.setOnClickListener(new LikeButtonClickListener());
        }
    }

    /**
     * Not called from the constructor; the share listener is attached only when
     * setShareButton(true) runs, and each such call replaces it with a new instance.
     */
    protected void setShareButtonListener() {
        if (shareButton != null) {
            shareButton.setOnClickListener(new ShareButtonClickListener());
        }
    }

    protected void setStoryHeaderClickListener() {
        if (storyHeader != null) {
            storyHeader.setOnClickListener(storyClickListener);
        }
    }

    protected void setCommentButtonClickListener() {
        if (commentButton != null) {
            commentButton.setOnClickListener(storyClickListener);
        }
    }

    protected void setCommentViewClickListener() {
        if (comments != null) {
            comments.setCommentOnClickListener(storyClickListener);
            comments.setCommentOnLongClickListener(commentLongClickListener);
        }
    }

    protected void setFeedLikesClickListener() {
        if (feedLikes != null) {
            feedLikes.setOnClickListener(new LikesOnClickListener());
        }
    }

    protected void setSourceClickListener() {
        if (sourceView != null) {
            sourceView.setOnClickListener(sourceOnClickListener);
        }
    }

    protected void setOptionClickListener() {
        if (optionsButton != null) {
            optionsButton.setOnClickListener(new OptionsListener());
        }
    }

    /**
     * Each of these three flags returns true here; a subclass can override them to report
     * otherwise.
     */
    public boolean hasProfilePhoto() {
        return true;
    }

    public boolean isLikingEnabled() {
        return true;
    }

    public boolean isCommentingEnabled() {
        return true;
    }

    /**
     * The field is assigned before initViewHolder runs, because methods that item may call back,
     * such as updateLikeViews and showSource, read this.feedItem.
     */
    public void setFeedItem(@NonNull FeedItem feedItem) {
        this.feedItem = feedItem;
        this.feedItem.initViewHolder(this);
    }

    /**
     * A null URI clears the photo, which matters when a recycled row showed another user. A
     * non-null URI with no image loader set leaves the previous image in place. Otherwise the
     * avatar drawable serves as the placeholder while loading.
     */
    public void updateProfilePhoto(String imageUri) {
        if (imageUri == null) {
            profilePhoto.setImageDrawable(null);
        } else if (imageLoader != null) {
            imageLoader.loadImage(profilePhoto, imageUri, R.drawable.avatar_run_male_80);
        }
    }

    /**
     * Shows the social bar and picks the active or plain like icon from the story's current liked
     * state. It relies on feedItem, socialBar, likeButton and feedLikes all being present.
     */
    public void updateLikeViews() {
        socialBar.setVisibility(View.VISIBLE);
        if (feedItem.getStory().isLikedByCurrentUser()) {
            likeButton.setImageResource(R.drawable.like_icon_active);
        } else {
            likeButton.setImageResource(R.drawable.like_icon);
        }
        // With no likes the likes string is not rebuilt; feedLikes is cleared and hidden instead.
        if (feedItem.getStory().getLikeCount() > 0) {
            feedItem.populateLikesString();
        } else {
            feedLikes.setText("");
            feedLikes.setVisibility(View.GONE);
        }
    }

    public void setLikeButton(boolean likeState) {
        likeButton.setImageResource(likeState ? R.drawable.like_icon_active : R.drawable.like_icon);
    }

    /**
     * Both children are hidden first so a recycled row never keeps a label or logo from an earlier
     * story. Each one is then shown only if its value is given. For example, showSource passes
     * resId 0, so the logo stays hidden and only the site name appears.
     */
    private void populateSource(String attribution, int resId) {
        sourceView.setVisibility(View.VISIBLE);
        TextView sourceText = (TextView) sourceView.findViewById(R.id.sourceText);
        ImageView sourceLogo = (ImageView) sourceView.findViewById(R.id.sourceLogo);
        sourceText.setVisibility(View.GONE);
        sourceLogo.setVisibility(View.GONE);

        if (attribution != null) {
            sourceText.setVisibility(View.VISIBLE);
            sourceText.setText(attribution);
        }
        if (resId != 0) {
            sourceLogo.setVisibility(View.VISIBLE);
            sourceLogo.setImageResource(resId);
        }
    }

    public void setLikeButtonClickable(boolean clickable) {
        likeButton.setClickable(clickable);
    }

    public void populateFeedText(String feedText) {
        this.feedText.setText(feedText);
    }

    /**
     * Bolds the whole title and makes it clickable, and the click calls feedItem.userClicked with
     * the user's ref. LinkMovementMethod is what lets the TextView pass taps to the ClickableSpan.
     * Actors that are not USER leave the text unchanged.
     */
    public void populateFeedText(ActivityStoryActor actor) {
        if (actor.getType() == ActivityStoryActor.Type.USER) {
            ActivityStoryUserActor userActor = (ActivityStoryUserActor) actor;
            SpannableString ss = new SpannableString(userActor.getTitle());
            Typeface boldTypeface = TypefaceCache.
                    getTypefaceByName(context, context.getString(R.string.font_bold));
            ss.setSpan(new CustomTypefaceSpan(boldTypeface), 0, userActor.getTitle().length(), 33);
            ss.setSpan(new FeedClickableSpan(userActor.getUserRef()), 0, userActor.getTitle().length(), 33);
            feedText.setText(ss, TextView.BufferType.SPANNABLE);
            feedText.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /**
     * Both spans run from index 0 to the title's length, so text must begin with the actor's
     * title. If text is shorter than the title, setSpan throws IndexOutOfBoundsException. For
     * example, with title "Sam" and text "Sam went for a run", only "Sam" becomes bold and
     * clickable. Actors that are not USER get plain text.
     */
    public void populateFeedText(String text, ActivityStoryActor actor) {
        if (actor.getType() == ActivityStoryActor.Type.USER) {
            SpannableString ss = new SpannableString(text);
            ActivityStoryUserActor userActor = (ActivityStoryUserActor) actor;
            Typeface boldTypeface = TypefaceCache.
                    getTypefaceByName(context, context.getString(R.string.font_bold));
            ss.setSpan(new CustomTypefaceSpan(boldTypeface), 0, userActor.getTitle().length(), 33);
            ss.setSpan(new FeedClickableSpan(userActor.getUserRef()), 0, userActor.getTitle().length(), 33);
            feedText.setText(ss, TextView.BufferType.SPANNABLE);
            feedText.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            feedText.setText(text);
        }
    }

    /**
     * Same styling as the actor variants, but driven by the user's display name and ref; the whole
     * text is the name.
     */
    public void populateFeedText(User user) {
        SpannableString ss = new SpannableString(user.getDisplayName());
        Typeface boldTypeface = TypefaceCache.
                getTypefaceByName(context, context.getString(R.string.font_bold));
        ss.setSpan(new CustomTypefaceSpan(boldTypeface), 0, user.getDisplayName().length(), 33);
        ss.setSpan(new FeedClickableSpan(user.getRef()), 0, user.getDisplayName().length(), 33);
        feedText.setText(ss, TextView.BufferType.SPANNABLE);
        feedText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public void populateFeedDetail(String feedDetail) {
        feedDetailText = feedDetail;
        this.feedDetail.setText(feedDetailText);
    }

    /**
     * With an empty stored detail the type is shown alone; otherwise both go through the
     * feed_detail_activity_type_with_time format string, with the type first and the stored detail
     * second.
     */
    public void populateActivityType(String activityType) {
        if (feedDetailText.isEmpty()) {
            this.feedDetail.setText(activityType);
        } else {
            this.feedDetail.setText(
                    context.getString(
                            R.string.feed_detail_activity_type_with_time, activityType, feedDetailText)
            );
        }
    }

    /**
     * The text is set even when hidden, so the view never keeps a stale note.
     */
    public void populateFeedNote(String feedNoteText, boolean hasFeedNoteText) {
        this.feedNote.setVisibility(hasFeedNoteText ? View.VISIBLE : View.GONE);
        this.feedNote.setText(feedNoteText);
    }

    /**
     * setMovementMethod is needed for any ClickableSpan inside feedInfoText to respond to taps.
     */
    protected void populateLikesString(Spanned feedInfoText, boolean hasFeedInfoText) {
        this.feedLikes.setVisibility(hasFeedInfoText ? View.VISIBLE : View.GONE);
        this.feedLikes.setText(feedInfoText);
        this.feedLikes.setLinksClickable(true);
        this.feedLikes.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public void populateComments(List<ActivityStory> comments) {
        this.comments.populateComments(comments);
    }

    public void populateComments(ActivityStory commentText, boolean showComments) {
        comments.populateComments(commentText, showComments);
    }

    /**
     * A null location leaves the layout's current visibility and text as they are. Otherwise the
     * line reads "<locality>, <region text>", where getRegionText decides the second part.
     */
    public void populateLocation(Location location) {
        if (location != null) {
            feedLocationLayout.setVisibility(View.VISIBLE);
            feedLocation.setText(String.format("%1$s, %2$s",
                                               location.getLocality(),
                                               getRegionText(location)));
        }
    }

    /**
     * A new list is passed every time, so the row is rebuilt from scratch; with hasShoe false it
     * gets an empty list.
     */
    public void populateChicletRow(boolean hasShoe) {
        List<Integer> chicletIds = new ArrayList<>();
        if (hasShoe) {
            chicletIds.add(R.drawable.ic_shoe_chiclet);
        }
        chicletRow.buildChiclets(chicletIds);
    }

    /**
     * The source is hidden when the story has none or when the bound FeedItem says not to show it.
     * Otherwise only the site name is shown, with no logo.
     */
    public void showSource(Source source) {
        if (source == null || !feedItem.shouldShowSource()) {
            sourceView.setVisibility(View.GONE);
        } else {
            populateSource(source.getSiteName(), 0);
        }
    }

    /**
     * Makes the header unclickable as well as hiding the bar, so the story detail cannot be opened
     * from the header.
     */
    public void hideSocial() {
        storyHeader.setClickable(false);
        socialBar.setVisibility(View.GONE);
    }

    public View getItemView() {
        return itemView;
    }

    /**
     * Passes the loader on to the comments view so comment avatars load through the same loader as
     * the profile photo.
     */
    @Override
    public void setImageLoader(ImageLoader imageLoader) {
        super.setImageLoader(imageLoader);
        if (comments != null) {
            comments.setImageLoader(imageLoader);
        }
    }

    public void setShareButton(boolean visible) {
        shareButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (visible) {
            setShareButtonListener();
        }
    }

    /**
     * Disabling turns off header clicks and removes both the comment button and the comment list
     * from layout.
     */
    public void setStoryDetailEnabled(boolean enabled) {
        if (storyHeader != null) {
            storyHeader.setClickable(enabled);
        }
        if (commentButton != null) {
            commentButton.setVisibility(enabled ? View.VISIBLE : View.GONE);
        }
        if (comments != null) {
            comments.setVisibility(enabled ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * US locations show their region and other countries show the country. For example, country
     * "US" with region "Ohio" gives "Ohio", and country "Canada" gives "Canada". A null country
     * also falls back to the region.
     */
    private String getRegionText(Location location) {
        if (location.getCountry() != null) {
            if (!location.getCountry().toLowerCase().equals(COUNTRY_US) &&
                !location.getCountry().toLowerCase().equals(COUNTRY_US_ABBVR)) {
                return location.getCountry();
            }
            return location.getRegion();
        } else{
            return location.getRegion();
        }
    }

    private class LikesOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            feedItem.likesClicked();
        }
    }
    
    /**
     * Opens adLink in whatever activity handles a view intent. If none is installed, it logs the
     * error and shows a short error toast instead of letting the exception escape.
     */
    private class CtaTextClickListener extends ClickableSpan {
        @Override
        public void onClick(View widget) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(adLink));
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                MmfLogger.error("Activity not found for launched intent when profile photo was clicked", e);
                Toast.makeText(context, R.string.error, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * The span keeps the entity ref it was built with, so each name opens the user it names rather
     * than whatever the holder later binds.
     */
    protected class FeedClickableSpan extends ClickableSpan {
        private final EntityRef ref;

        public FeedClickableSpan(EntityRef ref) {
            this.ref = ref;
        }
        @Override
        public void onClick(View textView) {
            feedItem.userClicked(ref);
        }
        @Override
        public void updateDrawState(TextPaint ds) {// override updateDrawState
            ds.setFakeBoldText(true);// set to bold
            ds.setUnderlineText(false);// set to false to remove underline
        }
    }
    
    private class ProfilePhotoClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            feedItem.profilePhotoClicked();
        }
    }

    private class OptionsListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            feedItem.optionsClicked(view);
        }
    }

    private class SourceOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            feedItem.sourceClicked(view.getContext());
        }
    }

    private class ShareButtonClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            feedItem.shareButtonClicked();
        }
    }

    private class LikeButtonClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            feedItem.likeButtonClicked();
        }
    }

    private class CommentLongClickListener implements View.OnLongClickListener {


        @Override
        public boolean onLongClick(View view) {
            // The tag on a long-pressed comment view must be an ActivityStoryImpl, or this cast
            // throws ClassCastException.
            ActivityStoryImpl comment = (ActivityStoryImpl) view.getTag();
            // comments without a ref get a self link built from their id
            if (comment.getRef() == null) comment.addLink("self",
                    new Link(String.format("/activity_story/%s/", comment.getId()), comment.getId()));
            feedItem.commentsClicked(comment, view);
            // Returning false reports the long press as not consumed, so the view may still
            // deliver its normal click on release.
            return false;
        }
    }

    private class StoryOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            feedItem.storyClicked(view);
        }
    }

    /**
     * Not attached anywhere here; a subclass can attach it to its own image views to forward to
     * feedItem.feedImageClicked.
     */
    protected class FeedImageOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            feedItem.feedImageClicked();
        }
    }
    
    protected class ImageOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            feedItem.imageClicked();
        }
    }

    /**
     * Like the image listeners above, it only forwards to the bound FeedItem, so it needs
     * setFeedItem to have run before any click.
     */
    protected class DetailOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            feedItem.detailClicked();
        }
    }
}
