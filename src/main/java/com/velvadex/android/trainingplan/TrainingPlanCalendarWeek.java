package com.velvadex.android.trainingplan;

import com.ua.zenvenix.internal.trainingplan.session.TrainingPlanSession;

import java.util.ArrayList;
import java.util.List;

/**
 * Seven days of the training calendar, from the week's first day.
 */
public class TrainingPlanCalendarWeek {

    public final List<TrainingPlanCalendarDay> days = new ArrayList<>();

    public List<TrainingPlanCalendarDay> getDays() {
        return days;
    }

    /**
     * The sessions of the week, day by day.
     */
    public List<TrainingPlanSession> getSessions() {
        List<TrainingPlanSession> sessions = new ArrayList<>();
        for (TrainingPlanCalendarDay day : days) {
            sessions.addAll(day.sessions);
        }
        return sessions;
    }

    public boolean hasSessions() {
        for (TrainingPlanCalendarDay day : days) {
            if (day.hasSessions()) {
                return true;
            }
        }
        return false;
    }
}
