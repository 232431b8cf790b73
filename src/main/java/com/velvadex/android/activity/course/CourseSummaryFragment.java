/*
 * Shows a route course's name, distance, shape, top leader time and the user's attempts. Data can
 * arrive through the update overloads before or after the view exists: each one saves its input,
 * and onCreateViewSafe applies anything saved. MapLayoutHelper moves the drawn shape between the
 * summary card and a full-screen container supplied by the host, and CoursePathView draws the
 * course points fitted to its size. setFullScreenMap must be called before the view is created,
 * since the helper is given the container then.
 */
package com.velvadex.android.activity.course;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.velvadex.android.R;
import com.velvadex.android.activity.format.DistanceFormat;
import com.velvadex.android.activity.format.DurationFormat;
import com.velvadex.android.config.BaseFragment;
import com.ua.jalriro.api.courseLeaderboard.model.CourseLeaderboard;
import com.ua.jalriro.api.courseUserHistory.model.CourseUserHistory;
import com.ua.jalriro.api.routeCourses.model.RouteCourseTO;
import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.activitytype.ActivityType;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * The summary tab of a course: its name, distance, the course's shape, the leader's time and the
 * user's own attempts. A tap on the shape shows it full screen; back returns it.
 */
public class CourseSummaryFragment extends BaseFragment {
    private static final String ARG_ROUTE_COURSE = "routeCourse";

    @Inject
    DistanceFormat distanceFormat;
    @Inject
    DurationFormat durationFormat;

    /**
     * Made again with each new view, bound to the path view and containers of that view.
     */
    MapLayoutHelper mapLayoutHelper;

    private FrameLayout fullScreenMap;
    private TextView leaderText;
    private TextView historyText;
    private CoursePathView pathView;
    /**
     * Kept so that data which arrives before onCreateViewSafe can be shown once the views exist.
     */
    private CourseLeaderboard courseLeaderboard;
    private CourseUserHistory userHistory;
    private List<Location> locations;

    public static Bundle createArgs(RouteCourseTO routeCourse, ActivityType activityType, EntityRef userRef) {
        Bundle args = new Bundle();
        args.putSerializable(ARG_ROUTE_COURSE, routeCourse);
        return args;
    }

    public void setFullScreenMap(FrameLayout fullScreenMap) {
        // Read only when the view is built, so setting it later does not affect the current
        // helper.
        this.fullScreenMap = fullScreenMap;
    }

    @Override
    public String getAnalyticsKey() {
        return "course_summary";
    }

    @Override
    public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Unlike the awards tab, this one expects the course to be present and reads it without a
        // null check.
        RouteCourseTO routeCourse = (RouteCourseTO) getArguments().getSerializable(ARG_ROUTE_COURSE);
        View layout = inflater.inflate(R.layout.fragment_course_summary, container, false);
        ((TextView) layout.findViewById(R.id.course_summary_name)).setText(routeCourse.getCourseName());

        // The distance view shows only when the course has a distance; otherwise it keeps its
        // layout visibility.
        if (routeCourse.getCourseStatsTO() != null && routeCourse.getCourseStatsTO().getDistance() != null) {
            TextView distance = (TextView) layout.findViewById(R.id.course_summary_distance);
            distance.setText(distanceFormat.formatShort(routeCourse.getCourseStatsTO().getDistance(), true));
            distance.setVisibility(View.VISIBLE);
        }

        FrameLayout mapContainer = (FrameLayout) layout.findViewById(R.id.course_summary_map);
        pathView = new CoursePathView(getActivity());
        // The helper adds the path view to the summary container right away, so it is drawn there
        // first.
        mapLayoutHelper = new MapLayoutHelper(pathView, mapContainer, fullScreenMap);
        pathView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap only expands the shape; while it is full screen, taps do nothing.
                if (mapLayoutHelper.isUsingMainLayout()) {
                    mapLayoutHelper.switchToFullScreenLayout();
                }
            }
        });

        leaderText = (TextView) layout.findViewById(R.id.course_summary_leader);
        historyText = (TextView) layout.findViewById(R.id.course_summary_history);
        // Data saved before the view existed is applied now, in the same way as a live update.
        if (courseLeaderboard != null) update(courseLeaderboard);
        if (userHistory != null) update(userHistory);
        if (locations != null) update(locations);
        return layout;
    }

    public void update(CourseLeaderboard courseLeaderboard) {
        this.courseLeaderboard = courseLeaderboard;
        // Only the first leader is shown, and only if it has a duration; otherwise the text is
        // left as it was.
        if (leaderText != null && courseLeaderboard.getLeaders() != null && !courseLeaderboard.getLeaders().isEmpty()
                && courseLeaderboard.getLeaders().get(0).getDuration() != null) {
            // The duration is cut to a whole number before formatting, so any fraction is dropped.
            leaderText.setText(getString(R.string.course_summary_leader, courseLeaderboard.getLeaders().get(0).getDisplayName(),
                    durationFormat.format(courseLeaderboard.getLeaders().get(0).getDuration().intValue())));
        }
    }

    public void update(CourseUserHistory userHistory) {
        this.userHistory = userHistory;
        if (historyText != null && userHistory.getAttempts() != null) {
            // With no best duration the template gets an empty string, so the attempt count still
            // shows.
            String best = userHistory.getBestDuration() != null
                    ? durationFormat.format(userHistory.getBestDuration().intValue()) : "";
            // The attempt count picks the plural form and also fills the text, followed by the
            // best time.
            historyText.setText(getResources().getQuantityString(R.plurals.course_summary_attempts,
                    userHistory.getAttempts(), userHistory.getAttempts(), best));
        }
    }

    public void update(List<Location> locations) {
        this.locations = locations;
        if (pathView != null) {
            // Before the view exists the points are only saved, for onCreateViewSafe to pass on.
            pathView.setLocations(locations);
        }
    }

    /** Moves the course shape between the summary and the full-screen layout. */
    static class MapLayoutHelper {
        /**
         * A View has one parent at a time, so this one view is moved between the two containers
         * rather than copied.
         */
        private final View mapView;
        private final ViewGroup mainLayout;
        private final ViewGroup fullScreenLayout;

        MapLayoutHelper(View mapView, ViewGroup mainLayout, ViewGroup fullScreenLayout) {
            this.mapView = mapView;
            this.mainLayout = mainLayout;
            this.fullScreenLayout = fullScreenLayout;
            // Added here, so a new helper always starts in the summary layout.
            mainLayout.addView(mapView);
        }

        boolean isUsingMainLayout() {
            // Compares parents, so it stays right however the view was last moved.
            return mapView.getParent() == mainLayout;
        }

        void switchToMainLayout() {
            move(fullScreenLayout, mainLayout);
        }

        void switchToFullScreenLayout() {
            // With no full-screen container set, the shape stays in the summary.
            if (fullScreenLayout != null) {
                move(mainLayout, fullScreenLayout);
            }
        }

        private void move(ViewGroup from, ViewGroup to) {
            // Removed before adding, because a view that still has a parent cannot be added
            // elsewhere.
            from.removeView(mapView);
            to.addView(mapView);
            // Only the full-screen container is hidden when emptied; the summary container stays
            // visible while the shape is full screen.
            from.setVisibility(from == fullScreenLayout ? View.GONE : View.VISIBLE);
            to.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Draws the course's points as a line, scaled to the view.
     */
    private static class CoursePathView extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        /**
         * Never null, so onDraw can test its size without a null check.
         */
        private List<Location> locations = new ArrayList<>();

        CoursePathView(Context context) {
            super(context);
            paint.setColor(Color.RED);
            paint.setStyle(Paint.Style.STROKE);
            // 4 density-independent pixels, so a density of 2 gives an 8-pixel stroke.
            paint.setStrokeWidth(4 * context.getResources().getDisplayMetrics().density);
        }

        void setLocations(List<Location> locations) {
            this.locations = locations != null ? locations : new ArrayList<Location>();
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // A line needs two points, so zero or one point draws nothing.
            if (locations.size() < 2) {
                return;
            }
            // The negative Double.MAX_VALUE is the lowest finite double, so the first point always
            // sets each maximum.
            double minLat = Double.MAX_VALUE, maxLat = -Double.MAX_VALUE, minLng = Double.MAX_VALUE, maxLng = -Double.MAX_VALUE;
            for (Location location : locations) {
                minLat = Math.min(minLat, location.getLatitude());
                maxLat = Math.max(maxLat, location.getLatitude());
                minLng = Math.min(minLng, location.getLongitude());
                maxLng = Math.max(maxLng, location.getLongitude());
            }
            // One span for both axes keeps the shape's proportions. The floor of 1e-9 prevents
            // division by zero when all points are the same.
            double span = Math.max(Math.max(maxLat - minLat, maxLng - minLng), 1e-9);
            // Padding twice the stroke width keeps the thick line inside the view.
            float pad = paint.getStrokeWidth() * 2;
            // Fits into the smaller side: a 400 by 300 view with 16 pixels of padding gives 300 -
            // 32 = 268.
            float size = Math.min(getWidth(), getHeight()) - 2 * pad;
            Path path = new Path();
            for (int i = 0; i < locations.size(); i++) {
                // Longitude grows rightward, so the westernmost point sits at x = pad, which is 16
                // in the example above.
                float x = pad + (float) ((locations.get(i).getLongitude() - minLng) / span * size);
                // Screen y grows downward, so latitude is measured from maxLat: the northernmost
                // point gets y = pad and points further south go lower.
                float y = pad + (float) ((maxLat - locations.get(i).getLatitude()) / span * size);
                if (i == 0) {
                    // The first point starts the path and each later one adds a segment to it.
                    path.moveTo(x, y);
                } else {
                    path.lineTo(x, y);
                }
            }
            canvas.drawPath(path, paint);
        }
    }
}
