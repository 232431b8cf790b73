/*
 * Shows a challenge (group) either as a feed story or as a plain row in a challenges list, and
 * lets the current user join it. initViewHolder binds from the story, while bindGroup wires item
 * and holder together directly; both paths end in populateChallenge. A join tap disables the
 * button and calls joinClicked, which creates a group membership for the current user and records
 * an analytics event. Its callback then switches the row to the accepted state or back to the join
 * state.
 */
package com.velvadex.android.activity.feed;

import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velvadex.android.R;
import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.common.DateTime;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.dal.workouts.pending.ActivityTypeManagerHelper;
import com.velvadex.android.ui.widget.Button;
import com.velvadex.android.ui.widget.TextView;
import com.ua.zenvenix.CreateCallback;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.activitystory.ActivityStoryGroupObject;
import com.ua.zenvenix.group.user.GroupUser;
import com.ua.zenvenix.group.user.GroupUserImpl;
import com.ua.zenvenix.group.user.GroupUserManager;

import javax.inject.Inject;

public class GroupItem extends FeedItem {

    @Inject GroupUserManager groupUserManager;
    /**
     * Set by either binding path; joinClicked reads its ref and data field.
     */
    private ActivityStoryGroupObject groupObject;

    @Inject
    public GroupItem() {}

    @Override
    public @ViewType int getViewType() {
        return 7;
    }

    @Override
    public void initViewHolder(FeedItemViewHolder viewHolder) {
        super.initViewHolder(viewHolder);

        groupObject = (ActivityStoryGroupObject) story.getObject();

        viewHolder.populateFeedText(story.getTemplate().toString());
        DateTime dt = new DateTime(story.getPublished());
        viewHolder.populateFeedDetail(dt.howLongAgo(viewHolder.getItemView().getContext()));

        ViewHolder groupViewHolder = (ViewHolder) viewHolder;
        groupViewHolder.populateChallenge(groupObject);
    }

    /**
     * Binds a challenge of the challenges list, which has no story, to its row.
     */
    public void bindGroup(ViewHolder holder, ActivityStoryGroupObject group) {
        // Sets both links a later join tap needs: the callback casts viewHolder, and the button
        // listener reads holder.feedItem.
        groupObject = group;
        viewHolder = holder;
        holder.feedItem = this;
        holder.populateChallenge(group);
    }

    /**
     * Reached from the holder's button listener. The analytics event is tracked right after the
     * request is started, on every tap, whether or not the join later succeeds.
     */
    private void joinClicked() {
        GroupUserImpl.Builder builder = new GroupUserImpl.Builder();
        builder.setGroupRef(groupObject.getRef());
        builder.setUserRef(userManager.getCurrentUserRef());
        groupUserManager.createGroupUser(builder.build(), new MyJoinChallengeCallback());

        // The event label is the data field's type, or null when the challenge has no data field.
        analytics.trackGenericEvent(AnalyticsManager.EventCategory.ACTIVITY_FEED, "challenge_invite_join", groupObject.getDataField() != null ? groupObject.getDataField().getType() : null);
    }

    private class MyJoinChallengeCallback implements CreateCallback<GroupUser> {
        @Override
        public void onCreated(GroupUser entity, UaException exception) {
            // Success hides the join button and shows the accepted marker; failure shows the
            // button again and re-enables it so the user can retry.
            if (exception == null) {
                MmfLogger.debug("challenge Joined");
                ((GroupItem.ViewHolder)viewHolder).showJoinButton(false);
            } else {
                ((GroupItem.ViewHolder)viewHolder).showJoinButton(true);
                MmfLogger.error("Error joining challenge", exception);
            }
        }
    }

    /**
     * Challenge row holder; its field lookups run after the superclass constructor has set
     * itemView, and its join button hands taps to the bound GroupItem.
     */
    public static class ViewHolder extends BaseChallengeViewHolder {

        private TextView challengeType = (TextView) itemView.findViewById(R.id.challengeType);
        private TextView challengeName = (TextView) itemView.findViewById(R.id.challengeName);
        private View challengeAccepted = itemView.findViewById(R.id.challengeAccepted);
        private TextView challengeStartDate = (TextView) itemView.findViewById(R.id.challengeStartDate);
        private TextView challengeEndDate = (TextView) itemView.findViewById(R.id.challengeEndDate);
        private TextView challengeStartDay = (TextView) itemView.findViewById(R.id.challengeStartDay);
        private TextView challengeEndDay = (TextView) itemView.findViewById(R.id.challengeEndDay);
        private TextView numMembers = (TextView) itemView.findViewById(R.id.numMembers);
        private View challengeInvite = itemView.findViewById(R.id.challengeInvite);
        private View dateRange = itemView.findViewById(R.id.dateRange);
        private Button joinChallengeButton = (Button) itemView.findViewById(R.id.joinChallengeBtn);

        public ViewHolder(ViewGroup container, ActivityTypeManagerHelper mapper) {
            super(LayoutInflater.from(container.getContext()).inflate(
                    R.layout.list_challenge_story, container, false), mapper);
            joinChallengeButton.setOnClickListener(new MyJoinButtonListener());
        }

        /**
         * Fills every view from the group object alone, so the same method serves both the story
         * path and the list path.
         */
        public void populateChallenge(ActivityStoryGroupObject groupObject) {
            challengeType.setText(buildChallengeDescription(groupObject));
            challengeName.setText(groupObject.getName());
            challengeStartDate.setText(android.text.format.DateFormat.format(dateFormat, groupObject.getStartTime()));
            challengeEndDate.setText(android.text.format.DateFormat.format(dateFormat, groupObject.getEndTime()));

            challengeStartDay.setText(android.text.format.DateFormat.format(dayFormatter, groupObject.getStartTime()).toString().toUpperCase());
            challengeEndDay.setText(android.text.format.DateFormat.format(dayFormatter, groupObject.getEndTime()).toString().toUpperCase());

            // Invited users are counted with joined members: 3 members and 2 invites give 5, which
            // picks the plural form for 5 and fills 5 into it.
            final int total = groupObject.getGroupUserCount()+groupObject.getGroupInviteCount();
            numMembers.setText(context.getResources().getQuantityString(R.plurals.challenge_members, total, total));

            // The join button shows only while the invite has not been accepted.
            final boolean showButton = !groupObject.getInviteAccepted();
            showJoinButton(showButton);
        }

        @Override
        public boolean isLikingEnabled() {
            return false;
        }

        @Override
        public boolean isCommentingEnabled() {
            return false;
        }

        /**
         * true re-enables the button, hides the accepted marker, and shows the dates and the
         * border background. false shows the marker, hides the button and dates, and uses the
         * gradient background; it leaves enabled alone because the button is hidden.
         */
        public void showJoinButton(boolean showButton) {
            if(showButton) {
                joinChallengeButton.setEnabled(true);
                challengeAccepted.setVisibility(View.GONE);
                joinChallengeButton.setVisibility(View.VISIBLE);
                dateRange.setVisibility(View.VISIBLE);
                challengeInvite.setBackgroundResource(R.drawable.challenge_border);
            } else {
                challengeAccepted.setVisibility(View.VISIBLE);
                joinChallengeButton.setVisibility(View.GONE);
                dateRange.setVisibility(View.GONE);
                challengeInvite.setBackgroundResource(R.drawable.challenge_grad);
            }
        }

        private String buildChallengeDescription(ActivityStoryGroupObject groupObject) {
            String challengeDescription = "";
            // Without a data field or its id no description can be built, so a warning is logged
            // and the type line stays empty.
            if(groupObject != null && (groupObject.getDataField() == null || groupObject.getDataField().getId() == null)) {
                MmfLogger.warn("Challenege DataField is null, and that should probably not happen: "+groupObject.getId() + " name: " + groupObject.getName());
            } else {
                // Delegates to the four-argument overload with the data field id, period, start
                // and end.
                challengeDescription = buildChallengeDescription(groupObject.getDataField().getId(), groupObject.getPeriod(), groupObject.getStartTime(), groupObject.getEndTime());
            }
            return challengeDescription;
        }

        private class MyJoinButtonListener implements View.OnClickListener{
            @Override
            public void onClick(View v) {
                // Disabling first blocks repeated taps while the request runs;
                // showJoinButton(true) in the callback turns the button back on after a failure.
                joinChallengeButton.setEnabled(false);
                final GroupItem feedItem = (GroupItem) ViewHolder.this.feedItem;
                feedItem.joinClicked();
            }
        }
    }
}
