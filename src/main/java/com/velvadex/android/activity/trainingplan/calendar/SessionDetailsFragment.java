/*
 * Shows one training-plan session and the name of the plan it belongs to. createArgs packs the two
 * hrefs. onCreateViewSafe inflates the layout, keeps it in the view field and starts
 * MySessionLoader with both hrefs. onExecute fetches the session and then the plan, and
 * onPostExecute fills the text views through setText. A failed session fetch cancels the whole
 * display, while a failed plan fetch only leaves the plan line untouched.
 */
package com.velvadex.android.activity.trainingplan.calendar;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.velvadex.android.R;
import com.velvadex.android.activity.format.DistanceFormat;
import com.velvadex.android.activity.format.DurationFormat;
import com.velvadex.android.common.UaExceptionHandler;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.dal.ExecutorTask;
import com.ua.zenvenix.BaseReference;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.internal.trainingplan.recurring.TrainingPlanRecurringManager;
import com.ua.zenvenix.internal.trainingplan.session.TrainingPlanSession;
import com.ua.zenvenix.internal.trainingplan.session.TrainingPlanSessionManager;
import com.ua.zenvenix.internal.trainingplan.session.TrainingPlanSessionRef;

import javax.inject.Inject;

/**
 * A plan session's title, day, distance or time and notes (from its href), and its plan's name
 * (from the plan's href).
 */
public class SessionDetailsFragment extends BaseFragment {

    /**
     * Packs the session and plan hrefs under the keys that onCreateViewSafe reads back, ready to
     * be set as this fragment's arguments.
     */
    public static Bundle createArgs(String sessionHref, String planHref) {
        Bundle args = new Bundle();
        args.putString(ARG_SESSION_HREF, sessionHref);
        args.putString(ARG_PLAN_HREF, planHref);
        return args;
    }

    /**
     * Bundle keys shared by createArgs and onCreateViewSafe; renaming one side alone loses that
     * argument.
     */
    private static final String ARG_SESSION_HREF = "sessionHref";
    private static final String ARG_PLAN_HREF = "planHref";

    @Inject
    TrainingPlanSessionManager trainingPlanSessionManager;
    @Inject
    TrainingPlanRecurringManager trainingPlanRecurringManager;
    @Inject
    DistanceFormat distanceFormat;
    @Inject
    DurationFormat durationFormat;
    @Inject
    UaExceptionHandler exceptionHandler;

    /**
     * The inflated layout, set in onCreateViewSafe; setText finds its children here, so it may
     * only run after that.
     */
    private View view;

    @Override
    public String getAnalyticsKey() {
        return "training_plan_session";
    }

    @Override
    public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getHostActivity().setContentTitle(R.string.tp_training_plans);
        view = inflater.inflate(R.layout.fragment_session_details, container, false);
        // The session href goes first and the plan href second, matching hrefs[0] and hrefs[1] in
        // onExecute.
        new MySessionLoader().execute(getArguments().getString(ARG_SESSION_HREF), getArguments().getString(ARG_PLAN_HREF));
        return view;
    }

    /**
     * The id must name a TextView inside the inflated layout, or the lookup or the cast fails.
     */
    private void setText(int id, String text) {
        ((TextView) view.findViewById(id)).setText(text);
    }

    /** Gives the session and its plan (the plan as null when it can't be read). */
    private class MySessionLoader extends ExecutorTask<String, Void, Object[]> {
        @Override
        protected Object[] onExecute(String... hrefs) {
            TrainingPlanSession session;
            try {
                // The session ref carries only the href, with a null id.
                session = trainingPlanSessionManager.fetchTrainingPlanSession(new TrainingPlanSessionRef(null, hrefs[0]));
            } catch (UaException e) {
                exceptionHandler.handleException("Failed to fetch the training plan session.", e);
                // A null result makes onPostExecute show nothing, so the plan is not fetched at
                // all.
                return null;
            }
            // Starts as null so a failed plan fetch still returns the session, with null in the
            // second slot.
            JsonElement plan = null;
            try {
                BaseReference<Object> planRef = new BaseReference<>(null, hrefs[1]);
                plan = trainingPlanRecurringManager.fetchTrainingPlan(planRef);
            } catch (UaException e) {
                exceptionHandler.handleException("Failed to fetch the session's plan.", e);
            }
            // Slot 0 holds the session and slot 1 the plan or null; onPostExecute casts them in
            // that order.
            return new Object[]{session, plan};
        }

        @Override
        protected void onPostExecute(Object[] result) {
            // Skips the update when the fragment is no longer added, since getString needs it
            // attached, or when the session fetch failed.
            if (!isAdded() || result == null) {
                return;
            }
            TrainingPlanSession session = (TrainingPlanSession) result[0];
            setText(R.id.session_title, session.getTitle());
            setText(R.id.session_date, session.getDate() != null ? session.getDate().toString() : null);
            // Distance wins over duration: a session with both only shows its distance. With
            // neither positive, the amount field keeps its layout text.
            if (session.getDistance() != null && session.getDistance() > 0) {
                setText(R.id.session_amount, distanceFormat.formatShort(session.getDistance(), true));
            } else if (session.getDuration() != null && session.getDuration() > 0) {
                // intValue drops any fraction of the duration before formatting.
                setText(R.id.session_amount, durationFormat.formatShort(session.getDuration().intValue()));
            }
            setText(R.id.session_description, session.getDescription());
            JsonElement plan = (JsonElement) result[1];
            // The plan line is set only for a JSON object that has a name member; otherwise it
            // keeps its layout text.
            if (plan != null && plan.isJsonObject() && ((JsonObject) plan).has("name")) {
                setText(R.id.session_plan, getString(R.string.training_plan_of, ((JsonObject) plan).get("name").getAsString()));
            }
        }
    }
}
