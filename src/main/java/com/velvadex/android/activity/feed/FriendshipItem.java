/*
 * Renders a feed story in which one user is linked to another as a friend, and lets the viewer
 * send a friend request from the row. initViewHolder reads the story's user object and fills the
 * nested ViewHolder with the time since publishing, the friend's name, the linked story sentence,
 * a location or request-sent line, a photo and the add button. A tap on the button goes through
 * the holder's listener back to addFriendClicked, which updates the button first, then sends the
 * request and reverts the button on failure. The userObject set during binding is what a later
 * click uses, so binding must come before any tap.
 */
package com.velvadex.android.activity.feed;

import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.velvadex.android.R;
import com.velvadex.android.activity.ProfileFragment;
import com.velvadex.android.activity.core.HostActivity;
import com.velvadex.android.common.DateTime;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.ui.widget.Button;
import com.velvadex.android.ui.widget.CustomTypefaceSpan;
import com.velvadex.android.ui.widget.TypefaceCache;
import com.ua.zenvenix.CreateCallback;
import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.activitystory.ActivityStoryUserActor;
import com.ua.zenvenix.activitystory.ActivityStoryUserObject;
import com.ua.zenvenix.friendship.Friendship;
import com.ua.zenvenix.friendship.FriendshipManager;
import com.ua.zenvenix.friendship.FriendshipStatus;
import com.ua.zenvenix.location.Location;
import com.ua.zenvenix.user.User;
import com.ua.zenvenix.user.profilephoto.UserProfilePhotoManager;
import com.ua.zenvenix.user.profilephoto.UserProfilePhotoRef;

import javax.inject.Inject;

public class FriendshipItem extends FeedItem {
    /**
     * Used only by addFriendClicked to send the friend request.
     */
    @Inject
    FriendshipManager friendshipManager;

    @Inject
    UserProfilePhotoManager userProfilePictureManager;

    /**
     * Replaced on each bind from the story; addFriendClicked reads its user ref, so it always
     * reflects the last bound story.
     */
    private ActivityStoryUserObject userObject;

    @Override
    public @ViewType
    int getViewType() {
        return 2;
    }

    @Override
    public int getContentTitle() {
        return R.string.post;
    }

    @Override
    public void initViewHolder(FeedItemViewHolder feedItemViewHolder) {
        super.initViewHolder(feedItemViewHolder);

        // The cast assumes this story's object is a user; that one object supplies the name,
        // status, location and photo below.
        userObject = (ActivityStoryUserObject) story.getObject();

        DateTime dt = new DateTime(story.getPublished());
        feedItemViewHolder.populateFeedDetail(dt.howLongAgo(feedItemViewHolder.getItemView().getContext()));

        ViewHolder viewHolder = (ViewHolder) feedItemViewHolder;
        viewHolder.populateFriendName(userObject);
        // The story template becomes the sentence with both the actor's and the friend's names as
        // bold links.
        viewHolder.populateFeedText(story.getTemplate().toString(), (ActivityStoryUserActor) story.getActor(), userObject);

        FriendshipStatus friendshipStatus = userObject.getFriendshipStatus();
        // A pending request replaces the location line with the request-sent text, matching the
        // button's added state.
        if (friendshipStatus == FriendshipStatus.PENDING) {
            viewHolder.populateFriendLocation(R.string.request_sent);
        } else {
            viewHolder.populateFriendLocation(getLocationString(userObject));
        }
        // Null when the photo lookup fails, which updateFriendPhoto turns into the silhouette.
        String friendProfilePhoto = getFriendProfilePhoto(userObject);
        viewHolder.updateFriendPhoto(friendProfilePhoto);
        viewHolder.updateFriendButton(friendshipStatus);
    }

    /**
     * Picks the most specific text available: locality "Austin" with region "TX" gives "Austin,
     * TX", a region alone gives "TX", otherwise the country is used. A locality without a region
     * is not shown, and a null location or one with none of these fields gives an empty string.
     */
    private String getLocationString(ActivityStoryUserObject userObject) {
        String locationStr = "";
        Location location = userObject.getLocation();
        if (location != null) {
            if (!TextUtils.isEmpty(location.getLocality()) &&
                    !TextUtils.isEmpty(location.getRegion())) {
                locationStr = String.format("%1$s, %2$s", location.getLocality(), location.getRegion());
            } else if (!TextUtils.isEmpty(location.getRegion())) {
                locationStr = location.getRegion();
            } else if (!TextUtils.isEmpty(location.getCountry())) {
                locationStr = location.getCountry();
            }
        }
        return locationStr;
    }

    /**
     * Builds a photo ref from the friend's id and asks the manager for the large image URL; a
     * UaException is logged and the method returns null.
     */
    private String getFriendProfilePhoto(ActivityStoryUserObject userObject) {
        UserProfilePhotoRef userProfilePhotoRef = UserProfilePhotoRef.getBuilder().
                setId(userObject.getId()).build();
        String friendProfilePhoto = null;
        try {
            friendProfilePhoto = userProfilePictureManager.fetchCurrentProfilePhoto(userProfilePhotoRef).getLargeImageURL();
        } catch (UaException e) {
            MmfLogger.error("Error constructing friend image url in FriendshipItem");
        }
        return friendProfilePhoto;
    }

    /**
     * The button is marked pending before the request goes out, which also makes it unclickable,
     * so a second tap cannot send a duplicate while waiting. On success the story is refreshed; on
     * failure a toast is shown and the button returns to the add state.
     */
    public void addFriendClicked() {
        ViewHolder friendshipViewHolder = (ViewHolder) this.viewHolder;
        friendshipViewHolder.updateFriendButton(FriendshipStatus.PENDING);
        friendshipManager.createNewFriendRequest(userObject.getUserRef(), res.getString(R.string.friend_request), new CreateCallback<Friendship>() {
            @Override
            public void onCreated(Friendship entity, UaException exception) {
                if (exception == null) {
                    // Success sets no button state here and leaves it to the refresh of the story.
                    refreshStory();
                } else {
                    Toast.makeText(FriendshipItem.this.viewHolder.getItemView().getContext(), R.string.fail_to_send_request, Toast.LENGTH_SHORT).show();
                    ViewHolder viewHolder = (ViewHolder) FriendshipItem.this.viewHolder;
                    // Going back to NONE makes the button clickable again so the user can retry.
                    viewHolder.updateFriendButton(FriendshipStatus.NONE);
                }
            }
        });
    }


    /**
     * Holds the friend row's views and turns user data into styled, clickable text; clicks on the
     * button or cell are routed back to the bound item or to the host activity.
     */
    public static class ViewHolder extends FeedItemViewHolder {
        private View friendshipCell;
        /**
         * Field initializers run right after the superclass constructor, so itemView is already
         * the inflated layout when these lookups happen.
         */
        private ImageView friendPhoto = (ImageView) itemView.findViewById(R.id.friendProfilePhoto);
        private TextView friendName = (TextView) itemView.findViewById(R.id.friendName);
        private TextView friendLocation = (TextView) itemView.findViewById(R.id.friendLocation);
        private Button addFriendButton = (Button) itemView.findViewById(R.id.addFriendButton);
        /**
         * The button's original colors and background are captured once so the NONE state can
         * restore them after PENDING has replaced them on a recycled holder.
         */
        private ColorStateList addFriendTextColors = addFriendButton.getTextColors();
        private Drawable addFriendBackground = addFriendButton.getBackground();

        /**
         * Set by populateFriendName; the cell click uses it to open that user's profile.
         */
        private EntityRef<User> userObjectRef;

        public ViewHolder(ViewGroup container) {
            this(container, false);
        }

        /**
         * showReactions chooses the full or list layout, and whether a cell tap opens the friend's
         * profile or goes to the shared story click listener.
         */
        public ViewHolder(ViewGroup container, boolean showReactions) {
            super(LayoutInflater.from(container.getContext()).inflate(
                    showReactions ? R.layout.full_friendship_story : R.layout.list_friendship_story, container, false));

            addFriendButton.setOnClickListener(new MyAddFriendClickListener());
            friendshipCell = itemView.findViewById(R.id.friendshipCell);
            friendshipCell.setOnClickListener(showReactions ? new FriendshipCellClickListener() : storyClickListener);
        }

        /**
         * The whole title becomes bold and a link to the user; LinkMovementMethod is what lets the
         * clickable span receive taps.
         */
        public void populateFriendName(ActivityStoryUserObject object) {
            SpannableString span = new SpannableString(object.getTitle());
            span.setSpan(new FeedClickableSpan(object.getUserRef()), 0, object.getTitle().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            span.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, object.getTitle().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            friendName.setText(span);
            friendName.setMovementMethod(LinkMovementMethod.getInstance());
            userObjectRef = object.getUserRef();
        }

        public void populateFriendLocation(int stringId) {
            friendLocation.setText(stringId);
        }

        public void populateFriendLocation(String location) {
            friendLocation.setText(location);
        }

        /**
         * A missing URL shows the silhouette; otherwise the loader fetches the URL with the avatar
         * drawable as its fallback.
         */
        public void updateFriendPhoto(String friendProfilePhoto) {
            if (friendProfilePhoto == null) {
                friendPhoto.setImageResource(R.drawable.silhouette);
            } else {
                imageLoader.loadImage(friendPhoto, friendProfilePhoto, R.drawable.avatar_run_male_80);
            }
        }

        /**
         * NONE shows a clickable ADD in the original style, PENDING a non-clickable ADDED in
         * green, and ACTIVE hides the button; any other status leaves the button as it was.
         */
        public void updateFriendButton(FriendshipStatus status) {
            switch (status) {
                case NONE:
                    addFriendButton.setVisibility(View.VISIBLE);
                    addFriendButton.setClickable(true);
                    addFriendButton.setText(context.getString(R.string.add).toUpperCase());
                    addFriendButton.setTextColor(addFriendTextColors);
                    addFriendButton.setBackgroundDrawable(addFriendBackground);
                    break;
                case PENDING:
                    addFriendButton.setVisibility(View.VISIBLE);
                    addFriendButton.setClickable(false);
                    addFriendButton.setText(context.getString(R.string.added).toUpperCase());
                    addFriendButton.setTextColor(ContextCompat.getColor(context, R.color.greenButton));
                    addFriendButton.setBackgroundResource(R.drawable.btn_transparent_green_bg);
                    break;
                case ACTIVE:
                    addFriendButton.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }

        /**
         * Expects the actor's title to open the template and the object's title to appear in it.
         * For "X added Y", the actor span covers 0 to 1 and indexOf finds Y at 8, giving a span
         * from 8 to 9; both names become bold links.
         */
        public void populateFeedText(String template, final ActivityStoryUserActor actor, ActivityStoryUserObject userObject) {
            SpannableString span = new SpannableString(template);
            Typeface font = TypefaceCache.getTypefaceByName(context, context.getString(R.string.font_bold));
            span.setSpan(new FeedClickableSpan(actor.getUserRef()), 0, actor.getTitle().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            span.setSpan(new CustomTypefaceSpan(font), 0, actor.getTitle().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            //get the index of the start second username (from the object)
            int startOfObject = template.indexOf(userObject.getTitle());
            // Only the first occurrence of the object's title is linked, so if that text also
            // appears earlier, for instance inside the actor's name, the earlier spot is the one
            // styled.
            span.setSpan(new FeedClickableSpan(userObject.getUserRef()), startOfObject, startOfObject + userObject.getTitle().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            span.setSpan(new CustomTypefaceSpan(font), startOfObject, startOfObject + userObject.getTitle().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            feedText.setText(span, TextView.BufferType.SPANNABLE);
            feedText.setMovementMethod(LinkMovementMethod.getInstance());
        }

        private class MyAddFriendClickListener implements View.OnClickListener {
            @Override
            public void onClick(View v) {
                // The holder's feedItem is assumed to be a FriendshipItem; the item owns the
                // request logic and the user object, so the click is handed to it.
                final FriendshipItem feedItem = (FriendshipItem) ViewHolder.this.feedItem;
                feedItem.addFriendClicked();
            }
        }

        private class FriendshipCellClickListener implements View.OnClickListener {

            @Override
            public void onClick(View v) {
                // Requires the holder's context to be a HostActivity; the profile shown is for the
                // user stored by populateFriendName.
                HostActivity activity = (HostActivity) context;
                activity.show(ProfileFragment.class, ProfileFragment.createArgs(userObjectRef), false);
            }
        }
    }
}
