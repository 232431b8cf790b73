/*
 * Shows the current user's goals that have not yet ended, with suggested goals offered when there
 * are none to show. onCreateViewSafe builds the list and its injected adapter, and each resume
 * shows a spinner and starts a goal fetch. The fetch callback keeps only goals GoalHelper supports
 * and either loads them into the adapter or fills and shows the suggestions panel. showView keeps
 * exactly one of the list, spinner and suggestions visible. Listener inner classes turn taps into
 * analytics events and navigation, and a favourite tap is saved through GoalHelper.
 */
package com.velvadex.android.activity.goals;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.velvadex.android.R;
import com.velvadex.android.ads.AdPosition;
import com.velvadex.android.ads.PublisherAdController;
import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.common.UaExceptionHandler;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.premium.PremiumManager;
import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.FetchCallback;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.internal.usergoal.UserGoal;
import com.ua.zenvenix.internal.usergoal.UserGoalListRef;
import com.ua.zenvenix.internal.usergoal.UserGoalManager;
import com.ua.zenvenix.premium.user.UserManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

public class GoalsFragment extends BaseFragment {

    private RecyclerView recyclerView;
    private SuggestedGoalsView suggestedGoalsView;
    private ProgressBar progressBar;

    private GoalsAdapter adapter;

    @Inject GoalHelper goalHelper;
    @Inject UserGoalManager userGoalManager;
    @Inject UserManager userManager;
    @Inject UaExceptionHandler exceptionHandler;
    @Inject PublisherAdController publisherAdController;
    @Inject PremiumManager premiumManager;

    public static Bundle createArgs() {
        // The fragment takes no arguments, so callers get a null bundle.
        return null;
    }

    @Override
    public String getAnalyticsKey() {
        return "goal_overview";
    }

    @Override
    public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getHostActivity().setContentTitle(R.string.goals);

        View view = inflater.inflate(R.layout.fragment_goals, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.goals_list);
        progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);


        // Injection must happen before the adapter is used, since addAll and onCreateViewHolder
        // call its injected providers and managers.
        adapter = new GoalsAdapter(new MyGoalListener());
        inject(adapter);

        setHasOptionsMenu(true);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);

        suggestedGoalsView = (SuggestedGoalsView) view.findViewById(R.id.suggested_goals_view);

        View goalAddFab = view.findViewById(R.id.add_goal);
        goalAddFab.setOnClickListener(new MyOnAddButtonClickListener());

        return view;
    }


    @Override
    public void onStartSafe() {
        super.onStartSafe();
    }

    @Override
    public void onStopSafe() {
        super.onStopSafe();
    }

    @Override
    public boolean onBackPressed() {
        analytics.trackGenericEvent(AnalyticsManager.EventCategory.GOAL, "back", null);

        return super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelectedSafe(MenuItem item) {
        switch (item.getItemId()) {
            //User has clicked on the app_bar_back chevron.
            case android.R.id.home:
                analytics.trackGenericEvent(AnalyticsManager.EventCategory.GOAL, "back", null);
                // fall through
            default:
                return false;
        }
    }

    @Override
    public void onResumeSafe() {
        // The spinner shows on every resume, because goals are fetched again each time the
        // fragment comes back.
        showView(progressBar.getId());

        // Load the current user's goals that have not ended yet
        UserGoalListRef goalRef = UserGoalListRef.getBuilder().setUserId(userManager.getCurrentUserRef().getId()).afterEndDate(new Date()).build();
        userGoalManager.fetchUserGoals(goalRef, new MyFetchGoalsCallback());
    }

    @Override
    protected boolean showNotificationsMenuIcon() {
        return true;
    }


    /**
     * Ids other than the three handled ones leave visibility unchanged.
     */
    private void showView(int viewId) {
        switch (viewId) {
            case R.id.goals_list:
                recyclerView.setVisibility(View.VISIBLE);

                suggestedGoalsView.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                break;
            case R.id.progress_bar:
                recyclerView.setVisibility(View.GONE);

                suggestedGoalsView.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                break;
            case R.id.suggested_goals_view:
                recyclerView.setVisibility(View.GONE);

                suggestedGoalsView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    private void setupSuggestedGoals() {
        // Suggestions 0 to 2 are read by index, so this needs at least three entries from
        // getGoalSuggestion.
        List<GoalModel> goalSuggestions = goalHelper.getGoalSuggestion();

        MySuggestedGoalListener listener = new MySuggestedGoalListener();
        setupSuggestedGoalView(suggestedGoalsView.getFirstSuggestion(), goalSuggestions.get(0), getString(R.string.first_goal_suggestion_title), listener);
        setupSuggestedGoalView(suggestedGoalsView.getSecondSuggestion(), goalSuggestions.get(1), getString(R.string.second_goal_suggestion_title), listener);
        setupSuggestedGoalView(suggestedGoalsView.getThirdSuggestion(), goalSuggestions.get(2), getString(R.string.third_goal_suggestion_title), listener);


        // The banner is built and requested here and then added to the suggestions panel, only
        // when ads are shown.
        if(premiumManager.showAds()) {
            PublisherAdView adView = new PublisherAdView(getContext());
            adView.setAdSizes(AdSize.SMART_BANNER);
            publisherAdController.requestAd(getAnalyticsKey(), null, adView, AdPosition.EMBEDDED);
            suggestedGoalsView.addAdView(adView);
        }
    }

    private void setupSuggestedGoalView(SuggestedGoalView view, GoalModel goalModel, String title, MySuggestedGoalListener listener) {
        // The model is stored as the view tag so MySuggestedGoalListener can read it back on
        // click.
        view.setTag(goalModel);
        view.setTitleText(title);
        view.setText(goalHelper.buildDescriptionString(goalModel, false));
        // The start date is formatted with an abbreviated month and placed into the starts_date
        // string.
        view.setDateText(getString(R.string.starts_date, DateUtils.formatDateTime(getContext(), goalModel.startDate.getTime(), DateUtils.FORMAT_ABBREV_MONTH)));
        view.setOnClickListener(listener);
    }

    private class MyOnAddButtonClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            analytics.trackGenericEvent(AnalyticsManager.EventCategory.GOAL, "goal_create_start", null);
            getHostActivity().show(CreateGoalFragment.class, null, false);
        }
    }

    private class MyFetchGoalsCallback implements FetchCallback<EntityList<UserGoal>> {
        @Override
        public void onFetched(EntityList<UserGoal> entity, UaException e) {
            // The result can come back after the fragment is detached; isAdded skips all view work
            // in that case.
            if (isAdded()) {
                if (e == null) {
                    if (!entity.isEmpty()) {
                        List<UserGoal> supportedGoals = new ArrayList<>();
                        for (UserGoal goal : entity.getAll()) {
                            if (goalHelper.isSupported(goal)) {
                                supportedGoals.add(goal);
                            }
                        }

                        // The list is shown and cleared before the supported check, so if every
                        // goal is unsupported the old rows are gone and the suggestions view
                        // replaces the list.
                        showView(recyclerView.getId());
                        adapter.clear();
                        // The stored favourite id is passed in, so the goal saved by onFavourite
                        // is marked again on the next load.
                        if (!supportedGoals.isEmpty()) {
                            adapter.addAll(supportedGoals, goalHelper.getFavoriteGoalId());
                        } else {
                            setupSuggestedGoals();
                            showView(suggestedGoalsView.getId());
                        }
                    } else {
                        setupSuggestedGoals();
                        showView(suggestedGoalsView.getId());
                    }
                } else {
                    // The error path calls no showView, so the spinner set in onResumeSafe stays
                    // visible.
                    exceptionHandler.handleException("Failed to fetch goals.", e);
                }
            }
        }
    }

    private class MySuggestedGoalListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            GoalModel model = (GoalModel) v.getTag();
            analytics.trackGenericEvent(AnalyticsManager.EventCategory.GOAL, "goal_select_suggested", model.goalType.dateField.getId());
            getHostActivity().show(CreateGoalFragment.class, CreateGoalFragment.createArgs(model));
        }
    }

    private class MyGoalListener implements GoalViewHolder.Listener {
        @Override
        public void onGoalSelected(int position) {
            // Positions come from goal rows, so getItem returns a real goal here rather than the
            // null used for header or ad.
            GoalItem goalItem = adapter.getItem(position);
            UserGoal userGoal = goalItem.getGoal();
            // A goal still processing opens no detail screen and sends no event.
            if(!goalItem.isProcessing()) {
                analytics.trackGenericEvent(AnalyticsManager.EventCategory.GOAL, "goal_select_active", goalHelper.getDataField(userGoal).getId());
                getHostActivity().show(GoalDetailFragment.class, GoalDetailFragment.createArgs(userGoal, goalItem.getProgress()));
            }
        }

        @Override
        public void onFavourite(int position) {
            // Every goal is unflagged first so only one favourite remains; header and ad entries
            // come back null and are skipped.
            for(int i = 0; i < adapter.getItemCount(); i++) {
                GoalItem item = adapter.getItem(i);
                if(item != null) {
                    item.setFavorite(false);
                }
            }
            GoalItem goalItem = adapter.getItem(position);
            goalItem.setFavorite(true);

            getHostActivity().createSnackBarMessage(getContext().getString(R.string.favourite_goal_message));

            // The chosen goal's id is saved so that the next addAll marks it as the favourite.
            goalHelper.saveFavoriteGoalId(goalItem.getGoal().getRef().getId());
            // The whole list redraws because the old favourite and the new one can be at any
            // positions.
            adapter.notifyDataSetChanged();
            analytics.trackGenericEvent(AnalyticsManager.EventCategory.GOAL, "favorite", null);
        }
    }

}
