/*
 * Fills the workout header row from a WorkoutDetailHeaderModel: name, start date and time,
 * activity type label and icon, an equipment icon, a sync note and a privacy button. It reads all
 * of these through the formatters and helpers held by the shared module helper. A bind with any
 * other model hides the whole row. Taps on the sync note and the privacy button are posted as
 * events on the helper's event bus, so other code decides what happens next.
 */
package com.velvadex.android.workout.adapter;

import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.velvadex.android.R;
import com.velvadex.android.activity.components.SlideOutToast;
import com.velvadex.android.ui.widget.TextView;
import com.velvadex.android.workout.event.PrivacyButtonOnClickEvent;
import com.velvadex.android.workout.event.SyncNoteOnClickEvent;
import com.velvadex.android.workout.model.WorkoutDetailHeaderModel;
import com.ua.zenvenix.privacy.Privacy;

public class WorkoutDetailHeaderViewHolder extends WorkoutDetailViewHolder {

    /**
     * Looked up again on every bind and kept in fields so the click listeners and
     * updatePrivacyView can reach the current views. They stay null until the first bind with a
     * header model.
     */
    private ImageView privacyButton;
    private SlideOutToast syncNote;

    public WorkoutDetailHeaderViewHolder(ViewGroup parent, WorkoutDetailModuleHelper workoutDetailModuleHelper) {
        // Inflates the header layout without attaching it, because the RecyclerView attaches the
        // row itself. The helper is kept by the base class and read back through
        // getModuleHelper().
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.workout_detail_header, parent, false), workoutDetailModuleHelper);
    }

    @Override
    protected void onBind(Object model) {
        if(model != null && model instanceof WorkoutDetailHeaderModel) {
            showView(itemView);
            WorkoutDetailHeaderModel detailHeader = (WorkoutDetailHeaderModel) model;
            ImageView activityTypeIcon = (ImageView) itemView.findViewById(R.id.activityTypeIcon);
            TextView workoutName = (TextView) itemView.findViewById(R.id.workoutName);
            TextView workoutDateTime = (TextView) itemView.findViewById(R.id.workoutDateTime);
            ImageView atlasShoeIcon = (ImageView) itemView.findViewById(R.id.atlas_shoe_icon);
            TextView activityTypeLabel = (TextView) itemView.findViewById(R.id.activityTypeLabel);
            TextView activityType = (TextView) itemView.findViewById(R.id.activityType);
            privacyButton = (ImageView) itemView.findViewById(R.id.privacy_button);
            syncNote = (SlideOutToast) itemView.findViewById(R.id.syncNote);
            syncNote.setOnClickListener(new MyOnSyncNoteClickListener());
            privacyButton.setOnClickListener(new MyOnPrivacyClickListener());

            // The stored name is used only when both it and the activity type are non-null. If
            // either is null, the name formatter builds a name from the whole workout.
            if(detailHeader.getWorkout().getName() != null && detailHeader.getActivityType() != null) {
                workoutName.setText(detailHeader.getWorkout().getName());
            }
            else {
                workoutName.setText(getModuleHelper().getWorkoutNameFormat().getWorkoutName(detailHeader.getWorkout()));
            }

            // The color and text come from the model only when the note is shown. The hide()
            // branch covers a reused row that an earlier bind had shown.
            if(detailHeader.showSyncNote()){
                syncNote.setBackgroundColor(detailHeader.getSyncNoteColor());

                String text = detailHeader.getSyncText();

                syncNote.show(text);
            }
            else {
                syncNote.hide();
            }

            workoutDateTime.setText(getModuleHelper().getDateTimeFormat().formatWorkoutDate(detailHeader.getWorkout().getStartTime()));

            activityTypeLabel.setVisibility(View.VISIBLE);
            activityType.setText(getModuleHelper().getActivityTypeManagerHelper().getNameLocale(detailHeader.getActivityType()));
            activityTypeIcon.setImageResource(getModuleHelper().getActivityTypeManagerHelper().getCustomImageResourceId(detailHeader.getActivityType()));

            if(detailHeader.isRecordEquipped()) {
                atlasShoeIcon.setVisibility(View.VISIBLE);
            }
            else {
                atlasShoeIcon.setVisibility(View.GONE);
            }
            // Only the user's own workouts get a visible privacy button. For others it is GONE,
            // and its icon is not updated.
            if(detailHeader.isUserWorkout()) {
                privacyButton.setVisibility(View.VISIBLE);
                updatePrivacyView(detailHeader.getPrivacyLevel());
            }
            else {
                privacyButton.setVisibility(View.GONE);
            }
        }
        else {
            hideView(itemView);
        }
    }

    /**
     * Sets the icon and the accessibility text for the three known levels. Any other value,
     * including null, leaves the previous icon and description in place.
     */
    private void updatePrivacyView(Privacy.Level privacy) {
        if (privacy == Privacy.Level.PRIVATE) {
            privacyButton.setImageResource(R.drawable.ic_privacy_onlyme_drop);
            privacyButton.setContentDescription(itemView.getContext().getString(R.string.privacyContentDescription_private));
        } else if (privacy == Privacy.Level.FRIENDS) {
            privacyButton.setImageResource(R.drawable.ic_privacy_friends_drop);
            privacyButton.setContentDescription(itemView.getContext().getString(R.string.privacyContentDescription_friends));
        } else if (privacy == Privacy.Level.PUBLIC) {
            privacyButton.setImageResource(R.drawable.ic_privacy_everyone_drop);
            privacyButton.setContentDescription(itemView.getContext().getString(R.string.privacyContentDescription_public));
        }
    }

    private class MyOnSyncNoteClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            // The note is recolored and switched to the syncing message only while it still reads
            // the pending text. The app config's brand link is formatted into that message. A
            // second tap no longer matches, so the swap happens once, while the event is posted on
            // every tap.
            if (syncNote.getText().toString().equals(itemView.getContext().getString(R.string.workoutPending))) {
                syncNote.setBackgroundColor(ContextCompat.getColor(itemView.getContext(), R.color.settingsHeaderColor));

                final String brandName = itemView.getContext().getString
                        (R.string.workoutSyncing, getModuleHelper().getAppConfig().getBrandLink());

                syncNote.setText(brandName);
            }

            getModuleHelper().getEventBus().post(new SyncNoteOnClickEvent());
        }
    }

    private class MyOnPrivacyClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Posts a bare event and changes nothing itself; the privacy level is not touched
            // here.
            getModuleHelper().getEventBus().post(new PrivacyButtonOnClickEvent());
        }
    }
}
