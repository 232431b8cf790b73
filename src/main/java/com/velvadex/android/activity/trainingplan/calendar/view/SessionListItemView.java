/*
 * Builds one vertical list row for a training-plan session from two text views, the title and a
 * detail line. The listener supplies the distance and duration formatters while the row is built.
 * It is also called with the session on each tap, so one SessionListItemSelected serves both
 * formatting and selection.
 */
package com.velvadex.android.activity.trainingplan.calendar.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvadex.android.activity.format.DistanceFormat;
import com.velvadex.android.activity.format.DurationFormat;
import com.velvadex.android.dal.workouts.pending.ActivityTypeManagerHelper;
import com.ua.zenvenix.activitytype.ActivityTypeManager;
import com.ua.zenvenix.internal.trainingplan.session.TrainingPlanSession;

/**
 * A session in the week's list: title, day, planned distance or time; a tap opens it.
 */
public class SessionListItemView extends LinearLayout {

    public SessionListItemView(Context context, final TrainingPlanSession session, final SessionListItemSelected listener) {
        super(context);
        setOrientation(VERTICAL);
        setPadding(0, 12, 0, 12);

        TextView title = new TextView(context);
        title.setText(session.getTitle());
        addView(title);

        TextView detail = new TextView(context);
        // A null date gives an empty start, so the detail may open with the two spaces before the
        // amount.
        String text = session.getDate() != null ? session.getDate().toString() : "";
        // Distance takes precedence. Duration is shown only when the distance is null or not
        // positive, and with neither the line holds just the date.
        if (session.getDistance() != null && session.getDistance() > 0) {
            text += "  " + listener.getDistanceFormat().formatShort(session.getDistance(), true);
        } else if (session.getDuration() != null && session.getDuration() > 0) {
            // intValue drops any fraction of the duration.
            text += "  " + listener.getDurationFormat().formatShort(session.getDuration().intValue());
        }
        detail.setText(text);
        addView(detail);

        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onSessionListItemSelected(session);
            }
        });
    }

    /**
     * Implemented by the host; the row calls its format getters while it is built and
     * onSessionListItemSelected on each tap.
     */
    public interface SessionListItemSelected {
        void onSessionListItemSelected(TrainingPlanSession session);

        ActivityTypeManager getActivityTypeManager();

        ActivityTypeManagerHelper getActivityTypeManagerHelper();

        DistanceFormat getDistanceFormat();

        DurationFormat getDurationFormat();
    }
}
