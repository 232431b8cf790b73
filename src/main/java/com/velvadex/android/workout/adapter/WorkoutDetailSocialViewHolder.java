/*
 * Binds a WorkoutDetailSocialModel into the social row of the workout detail list: the like button
 * and like text, the comments list, share button visibility and the comment entry row. User
 * actions are not handled here; each click becomes an event posted on the module helper's event
 * bus. Click listeners are rebuilt on every bind so they capture the current model's privacy level
 * and like state. The model's focusOnComment and showCommentRow flags carry the comment row's open
 * or closed state across rebinds, and onBind brings the views in line with them, hiding the
 * keyboard when the row has to close. Taps and long taps on a comment read the ActivityStory
 * stored as that comment view's tag.
 */
package com.velvadex.android.workout.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.velvadex.android.R;
import com.velvadex.android.activity.components.CommentsView;
import com.velvadex.android.ui.widget.Button;
import com.velvadex.android.ui.widget.EditText;
import com.velvadex.android.ui.widget.TextView;
import com.velvadex.android.workout.event.CommentItemOnClickEvent;
import com.velvadex.android.workout.event.CommentItemOnLongClickEvent;
import com.velvadex.android.workout.event.LikeOnClickEvent;
import com.velvadex.android.workout.event.LikeTextOnClickEvent;
import com.velvadex.android.workout.event.PostCommentOnClickEvent;
import com.velvadex.android.workout.event.PrivacyErrorEvent;
import com.velvadex.android.workout.event.ShareButtonOnClickEvent;
import com.velvadex.android.workout.event.SocialCommentRowVisibilityEvent;
import com.velvadex.android.workout.event.SocialOptionOnClickEvent;
import com.velvadex.android.workout.model.WorkoutDetailSocialModel;
import com.ua.zenvenix.activitystory.ActivityStory;
import com.ua.zenvenix.privacy.Privacy;

@SuppressWarnings( "unused" )
public class WorkoutDetailSocialViewHolder extends WorkoutDetailViewHolder {

    private View socialContent;
    private View socialBar;
    private ImageButton likeButton;
    private CommentsView commentsView;
    private ImageButton shareButton;
    private View socialButtons;

    private EditText commentField;
    private Button postCommentButton;
    private View postCommentRow;
    private TextView emptySocialText;
    private TextView likeText;
    private ImageButton commentButton;
    private ImageView optionsButton;
    private View likeTextSeparator;

    /**
     * Inflates workout_detail_social with the parent only for layout params, not attached, then
     * looks up every child view once so binds only change state.
     */
    protected WorkoutDetailSocialViewHolder( ViewGroup parent, WorkoutDetailModuleHelper moduleHelper ) {
        super( LayoutInflater.from( parent.getContext() ).inflate( R.layout.workout_detail_social, parent, false ), moduleHelper );

        socialContent = itemView.findViewById( R.id.social_content );
        socialBar = itemView.findViewById( R.id.social_bar );
        likeButton = (ImageButton) itemView.findViewById( R.id.like_button );
        emptySocialText = (TextView) itemView.findViewById( R.id.empty_social_text );
        likeText = (TextView) itemView.findViewById( R.id.likes_text );
        likeTextSeparator = itemView.findViewById( R.id.likes_text_separator );
        commentsView = (CommentsView) itemView.findViewById( R.id.comments_view );
        shareButton = (ImageButton) itemView.findViewById( R.id.share_button );
        commentButton = (ImageButton) itemView.findViewById( R.id.comment_button );
        postCommentRow = itemView.findViewById( R.id.postCommentRow );
        socialButtons = itemView.findViewById( R.id.social_buttons );

        commentField = (EditText) itemView.findViewById( R.id.socialCommentField );
        postCommentButton = (Button) itemView.findViewById( R.id.socialPostCommentButton );
        optionsButton = (ImageView) itemView.findViewById( R.id.optionsButton );

        // Must run after the view lookups and the super call, because it uses commentsView and the
        // module helper's image cache.
        initCommentsView();
    }

    @Override
    protected void onBind( Object model ) {
        // A null or foreign model hides the whole item and returns early, so listeners and content
        // from the last bind are left as they were.
        if( model == null || !( model instanceof WorkoutDetailSocialModel ) ) {
            hideView( itemView );
            return;
        }

        WorkoutDetailSocialModel socialModel = (WorkoutDetailSocialModel)model;
        // New listeners on each bind replace those from an earlier model, so a recycled holder
        // never acts on another workout's privacy level or like state.
        postCommentButton.setOnClickListener( new MyOnPostCommentClickListener() );
        likeButton.setOnClickListener( new MyOnLikeClickListener( socialModel.getUserPrivacyLevel(), socialModel.isLikedByUser() ) );
        commentButton.setOnClickListener( new MyOnCommentClickListener( socialModel.getUserPrivacyLevel(), socialModel ) );
        shareButton.setOnClickListener( new MyShareButtonClickListener() );
        optionsButton.setOnClickListener( new MyOnOptionsClickListener() );

        likeText.setOnClickListener( new MyOnLikeTextClickListener() );


        Context context = itemView.getContext();
        // When social is not displayed, only socialBar is hidden; itemView is neither shown nor
        // hidden on that path.
        if( socialModel.shouldDisplaySocial() ) {

            showView( itemView );

            socialContent.setVisibility( View.VISIBLE );
            socialBar.setVisibility( View.VISIBLE );

            // local like state
            if( socialModel.isLikedByUser() ) {
                likeButton.setImageResource( R.drawable.like_icon_active ); // selected like state icon
                likeButton.setContentDescription( context.getString( R.string.likeButtonPressedContentDescription ) );
            } else {
                likeButton.setImageResource( R.drawable.like_icon ); // default like state icon
                likeButton.setContentDescription( context.getString( R.string.likeButtonContentDescription ) );
            }

            // Examples: 0 likes and 0 comments shows only the empty text; 3 likes and 0 comments
            // shows the like text, hides the comments view and hides the separator.
            if(socialModel.getLikesCount() == 0 && socialModel.getCommentsCount() == 0){
                emptySocialText.setVisibility( View.VISIBLE );
                socialContent.setVisibility( View.GONE );
            }else{
                emptySocialText.setVisibility( View.GONE );
                socialContent.setVisibility( View.VISIBLE );

                if(socialModel.getLikesCount() > 0){
                    likeText.setText( socialModel.getLikeString() );
                    likeText.setVisibility( View.VISIBLE );
                }else{
                    likeText.setVisibility( View.GONE );
                    likeTextSeparator.setVisibility( View.GONE );
                }

                if( socialModel.getCommentsCount() > 0 ) {
                    commentsView.setVisibility( View.VISIBLE );
                }else{
                    commentsView.setVisibility( View.GONE );
                }

                // The separator sits between the like text and the comments, so it shows only when
                // both counts are above zero. This overrides the hide in the zero-likes branch
                // above.
                if( socialModel.getLikesCount() > 0 && socialModel.getCommentsCount() > 0){
                    likeTextSeparator.setVisibility( View.VISIBLE );
                }else{
                    likeTextSeparator.setVisibility( View.GONE );
                }
            }


            // only show share button for workouts from logged-in user
            shareButton.setVisibility( socialModel.isUserWorkout() ? View.VISIBLE : View.GONE );

            // populate comments view
            if( socialModel.getCommentsCount() > 0 && socialModel.hasCommentsLoaded() ) {


                // Loaded comments replace the spinner. With zero comments, or comments not loaded
                // yet, the spinner stays on; with zero comments the comments view is already gone.
                commentsView.showLoading( false );
                commentsView.populateComments( socialModel.getComments() );
            }else{
                commentsView.showLoading( true );
            }

            // comment row state
            if( !socialModel.showCommentRow() && postCommentRow.getVisibility() == View.VISIBLE ) {
                // The row is closed only when the model says so and it is still visible. The
                // keyboard is hidden, the buttons return, and a closed event is posted once. If
                // the row is already hidden, nothing is posted.
                InputMethodManager imm = (InputMethodManager) itemView.getContext().getSystemService( Context.INPUT_METHOD_SERVICE );
                imm.hideSoftInputFromWindow( commentField.getWindowToken(), 0 );

                postCommentRow.setVisibility( View.GONE );
                socialButtons.setVisibility( View.VISIBLE );
                getModuleHelper().getEventBus().post( new SocialCommentRowVisibilityEvent( false ) );
            } else if( socialModel.showCommentRow() ) {
                // Reopening from the model's flag restores the row and focus but posts no event
                // and does not force the keyboard, unlike showCommentField.
                postCommentRow.setVisibility( View.VISIBLE );
                socialButtons.setVisibility( View.GONE );
                commentField.requestFocus();
            }
        } else {
            socialBar.setVisibility( View.GONE );
        }

        // focusOnComment is a one-shot request: it opens the field, is cleared, and becomes
        // showCommentRow so later rebinds keep the row open. This runs even when social is not
        // displayed.
        if( socialModel.isFocusOnComment() ) {
            showCommentField( socialModel.getUserPrivacyLevel() );
            socialModel.setFocusOnComment( false );
            socialModel.setShowCommentRow( true );
        }
    }

    private void initCommentsView() {
        commentsView.setCommentOnLongClickListener( new MyCommentItemOnLongClickListener() );
        commentsView.setCommentOnClickListener( new MyCommentItemOnClickListener() );
        commentsView.setImageCache( getModuleHelper().getImageCache() );
    }

    /**
     * For a PRIVATE user, posts PrivacyErrorEvent and leaves the views alone. Otherwise it focuses
     * the field, forces the keyboard through the helper's InputMethodManager and swaps the buttons
     * for the comment row. It posts no visibility event itself; the comment button listener does
     * that.
     */
    private void showCommentField( Privacy.Level privacyLevel ) {
        if( privacyLevel == Privacy.Level.PRIVATE ) {
            getModuleHelper().getEventBus().post( new PrivacyErrorEvent() );
        } else {
            commentField.requestFocus();
            getModuleHelper().getInputMethodManager().toggleSoftInput( InputMethodManager.SHOW_FORCED, 0 );
            socialButtons.setVisibility( View.GONE );
            postCommentRow.setVisibility( View.VISIBLE );

        }
    }

    /**
     * Relays a tap on the like count text as LikeTextOnClickEvent with no data; the event's
     * handler decides what to show.
     */
    private class MyOnLikeTextClickListener implements View.OnClickListener{

        @Override
        public void onClick( View v ) {

            getModuleHelper().getEventBus().post( new LikeTextOnClickEvent( ) );
        }
    }

    private class MyOnOptionsClickListener implements View.OnClickListener{

        @Override
        public void onClick( View v ) {

            // The options button view travels with the event, so the receiver has the clicked
            // view.
            getModuleHelper().getEventBus().post( new SocialOptionOnClickEvent( optionsButton ) );
        }
    }

    /**
     * Keeps the privacy level and like state from bind time. For non-PRIVATE users the icon flips
     * at once to the opposite state. For example, liked true shows like_icon. LikeOnClickEvent is
     * posted whatever the privacy level, so the handler must apply its own privacy rule.
     */
    private class MyOnLikeClickListener implements View.OnClickListener {

        private Privacy.Level privacyLevel;
        private boolean isLikedByUser;

        MyOnLikeClickListener( Privacy.Level privacyLevel, boolean isLikedByUser ) {
            this.privacyLevel = privacyLevel;
            this.isLikedByUser = isLikedByUser;
        }

        public void onClick( View view ) {
            if( privacyLevel != Privacy.Level.PRIVATE ) {
                if( isLikedByUser ) {
                    likeButton.setImageResource( R.drawable.like_icon ); // default like state icon
                } else {
                    likeButton.setImageResource( R.drawable.like_icon_active ); // active like state icon
                }
            }

            // Post the event
            getModuleHelper().getEventBus().post( new LikeOnClickEvent( ) );
        }
    }

    /**
     * Holds the bound model so that a successful open can mark showCommentRow. That flag keeps the
     * row open when the list rebinds this item.
     */
    private class MyOnCommentClickListener implements View.OnClickListener {

        private WorkoutDetailSocialModel socialModel;
        private Privacy.Level privacyLevel;

        MyOnCommentClickListener( Privacy.Level privacyLevel, WorkoutDetailSocialModel socialModel ) {
            this.privacyLevel = privacyLevel;
            this.socialModel = socialModel;
        }

        /**
         * The visibility event and showCommentRow follow showCommentField only when the privacy
         * level isn't PRIVATE.
         */
        public void onClick( View view ) {
            showCommentField( privacyLevel );

            if( privacyLevel != Privacy.Level.PRIVATE ) {
                // comment row is active
                getModuleHelper().getEventBus().post( new SocialCommentRowVisibilityEvent( true ) );

                // mark socialModel to show comment row
                socialModel.setShowCommentRow( true );
            }
        }
    }

    private class MyOnPostCommentClickListener implements View.OnClickListener {

        /**
         * The row closes before the text is read. Blank or whitespace-only text posts nothing and
         * stays in the field. Other text is posted untrimmed after the field is cleared. The
         * spinner shows only when text is posted.
         */
        public void onClick( View view ) {
            // hide keyboard
            InputMethodManager im = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            // The input manager comes from the clicked view's context here, while showCommentField
            // uses the helper's instance.
            im.hideSoftInputFromWindow(commentField.getWindowToken(), 0);

            // hide comment row
            postCommentRow.setVisibility( View.GONE );
            socialButtons.setVisibility( View.VISIBLE );
            getModuleHelper().getEventBus().post( new SocialCommentRowVisibilityEvent( false ) );

            String commentText = commentField.getText().toString();
            // The trim is only for the emptiness test: "  hi " is posted as "  hi ", while "   "
            // posts nothing.
            if( !commentText.trim().isEmpty() ) {
                commentsView.showLoading( true );
                commentField.setText( "" );
                getModuleHelper().getEventBus().post( new PostCommentOnClickEvent( commentText ) );
            }
        }
    }

    private class MyShareButtonClickListener implements View.OnClickListener {

        public void onClick( View view ) {
            getModuleHelper().getEventBus().post( new ShareButtonOnClickEvent( ) );
        }
    }

    /**
     * Posts the comment's ActivityStory, read from the view tag, together with the view. A tag of
     * another type throws ClassCastException; a null tag is posted as null. Returning false
     * reports the long click as not consumed.
     */
    private class MyCommentItemOnLongClickListener implements View.OnLongClickListener {

        @Override
        public boolean onLongClick( View view ) {
            ActivityStory commentStory = (ActivityStory) view.getTag();
           getModuleHelper().getEventBus().post( new CommentItemOnLongClickEvent(commentStory, view) );
            return false;
        }
    }

    /**
     * Same tag contract as the long-click listener, but only the ActivityStory is sent with the
     * event.
     */
    private class MyCommentItemOnClickListener implements View.OnClickListener {

        @Override
        public void onClick( View view ) {
            ActivityStory commentStory = (ActivityStory) view.getTag();
            getModuleHelper().getEventBus().post( new CommentItemOnClickEvent(commentStory) );
        }
    }
}
