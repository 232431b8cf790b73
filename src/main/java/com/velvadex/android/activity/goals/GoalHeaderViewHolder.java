package com.velvadex.android.activity.goals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.velvadex.android.R;

/**
 * The head of the goals list: the days left in the current week.
 */
public class GoalHeaderViewHolder extends RecyclerView.ViewHolder {
    private final TextView daysLeft;

    public GoalHeaderViewHolder(View itemView) {
        super(itemView);
        daysLeft = (TextView) itemView.findViewById(R.id.goals_header_days_left);
    }

    public void init(int daysLeftInWeek) {
        daysLeft.setText(itemView.getResources().getQuantityString(R.plurals.goal_days_left, daysLeftInWeek, daysLeftInWeek));
    }
}
