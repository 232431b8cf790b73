/*
 * Binds one GoalItem to a row of the goals list. The row shows the description as its title, the
 * favourite mark, a start-date line for goals that begin in the future, and a percent bar with
 * matching text. init stores the item and the adapter position and draws the current progress,
 * which reads 0% until progress is known. It starts a fetch only for a started goal whose progress
 * is missing and not already being fetched. A click and a long click each report the position
 * stored at bind time to the Listener.
 */
package com.velvadex.android.activity.goals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.velvadex.android.R;
import com.ua.zenvenix.internal.usergoal.UserGoal;

import java.util.Date;

/**
 * A row of the goals list: the goal's title, its progress this week and the favourite mark.
 * A tap opens the goal, a long tap makes it the favourite.
 */
public class GoalViewHolder extends RecyclerView.ViewHolder {
    private final TextView title;
    private final ProgressBar progressBar;
    private final TextView progressText;
    private final TextView startDate;
    private final View favorite;
    private final Listener listener;
    private GoalItem item;

    public GoalViewHolder(View itemView, Listener listener) {
        super(itemView);
        this.listener = listener;
        title = (TextView) itemView.findViewById(R.id.goal_title);
        progressBar = (ProgressBar) itemView.findViewById(R.id.goal_progress);
        progressText = (TextView) itemView.findViewById(R.id.goal_progress_text);
        startDate = (TextView) itemView.findViewById(R.id.goal_start_date);
        favorite = itemView.findViewById(R.id.goal_favorite);
    }

    public void init(final GoalItem item, final int position) {
        this.item = item;
        UserGoal goal = item.getGoal();
        title.setText(item.getDescription());
        favorite.setVisibility(item.isFavorite() ? View.VISIBLE : View.GONE);

        // A goal with no start date counts as started, and so does one starting exactly now,
        // because only a start strictly after now counts as not started. For example, a goal
        // starting tomorrow shows the starts line and skips the fetch.
        boolean started = goal.getStartDate() == null || !goal.getStartDate().after(new Date());
        startDate.setVisibility(started ? View.GONE : View.VISIBLE);
        if (!started) {
            startDate.setText(itemView.getContext().getString(R.string.starts_date,
                    android.text.format.DateUtils.formatDateTime(itemView.getContext(), goal.getStartDate().getTime(),
                            android.text.format.DateUtils.FORMAT_ABBREV_MONTH)));
        }
        showProgress();
        // The isProcessing check keeps a rebind from launching a second fetch while the first is
        // still running.
        if (started && item.getProgress() == null && !item.isProcessing()) {
            item.fetchProgress(new Runnable() {
                @Override
                public void run() {
                    // Redraws only if this holder still shows the item that ran the fetch; if the
                    // holder was rebound to another item meanwhile, the callback does nothing.
                    if (GoalViewHolder.this.item == item) {
                        showProgress();
                    }
                }
            });
        }

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onGoalSelected(position);
            }
        });
        itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                listener.onFavourite(position);
                return true;
            }
        });
    }

    private void showProgress() {
        // Progress is 0 while unknown; otherwise GoalHelper computes it from the goal and its
        // progress, and that one value drives both the bar and the text.
        int percent = item.getProgress() != null
                ? item.goalHelper.getPercentComplete(item.getGoal(), item.getProgress()) : 0;
        progressBar.setProgress(percent);
        progressText.setText(itemView.getContext().getString(R.string.goal_percent_complete, percent));
    }

    public interface Listener {
        void onGoalSelected(int position);

        void onFavourite(int position);
    }
}
