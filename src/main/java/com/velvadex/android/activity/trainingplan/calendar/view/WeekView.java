/*
 * Lays out a week's days in one horizontal row. Each DayView gets this row and the shared
 * listener, so a day tap can shade the row through select. Which week is current is tracked by the
 * listener, not here.
 */
package com.velvadex.android.activity.trainingplan.calendar.view;

import android.content.Context;
import android.graphics.Color;
import android.widget.LinearLayout;

import com.velvadex.android.trainingplan.TrainingPlanCalendarDay;
import com.velvadex.android.trainingplan.TrainingPlanCalendarWeek;

/**
 * One week row of the training-plan calendar, a DayView per day. The selected week is shaded.
 */
public class WeekView extends LinearLayout {
    private static final int SELECTED_COLOR = Color.argb(24, 0, 0, 0);

    public WeekView(Context context, TrainingPlanCalendarWeek week, DayView.DaySelectedListener listener) {
        super(context);
        setOrientation(HORIZONTAL);
        for (TrainingPlanCalendarDay day : week.getDays()) {
            // Width 0 with weight 1 gives each day an equal share of the row, so seven days take a
            // seventh each.
            addView(new DayView(context, day, week, this, listener), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
    }

    /**
     * Package-private, so only code in this package, such as DayView.select, shades the row.
     */
    void select() {
        setBackgroundColor(SELECTED_COLOR);
    }

    public void clear() {
        setBackgroundColor(Color.TRANSPARENT);
    }
}
