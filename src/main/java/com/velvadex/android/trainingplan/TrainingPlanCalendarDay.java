package com.velvadex.android.trainingplan;

import com.ua.zenvenix.LocalDate;
import com.ua.zenvenix.internal.trainingplan.session.TrainingPlanSession;

import java.util.ArrayList;
import java.util.List;

/**
 * One day of the training calendar and the sessions planned on it.
 */
public class TrainingPlanCalendarDay {

    public final LocalDate date;
    /**
     * False for the days of the neighbouring months that fill the first and last week.
     */
    public final boolean inMonth;
    public final List<TrainingPlanSession> sessions = new ArrayList<>();

    public TrainingPlanCalendarDay(LocalDate date, boolean inMonth) {
        this.date = date;
        this.inMonth = inMonth;
    }

    public boolean hasSessions() {
        return !sessions.isEmpty();
    }
}
