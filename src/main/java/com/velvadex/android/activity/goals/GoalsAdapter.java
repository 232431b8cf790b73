/*
 * Feeds a RecyclerView one flat list mixing three kinds of rows: a header, one row per user goal,
 * and an optional ad row. addAll turns UserGoal objects into GoalItem rows, picks exactly one
 * favourite and may insert an ad marker, then redraws. getItemViewType maps each entry's runtime
 * class to a layout, which onCreateViewHolder inflates and onBindViewHolder fills. The injected
 * fields must be set before addAll or onCreateViewHolder runs, since both use them.
 */
package com.velvadex.android.activity.goals;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.velvadex.android.R;
import com.velvadex.android.ads.PublisherAdController;
import com.velvadex.android.premium.PremiumManager;
import com.ua.zenvenix.internal.usergoal.UserGoal;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;

public class GoalsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int VIEW_TYPE_HEADER = 0;
    private static final int VIEW_TYPE_GOAL_ITEM = 1;
    private static final int VIEW_TYPE_AD = 2;

    /**
     * Holds header and ad markers alongside real goal rows, so positions here are raw list
     * positions, not goal indexes.
     */
    private List<GoalItem> goalItems = new ArrayList<>();
    private GoalViewHolder.Listener listener;

    @Inject Provider<GoalItem> goalItemProvider;
    @Inject Provider<PublisherAdController> publisherAdControllerProvider;
    @Inject PremiumManager premiumManager;
    @Inject GoalHelper goalHelper;

    public GoalsAdapter(GoalViewHolder.Listener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;

        switch (viewType) {
            case VIEW_TYPE_HEADER:
                holder = new GoalHeaderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.goals_list_header, parent, false));
                break;
            case VIEW_TYPE_GOAL_ITEM:
                holder = new GoalViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.goal_list_item, parent, false), listener);
                break;
            case VIEW_TYPE_AD:
                // Each new ad row takes a fresh controller from the provider instead of sharing
                // one across rows.
                holder = new GoalAdViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.goal_ad_item, parent, false), publisherAdControllerProvider.get());
                break;
            default:
                throw new IllegalStateException("There is no holder for this view type.");
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case VIEW_TYPE_HEADER:
                GoalHeaderViewHolder headerViewHolder = (GoalHeaderViewHolder) holder;
                // The header shows only the days left in the week; it reads nothing from its list
                // entry.
                headerViewHolder.init(goalHelper.getDaysLeftInWeek());
                break;

            case VIEW_TYPE_GOAL_ITEM:
                GoalItem item = getItem(position);
                GoalViewHolder goalViewHolder = (GoalViewHolder) holder;
                goalViewHolder.init(item, position);
                break;

            case VIEW_TYPE_AD:
                GoalAdViewHolder goalAdViewHolder = (GoalAdViewHolder) holder;
                goalAdViewHolder.bind();
                break;

            default:
                throw new IllegalStateException("There is no view type for this position.");
        }
    }

    @Override
    public int getItemCount() {
        return goalItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The header test comes first; any entry that is neither a header nor an ad counts as a
        // goal row.
        return goalItems.get(position) instanceof GoalHeader
                ? VIEW_TYPE_HEADER
                : goalItems.get(position) instanceof GoalAd ? VIEW_TYPE_AD : VIEW_TYPE_GOAL_ITEM;
    }

    /**
     * Returns null for header and ad positions, so callers that walk every position must check for
     * null.
     */
    public GoalItem getItem(int position) {
        GoalItem goalItem = goalItems.get(position);
        if(goalItem instanceof GoalHeader || goalItem instanceof  GoalAd) {
            return null;
        }
        return goalItems.get(position);
    }

    /**
     * Appends rather than replaces, so callers clear first to avoid a second header; a null list
     * changes nothing, while an empty list still adds a header and may add an ad.
     */
    public void addAll(List<UserGoal> goals, @NonNull String favoriteGoalId) {
        if (goals != null) {
            goalItems.add(new GoalHeader());

            boolean hasFavorite = false;
            List<GoalItem> tempGoalItems = new ArrayList<>();
            for (UserGoal goal : goals) {
                GoalItem item = goalItemProvider.get();
                item.init(goal);
                // The favourite is matched by goal id; if several goals shared that id, each would
                // be flagged.
                if(goal.getRef().getId().equals(favoriteGoalId)) {
                    hasFavorite = true;
                    item.setFavorite(true);
                } else {
                    item.setFavorite(false);
                }
                tempGoalItems.add(item);
            }

            // When no id matches, the first goal becomes the favourite, so a non-empty list always
            // shows one.
            if(!hasFavorite && tempGoalItems.size() > 0) {
                tempGoalItems.get(0).setFavorite(true);
            }

            goalItems.addAll(tempGoalItems);

            if(premiumManager.showAds()) {
                GoalAd goalItem = new GoalAd();

                // Index 4 puts the ad after the header and three goals; for example, five goals
                // give six entries and the ad lands at 4, while two goals give three entries and
                // the ad goes last at 3.
                if(goalItems.size() < 4) {
                    goalItems.add(goalItem);
                } else {
                    goalItems.add(4, goalItem);
                }
            }

            notifyDataSetChanged();
        }
    }

    public void clear() {
        goalItems.clear();
        notifyDataSetChanged();
    }


    /**
     * Empty subclasses that only tag list entries for the instanceof checks; they carry no goal.
     */
    private class GoalHeader extends GoalItem {
    }

    private class GoalAd extends GoalItem {
    }
}
