/*
 * Holds the weeks and days that TrainingPlanManager.createMonth builds, starting from an empty
 * weeks list. The first and last dates come from the ends of that list. setSessions clears every
 * day and then places each session by a linear date lookup, and the hasSessions checks read the
 * result.
 */
package com.velvadex.android.trainingplan;

import com.ua.zenvenix.LocalDate;
import com.ua.zenvenix.internal.trainingplan.session.TrainingPlanSession;

import java.util.ArrayList;
import java.util.List;

/**
 * A month of the training calendar as whole weeks, with the sessions of each day.
 */
public class TrainingPlanCalendarMonth {

    public final TrainingPlanCalendarYearMonth yearMonth;
    public final List<TrainingPlanCalendarWeek> weeks = new ArrayList<>();

    public TrainingPlanCalendarMonth(TrainingPlanCalendarYearMonth yearMonth) {
        this.yearMonth = yearMonth;
    }

    public TrainingPlanCalendarYearMonth getYearMonth() {
        return yearMonth;
    }

    public List<TrainingPlanCalendarWeek> getWeeks() {
        return weeks;
    }

    public LocalDate getFirstDate() {
        // Needs at least one week with one day; an empty list throws IndexOutOfBoundsException.
        return weeks.get(0).days.get(0).date;
    }

    public LocalDate getLastDate() {
        // This can be a day of the following month, whose inMonth is false.
        TrainingPlanCalendarWeek lastWeek = weeks.get(weeks.size() - 1);
        return lastWeek.days.get(lastWeek.days.size() - 1).date;
    }

    /**
     * Checks every shown day, up to 42 for six weeks, and returns null for a date outside them.
     */
    public TrainingPlanCalendarDay getDay(LocalDate date) {
        for (TrainingPlanCalendarWeek week : weeks) {
            for (TrainingPlanCalendarDay day : week.days) {
                if (day.date.equals(date)) {
                    return day;
                }
            }
        }
        return null;
    }

    /**
     * Puts each session on its day; sessions outside the shown weeks are dropped.
     */
    public void setSessions(List<TrainingPlanSession> sessions) {
        for (TrainingPlanCalendarWeek week : weeks) {
            for (TrainingPlanCalendarDay day : week.days) {
                // Clearing first makes a repeated call replace the sessions instead of appending
                // duplicates.
                day.sessions.clear();
            }
        }
        for (TrainingPlanSession session : sessions) {
            // Sessions without a date, or dated outside the shown weeks, get no day.
            TrainingPlanCalendarDay day = session.getDate() == null ? null : getDay(session.getDate());
            if (day != null) {
                day.sessions.add(session);
            }
        }
    }

    public boolean hasSessions() {
        // Stops at the first week with a session; an empty weeks list gives false.
        for (TrainingPlanCalendarWeek week : weeks) {
            if (week.hasSessions()) {
                return true;
            }
        }
        return false;
    }
}
