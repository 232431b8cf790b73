package com.velvadex.android.trainingplan;

import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.dal.workouts.WorkoutInfo;
import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.FetchCallback;
import com.ua.zenvenix.LocalDate;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.cache.CachePolicy;
import com.ua.zenvenix.internal.trainingplan.session.TrainingPlanSession;
import com.ua.zenvenix.internal.trainingplan.session.TrainingPlanSessionListRef;
import com.ua.zenvenix.internal.trainingplan.session.TrainingPlanSessionManager;
import com.ua.zenvenix.internal.trainingplan.session.TrainingPlanSessionRef;
import com.ua.zenvenix.premium.user.UserManager;
import com.ua.zenvenix.workout.Workout;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Builds the training calendar and fills it with the user's plan sessions from the API, and links
 * a recorded workout to the session it completes.
 */
@Singleton
public class TrainingPlanManager {

    public interface MonthDataAddedCallback {
        void onFetched(TrainingPlanCalendarMonth month, UaException e);
    }

    @Inject
    TrainingPlanSessionManager trainingPlanSessionManager;

    @Inject
    TrainingPlanSettings trainingPlanSettings;

    @Inject
    UserManager userManager;

    private final Map<TrainingPlanCalendarYearMonth, List<TrainingPlanSession>> sessionCache = new HashMap<>();

    @Inject
    public TrainingPlanManager() {
    }

    /**
     * The month's whole weeks, starting on Sunday or Monday as the settings say, without sessions.
     */
    public TrainingPlanCalendarMonth createMonth(TrainingPlanCalendarYearMonth yearMonth) {
        TrainingPlanCalendarMonth month = new TrainingPlanCalendarMonth(yearMonth);
        int firstDayOfWeek = trainingPlanSettings.getWeekStartsOnSunday() ? Calendar.SUNDAY : Calendar.MONDAY;

        Calendar day = Calendar.getInstance();
        day.clear();
        day.set(yearMonth.getYear(), yearMonth.getMonth(), 1);
        while (day.get(Calendar.DAY_OF_WEEK) != firstDayOfWeek) {
            day.add(Calendar.DAY_OF_MONTH, -1);
        }

        Calendar afterMonth = Calendar.getInstance();
        afterMonth.clear();
        afterMonth.set(yearMonth.getYear(), yearMonth.getMonth(), 1);
        afterMonth.add(Calendar.MONTH, 1);

        while (day.before(afterMonth)) {
            TrainingPlanCalendarWeek week = new TrainingPlanCalendarWeek();
            for (int i = 0; i < 7; i++) {
                boolean inMonth = day.get(Calendar.MONTH) == yearMonth.getMonth();
                week.days.add(new TrainingPlanCalendarDay(LocalDate.fromCalendar(day), inMonth));
                day.add(Calendar.DAY_OF_MONTH, 1);
            }
            month.weeks.add(week);
        }
        return month;
    }

    /**
     * Fills the month with the sessions of its weeks. With CACHE_ELSE_NETWORK (and no forced
     * refresh) a month fetched before is filled from memory without a request.
     */
    public void fetchTrainingPlanMonthData(final TrainingPlanCalendarMonth month, boolean forceRefresh,
                                           CachePolicy cachePolicy, final MonthDataAddedCallback callback) {
        final TrainingPlanCalendarYearMonth yearMonth = month.getYearMonth();
        List<TrainingPlanSession> cached = sessionCache.get(yearMonth);
        if (!forceRefresh && cached != null
                && (cachePolicy == CachePolicy.CACHE_ELSE_NETWORK || cachePolicy == CachePolicy.CACHE_ONLY)) {
            month.setSessions(cached);
            callback.onFetched(month, null);
            return;
        }

        TrainingPlanSessionListRef ref = TrainingPlanSessionListRef.getBuilder()
                .setUserId(userManager.getCurrentUserRef().getId())
                .setStartDate(month.getFirstDate())
                .setEndDate(month.getLastDate())
                .build();
        trainingPlanSessionManager.fetchTrainingPlanSessionList(ref, new FetchCallback<EntityList<TrainingPlanSession>>() {
            @Override
            public void onFetched(EntityList<TrainingPlanSession> sessions, UaException e) {
                if (e == null) {
                    sessionCache.put(yearMonth, sessions.getAll());
                    month.setSessions(sessions.getAll());
                } else {
                    MmfLogger.warn("TrainingPlanManager failed to fetch the sessions of the month.", e);
                }
                callback.onFetched(month, e);
            }
        });
    }

    /**
     * Forgets the months read so far, so that the next read asks the API (after a plan is made).
     */
    public void clearMonthData() {
        sessionCache.clear();
    }

    /**
     * When a plan session was being recorded and the workout took place on its day, links the
     * session to the saved workout and clears the current session.
     */
    public void patchSessionWithWorkoutRef(WorkoutInfo workoutInfo, Workout workout) {
        String sessionHref = trainingPlanSettings.getCurrentSessionHref();
        if (sessionHref == null || workout == null || workout.getRef() == null) {
            return;
        }
        try {
            TrainingPlanSessionRef sessionRef = new TrainingPlanSessionRef(null, sessionHref);
            TrainingPlanSession session = trainingPlanSessionManager.fetchTrainingPlanSession(sessionRef);
            Calendar start = Calendar.getInstance();
            start.setTime(workout.getStartTime());
            if (session.getDate() != null && session.getDate().equals(LocalDate.fromCalendar(start))) {
                trainingPlanSessionManager.patchTrainingPlanSessionWorkout(sessionRef, workout.getRef());
                sessionCache.clear();
            }
            trainingPlanSettings.setCurrentSession(null, null);
        } catch (UaException e) {
            MmfLogger.warn("TrainingPlanManager failed to link the workout to its session.", e);
        }
    }
}
