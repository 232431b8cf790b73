/*
 * Draws one calendar day as a centred text cell and sends its taps to a shared
 * DaySelectedListener. A tap first reports onDayClicked. Then select shades this cell and its
 * WeekView and reports the day and after it the week. select never clears earlier cells, so
 * whoever listens has to call clear on the previously selected DayView and WeekView.
 */
package com.velvadex.android.activity.trainingplan.calendar.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.velvadex.android.trainingplan.TrainingPlanCalendarDay;
import com.velvadex.android.trainingplan.TrainingPlanCalendarWeek;

/**
 * A calendar day: its number, bold with sessions, grey outside the month; a tap selects it and its
 * week.
 */
public class DayView extends TextView {
    /**
     * The shade drawn behind the selected day cell.
     */
    private static final int SELECTED_COLOR = Color.argb(64, 0, 120, 255);

    private final TrainingPlanCalendarDay day;

    public DayView(Context context, final TrainingPlanCalendarDay day, final TrainingPlanCalendarWeek week,
            final WeekView weekView, final DaySelectedListener listener) {
        super(context);
        this.day = day;
        setGravity(Gravity.CENTER);
        setPadding(0, 16, 0, 16);
        // Only the day of the month is shown, for example 7 for the seventh.
        setText(String.valueOf(day.date.getDayOfMonth()));
        if (day.hasSessions()) {
            setTypeface(Typeface.DEFAULT_BOLD);
        }
        if (!day.inMonth) {
            setTextColor(Color.GRAY);
        }
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onDayClicked();
                select(week, weekView, listener);
            }
        });
    }

    public TrainingPlanCalendarDay getDay() {
        return day;
    }

    /**
     * Both cells are shaded before the listener hears of them, and onDaySelected always comes
     * before onWeekSelected.
     */
    void select(TrainingPlanCalendarWeek week, WeekView weekView, DaySelectedListener listener) {
        setBackgroundColor(SELECTED_COLOR);
        weekView.select();
        listener.onDaySelected(day, this);
        listener.onWeekSelected(week, weekView);
    }

    /**
     * Only resets the background; the day and week stay as they were built.
     */
    public void clear() {
        setBackgroundColor(Color.TRANSPARENT);
    }

    public interface DaySelectedListener {
        void onDaySelected(TrainingPlanCalendarDay calendarDay, DayView dayView);

        void onWeekSelected(TrainingPlanCalendarWeek week, WeekView weekView);

        void onDayClicked();
    }
}
