/*
 * Shows one user goal. The screen has its target text, the week's date range and progress, three
 * stat rows, an end-goal button and an embedded banner ad. It starts either from a goal with
 * optional progress or from a goal reference only, and it keeps those values across restarts in
 * the saved state. onViewCreatedSafe picks the path. A started goal with progress is drawn at
 * once, while a started goal without progress first fetches it. An unstarted goal is drawn as
 * upcoming, and a bare reference first fetches the goal. Ending the goal asks for confirmation,
 * then patches a started goal as abandoned or deletes an unstarted one, and closes the screen on
 * success.
 */
package com.velvadex.android.activity.goals;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.velvadex.android.R;
import com.velvadex.android.activity.format.DistanceFormat;
import com.velvadex.android.activity.format.DurationFormat;
import com.velvadex.android.activity.goals.model.GoalActivityType;
import com.velvadex.android.ads.AdExtras;
import com.velvadex.android.ads.AdPosition;
import com.velvadex.android.ads.AdView;
import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.common.UaExceptionHandler;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.ui.ProgressBarAnimation;
import com.velvadex.android.ui.widget.Button;
import com.velvadex.android.ui.widget.TextView;
import com.ua.zenvenix.CreateCallback;
import com.ua.zenvenix.DeleteCallback;
import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.FetchCallback;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.datapoint.BaseDataTypes;
import com.ua.zenvenix.datapoint.DataField;
import com.ua.zenvenix.internal.usergoal.UserGoal;
import com.ua.zenvenix.internal.usergoal.UserGoalManager;
import com.ua.zenvenix.internal.usergoal.UserGoalRef;
import com.ua.zenvenix.internal.usergoal.UserGoalState;
import com.ua.zenvenix.internal.usergoalprogress.UserGoalProgress;
import com.ua.zenvenix.internal.usergoalprogress.UserGoalProgressListRef;
import com.ua.zenvenix.internal.usergoalprogress.UserGoalProgressManager;

import java.util.Date;

import javax.inject.Inject;
import javax.inject.Provider;

public class GoalDetailFragment extends BaseFragment {

	/**
	 * The same keys serve the fragment arguments and the saved instance state, so all three fields
	 * restore the same way from either source.
	 */
	private static final String ARG_GOAL = "goal";
	private static final String ARG_GOAL_PROGRESS = "goal_progress";
	private static final String ARG_GOAL_REF = "goal_ref";

	@Inject
	DurationFormat durationFormat;
	@Inject
	DistanceFormat distanceFormat;
	@Inject
	UserGoalManager goalManager;
	@Inject
	UserGoalProgressManager goalProgressManager;
	@Inject
	UaExceptionHandler exceptionHandler;
    @Inject
	GoalHelper goalHelper;
	@Inject
	Provider<AdView> adViewProvider;

	private UserGoal goal;
	private UserGoalProgress goalProgress;
	private UserGoalRef goalRef;

	private TextView goalText;
    private TextView weekDateRange;
	private TextView progressNumber;
	private TextView percentageText;
	private TextView progressLabel;
	private ProgressBar progressBar;
	private GoalStatView firstStat;
	private GoalStatView secondStat;
	private GoalStatView thirdStat;
	private GoalStatView forthStat;
    private TextView totalTime;

	private ProgressBar loadingSpinner;
	private View content;

	private ViewGroup bannerWrapper;
	private AdView adView;

	private Button endGoalButton;

	/**
	 * Arguments for opening with a goal already loaded. If the progress is null and the goal has
	 * started, the progress is fetched when the view is created.
	 */
	public static Bundle createArgs(UserGoal goal, UserGoalProgress goalProgress) {
		Bundle args = new Bundle();
		args.putParcelable(ARG_GOAL, goal);
		args.putParcelable(ARG_GOAL_PROGRESS, goalProgress);
		return args;
	}

    /**
     * Arguments for opening from a reference alone. The goal itself is fetched when the view is
     * created.
     */
    public static Bundle createArgs(UserGoalRef goalRef) {
        Bundle args = new Bundle();
        args.putParcelable(ARG_GOAL_REF, goalRef);
        return args;
    }
	
    @Override
	public String getAnalyticsKey() {
		return "goal_detail";
	}
    
	@Override
    public void onCreateSafe(Bundle savedInstanceState) {
        // Each createArgs variant fills only some keys, so the missing ones read as null here.
        // After a restart the saved state holds anything fetched since, so a goal that was already
        // fetched is not fetched again.
        if (savedInstanceState == null) {
        	goal = getArguments().getParcelable(ARG_GOAL);
        	goalProgress = getArguments().getParcelable(ARG_GOAL_PROGRESS);
                goalRef = getArguments().getParcelable(ARG_GOAL_REF);
        } else {
        	goal = savedInstanceState.getParcelable(ARG_GOAL);
        	goalProgress = savedInstanceState.getParcelable(ARG_GOAL_PROGRESS);
        	goalRef = savedInstanceState.getParcelable(ARG_GOAL_REF);
        }
    }

	@Override
	public void onSaveInstanceStateSafe(Bundle outState) {
		outState.putParcelable(ARG_GOAL, goal);
		outState.putParcelable(ARG_GOAL_PROGRESS, goalProgress);
		outState.putParcelable(ARG_GOAL_REF, goalRef);
	}

	@Override
	public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
        getHostActivity().setContentTitle(R.string.goal_details);

        View view = inflater.inflate(R.layout.fragment_goal_details, container, false);
        goalText = (TextView) view.findViewById(R.id.goalText);
        weekDateRange = (TextView) view.findViewById(R.id.weekDateRange);

        progressNumber = (TextView) view.findViewById(R.id.progressNumber);
        percentageText = (TextView) view.findViewById(R.id.percentage);
        progressBar = (ProgressBar) view.findViewById(R.id.progress);
        progressLabel = (TextView) view.findViewById(R.id.progressLabel);

        firstStat = (GoalStatView) view.findViewById(R.id.firstStatItem);
        secondStat = (GoalStatView) view.findViewById(R.id.secondStatItem);
        thirdStat = (GoalStatView) view.findViewById(R.id.thirdStatItem);

        endGoalButton = (Button) view.findViewById(R.id.buttonEnd);
        // The end button leads to the confirmation dialog in promptEndGoal.
        endGoalButton.setOnClickListener(new MyEndGoalButtonListener());

        totalTime = (TextView) view.findViewById(R.id.totalTime);
		
		loadingSpinner = (ProgressBar) view.findViewById(R.id.loading);
		content = view.findViewById(R.id.content);
		bannerWrapper = (ViewGroup) view.findViewById(R.id.adView);

        return view;
	}

	@Override
	public void onViewCreatedSafe(View view, Bundle savedInstanceState) {
		// Whether the goal has started decides between the progress view and the upcoming view.
		// Progress is only needed for a started goal.
		if (goal != null) {
            if (goalHelper.isStarted(goal)) {
                if (goalProgress != null) {
                    populateGoal();
                } else {
                    fetchProgress();
                }
            } else {
                populateUpcoming();
            }

		} else if (goalRef != null) {
			// With only a reference, the content stays hidden behind the spinner until
			// MyGoalFetchCallback has the goal.
			loadingSpinner.setVisibility(View.VISIBLE);
			content.setVisibility(View.GONE);
			goalManager.fetchUserGoal(goalRef, new MyGoalFetchCallback());
		}

		// The ad is set up even while a goal is still being fetched, in which case it gets no
		// extras. The fetch callback calls setupAd again once the goal is known.
		setupAd();
	}
    
    @Override
    public void onStopSafe() {
    	// Cancels the ad view's request when the fragment stops. adView is assigned in
    	// onViewCreatedSafe.
    	adView.cancel();
    }

	private void fetchProgress() {
		loadingSpinner.setVisibility(View.VISIBLE);
		content.setVisibility(View.GONE);
		
		// Asks for this goal's progress entries whose start date is before the current moment. The
		// callback shows the first entry of the list it gets back.
		UserGoalProgressListRef progressRef = UserGoalProgressListRef.getBuilder()
		    .setGoalId(goal.getRef().getId())
		    .beforeStartDate(new Date())
		    .build();
		goalProgressManager.fetchUserGoalProgress(progressRef, new MyProgressFetchCallBack());
	}

    private void populateGoal() {
    	loadingSpinner.setVisibility(View.GONE);
    	content.setVisibility(View.VISIBLE);
    
        GoalActivityType goalActivityType = goalHelper.getGoalActivityType(goal);
        // Only the first threshold of the first criterion is read, and its data field picks the
        // title format. Duration, distance and session count each have a form, and any other field
        // leaves the title empty.
        DataField dataField = goal.getGoalCriteria().get(0).getThresholdMetrics().get(0).get(0).getDataField();
        double goalValue = goal.getGoalCriteria().get(0).getThresholdMetrics().get(0).get(0).getValue();
        String goalTextString = "";
        if (dataField == BaseDataTypes.FIELD_SESSIONS_DURATION_SUM) {
            goalTextString = getString(R.string.goal_detail_title_time, getString(goalActivityType.verbResId), durationFormat.formatShort((int)goalValue));
        } else if (dataField == BaseDataTypes.FIELD_DISTANCE_SUM) {
            goalTextString = getString(R.string.goal_detail_title, getString(goalActivityType.verbResId), distanceFormat.formatShort((int)goalValue, true));
        } else if (dataField == BaseDataTypes.FIELD_SESSIONS_SUM) {
            // The session count is used both to pick the plural form and as its number. For
            // example, a goal value of 3.0 is truncated to 3 for both.
            goalTextString = getString(R.string.goal_detail_title, getString(goalActivityType.verbResId), getResources().getQuantityString(R.plurals.workout_goal_times, (int)goalValue, (int)goalValue));
        }
        goalText.setText(goalTextString);

        // The week range comes from the progress entry's own start and end dates, so this needs
        // goalProgress to be set.
        this.weekDateRange.setText(getString(R.string.week_of, DateFormat.format(GoalHelper.monthDayFormat, goalProgress.getStartDate()), DateFormat.format(GoalHelper.monthDayFormat, goalProgress.getEndDate())));

        GoalStat[] stats = goalHelper.getGoalStats(goal, goalProgress, getContext());
        // stats[0] is the headline number, and stats[1] to stats[3] fill the three stat rows.
        // getGoalStats must therefore return at least four entries.
        progressNumber.setText(String.valueOf(stats[0].getValue()));

        String label = stats[0].getLabel();
        // The completion label is chosen by comparing the headline label with localized strings,
        // ignoring case. A workouts label gets the workouts text, a distance label gets the
        // distance text, and anything else falls back to the duration text.
        progressLabel.setText(label.equalsIgnoreCase(getString(R.string.workouts)) ? getString(R.string.goal_workouts_progress_complete) :
                            label.equalsIgnoreCase(getString(R.string.distance)) ? getString(R.string.goal_distance_progress_complete) : getString(R.string.goal_duration_progress_complete));

        int progressPercentage = goalHelper.getPercentComplete(goal, goalProgress);

        percentageText.setText(String.valueOf(progressPercentage));
        
        // The bar animates from 0 up to the percentage over 500 ms. For example, 60 percent fills
        // from 0 to 60 rather than jumping there.
        ProgressBarAnimation anim = new ProgressBarAnimation(progressBar, 0, progressPercentage);
        anim.setDuration(500);
        progressBar.startAnimation(anim);

        populateStatItem(firstStat, stats[1]);
        populateStatItem(secondStat, stats[2]);
        populateStatItem(thirdStat, stats[3]);

        long weeks = goalHelper.getWeekCount(goal);
        // The week count is cast to int to choose the plural form, while the long value itself is
        // what gets formatted.
        totalTime.setText(getResources().getQuantityString(R.plurals.total_time_goal, (int)weeks, weeks));
	}
    
    private void populateStatItem(GoalStatView statView, GoalStat goalStat) {
    	statView.setIconResId(goalStat.getIconResId());
    	statView.setLabelText(goalStat.getLabel());
        statView.setValueText(goalStat.getValue());
    }

    /**
     * Draws a goal that has not started yet. It uses the same title logic as populateGoal, but
     * shows a start date instead of a week range and zeros for progress. The stat rows are hidden
     * and the total time is a dash.
     */
    private void populateUpcoming() {
    	loadingSpinner.setProgress(View.GONE);
    	loadingSpinner.setVisibility(View.GONE);
    	content.setVisibility(View.VISIBLE);
        GoalActivityType goalActivityType = goalHelper.getGoalActivityType(goal);
        DataField dataField = goal.getGoalCriteria().get(0).getThresholdMetrics().get(0).get(0).getDataField();
        double goalValue = goal.getGoalCriteria().get(0).getThresholdMetrics().get(0).get(0).getValue();
        String goalTextString = "";
        if (dataField == BaseDataTypes.FIELD_SESSIONS_DURATION_SUM) {
            goalTextString = getString(R.string.goal_detail_title_time, getString(goalActivityType.verbResId), durationFormat.formatShort((int)goalValue));
        } else if (dataField == BaseDataTypes.FIELD_DISTANCE_SUM) {
            goalTextString = getString(R.string.goal_detail_title, getString(goalActivityType.verbResId), distanceFormat.formatShort((int)goalValue, true));
        } else if (dataField == BaseDataTypes.FIELD_SESSIONS_SUM) {
            goalTextString = getString(R.string.goal_detail_title, getString(goalActivityType.verbResId), getResources().getQuantityString(R.plurals.workout_goal_times, (int)goalValue, (int)goalValue));
        }
        goalText.setText(goalTextString);
        // No progress entry exists yet, so the date shown comes from the goal's own start date
        // with an abbreviated month.
        weekDateRange.setText(getString(R.string.starts_date, DateUtils.formatDateTime(getContext(), goal.getStartDate().getTime(), DateUtils.FORMAT_ABBREV_MONTH)));
        progressNumber.setText(String.valueOf(0));
        progressBar.setProgress(0);
        percentageText.setText(String.valueOf(0));

        firstStat.setVisibility(View.GONE);
        secondStat.setVisibility(View.GONE);
        thirdStat.setVisibility(View.GONE);

        totalTime.setText(R.string.enDash);
    }

	/**
	 * Extras carry the goal when there is one, and stay null while a reference is still being
	 * fetched.
	 */
	private void setupAd() {
		AdExtras adExtras = null;
		if (goal != null) {
			adExtras = new AdExtras.Builder().setUserGoal(goal).build();
		}

		// The ad view is created and added to the wrapper only once. Later calls update its screen
		// name and extras on the same view, so the wrapper never gets a second ad view. A new ad
		// is requested either way.
		if (adView == null) {
			adView = adViewProvider.get()
					.setAdPosition(AdPosition.EMBEDDED)
					.setAdExtras(adExtras)
					.setAdScreenName(getAnalyticsKey());
			bannerWrapper.addView(adView);
		} else {
			adView.setAdScreenName(getAnalyticsKey())
					.setAdExtras(adExtras);
		}

		adView.requestAd();
	}
    
    private void promptEndGoal() {
    	DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
			public void onClick(DialogInterface dialog, int whichButton) {
                // The data field id is only used as the analytics label and stays null when the
                // goal has no data field.
                DataField goalDataField = goalHelper.getDataField(goal);
                String goalDataFieldId = null;
                if (goalDataField != null) {
                    goalDataFieldId = goalDataField.getId();
                }

                switch (whichButton){
    				case DialogInterface.BUTTON_POSITIVE:
	    				// The abandon patch sets the end date to now and the state to ABANDONED.
	    				// It is built for every confirmation, but it is only sent for a started
	    				// goal.
	    				UserGoal patch = goalManager.getPatchBuilder(goal)
	    						.setEndDate(new Date())
	    						.setUserGoalState(UserGoalState.ABANDONED)
	    						.build();
                        // a goal that has already started is abandoned, one that has not is deleted
                        if (goalHelper.isStarted(goal)) {
                    		goalManager.patchUserGoal(patch, (UserGoalRef) goal.getRef(), new MyPatchGoalCallback());
                        } else {
                            goalManager.deleteUserGoal((UserGoalRef) goal.getRef(), new MyDeleteGoalCallback());
                        }
                        // The confirm event is tracked as soon as the request is sent, whether it
                        // later succeeds or fails.
                        analytics.trackGenericEvent(AnalyticsManager.EventCategory.GOAL, "goal_stop_confirm", goalDataFieldId);
    				  	break;
    				  	
    				case DialogInterface.BUTTON_NEGATIVE:
                        analytics.trackGenericEvent(AnalyticsManager.EventCategory.GOAL, "goal_stop_cancel", goalDataFieldId);
    					break;
    			}
    	  }
    	};

    	// Both buttons share one listener, which tells them apart by the whichButton value.
    	AlertDialog dialogEnd = new AlertDialog.Builder(getActivity())
			.setTitle(R.string.are_you_sure)
			.setMessage(getString(R.string.end_goal_prompt_text))
			.setPositiveButton(R.string.yes, listener)
			.setNegativeButton(R.string.no, listener)
			.create();
    	
    	getHostActivity().showDialogNowOrOnResume(dialogEnd);
    }
    /**
     * Each callback checks isAdded, so a result that arrives after the fragment is removed is
     * ignored.
     */
    private class MyGoalFetchCallback implements FetchCallback<UserGoal> {
		@Override
		public void onFetched(UserGoal entity, UaException exception) {
			if (isAdded()) {
                if (exception == null) {
                    // Storing the fetched goal puts it into the saved state, so a later rebuild
                    // skips this fetch.
                    GoalDetailFragment.this.goal = entity;

                    if (goalHelper.isStarted(goal)) {
                        fetchProgress();
                    } else {
                        populateUpcoming();
                    }

                    // setupAd runs again now that the goal is known, so the existing ad view gets
                    // extras built from it.
                    setupAd();
                } else {
                    // On failure the goals list is shown in place of this screen, and the error is
                    // reported.
                    getHostActivity().show(GoalsFragment.class, null, true);
                    exceptionHandler.handleException("Failed to fetch goal", exception);
				}
			}
		}
    }

    /**
     * Handles the delete of an unstarted goal. Success closes the screen, and failure reports the
     * error and leaves the screen open.
     */
    private class MyDeleteGoalCallback implements DeleteCallback<UserGoalRef> {

        @Override
        public void onDeleted(UserGoalRef entityRef, UaException exception){
            if (isAdded()){
                if (exception == null){
                    finish();
                } else {
                    exceptionHandler.handleException("failed to abandon goal. ", exception);
                }
            }
        }
    }
    
    /**
     * The abandon patch is answered through a create-style callback. It behaves like the delete
     * callback: success closes the screen and failure is reported.
     */
    private class MyPatchGoalCallback implements CreateCallback<UserGoal> {

		@Override
		public void onCreated(UserGoal entity, UaException exception) {
			if (isAdded()){
	    		if (exception == null){
	    			finish();
	    		} else {
	    			exceptionHandler.handleException("failed to abandon goal. ", exception);
	    		}
	    	}			
		}
    }
    
	private class MyEndGoalButtonListener implements View.OnClickListener {

		@Override
		public void onClick(View view) {
            // The stop event is tracked before the dialog opens, so it counts taps on the button
            // whether or not they are confirmed.
            analytics.trackGenericEvent(AnalyticsManager.EventCategory.GOAL, "goal_stop", null);
			promptEndGoal();
		}
		
	}

	private class MyProgressFetchCallBack implements FetchCallback<EntityList<UserGoalProgress>> {
		@Override
		public void onFetched(EntityList<UserGoalProgress> entity, UaException exception) {
			if (isAdded()) {
				if (exception == null) {
					// The first entry of the returned list is taken as the progress to display.
					// Storing it also saves it with the instance state.
					goalProgress = entity.get(0);
					populateGoal();
				} else {
					// A failed progress fetch sends the user back to the goals list instead of
					// leaving the spinner showing.
					getHostActivity().show(GoalsFragment.class, null, true);
					exceptionHandler.handleException("Failed to fetch progress", exception);
				}
			}
		}
	}
}
