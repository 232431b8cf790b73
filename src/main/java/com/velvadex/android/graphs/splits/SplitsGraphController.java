/*
 * Cuts a workout's distance time series into splits of a chosen length and shows them, one graph
 * config at a time, in the number charts registered with it. compileSplits needs setTimeSeries and
 * setGraphConfigs first; it builds SplitsGraphData with per-split pace and averages of heart rate,
 * cadence and stride length, redraws every chart and posts SplitsGraphDataReadyEvent. Charts join
 * through setOnChartGestureListener, header charts showing only column titles, and arrows join
 * through the arrow setters. currentConfig is shared by all of them: a swipe or an arrow tap moves
 * it, and each move redraws every chart and updates arrow visibility.
 */
package com.velvadex.android.graphs.splits;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.velvadex.android.R;
import com.velvadex.android.activity.format.CadenceFormat;
import com.velvadex.android.activity.format.DistanceFormat;
import com.velvadex.android.activity.format.PaceSpeedFormat;
import com.velvadex.android.activity.format.StrideLengthFormat;
import com.velvadex.android.common.BaseController;
import com.velvadex.android.event.EventBus;
import com.velvadex.android.workout.event.SplitsGraphDataReadyEvent;
import com.ua.zenvenix.activitytype.ActivityType;
import com.ua.zenvenix.workout.TimeSeries;
import com.ua.zenvenix.workout.TimeSeriesData;
import com.ua.zenvenix.workout.WorkoutAggregates;
import com.ua.zenvenix.workout.WorkoutValueEntry;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

/**
 * Works out a workout's splits (the split interval times a kilometre or mile, per the user's units)
 * and shows them in the registered charts, one graph config at a time; a swipe or an arrow moves to
 * the next or previous one.
 */
public class SplitsGraphController extends BaseController {

    /**
     * Metres per kilometre and per mile turn splitInterval into a split length in metres.
     */
    private static final double METERS_PER_KILOMETER = 1000.0;
    private static final double METERS_PER_MILE = 1609.344;
    /**
     * A last part shorter than this share of a split is left out.
     */
    private static final double MIN_LAST_SPLIT_SHARE = 0.05;

    @Inject EventBus eventBus;
    @Inject DistanceFormat distanceFormat;
    @Inject PaceSpeedFormat paceSpeedFormat;
    @Inject StrideLengthFormat strideLengthFormat;
    @Inject CadenceFormat cadenceFormat;

    /**
     * Every registered chart, headers included; renderCharts walks this list.
     */
    private final List<SplitsGraphNumberChart> charts = new ArrayList<>();
    /**
     * Charts that show the column titles instead of split rows; each is also in charts.
     */
    private final List<SplitsGraphNumberChart> headerCharts = new ArrayList<>();
    /**
     * The order of this list is the order a swipe or arrow walks through.
     */
    private final List<SplitsGraphConfig> graphConfigs = new ArrayList<>();

    private WorkoutAggregates workoutAggregates;
    private TimeSeriesData timeSeries;
    private ActivityType activityType;
    /**
     * Split length in the user's distance unit; 1.0 is one kilometre or mile.
     */
    private double splitInterval = 1.0;
    /**
     * Null until compileSplits first succeeds; before then body charts draw nothing and
     * setSplitInterval does not recompile.
     */
    private SplitsGraphData splitsGraphData;
    /**
     * Index into graphConfigs, kept between 0 and the last index by the move methods and set back
     * to 0 when configs change or on reset.
     */
    private int currentConfig;
    private boolean isHeaderSticky;
    // The arrows of each header made, the one in the list and any pinned copy, so that all of
    // them follow the graph shown.
    private final List<ImageView> leftArrows = new ArrayList<>();
    private final List<ImageView> rightArrows = new ArrayList<>();
    private ImageView stickyRightArrow;

    @Inject
    public SplitsGraphController() {
    }

    @Override
    public SplitsGraphController register() {
        return this;
    }

    @Override
    public SplitsGraphController unregister() {
        return this;
    }

    /**
     * Forgets the charts and arrows of the torn-down list views and goes back to the first graph.
     */
    @Override
    public SplitsGraphController reset() {
        // Compiled splits, graph configs and workout inputs are kept, so charts registered next
        // show the same data starting from the first graph.
        charts.clear();
        headerCharts.clear();
        leftArrows.clear();
        rightArrows.clear();
        stickyRightArrow = null;
        isHeaderSticky = false;
        currentConfig = 0;
        return this;
    }

    public SplitsGraphController onPause() {
        return this;
    }

    //////
    // INPUT
    //////

    public SplitsGraphController setWorkoutAggregates(WorkoutAggregates workoutAggregates) {
        this.workoutAggregates = workoutAggregates;
        return this;
    }

    public SplitsGraphController setTimeSeries(TimeSeriesData timeSeries) {
        this.timeSeries = timeSeries;
        return this;
    }

    public SplitsGraphController setActivityType(ActivityType activityType) {
        this.activityType = activityType;
        return this;
    }

    public SplitsGraphController setHasAtlasGear(boolean hasAtlasGear) {
        return this;
    }

    public SplitsGraphController setGraphConfigs(List<SplitsGraphConfig> graphConfigs) {
        // The configs are copied, and currentConfig goes back to 0 so it cannot point past a
        // shorter list.
        this.graphConfigs.clear();
        this.graphConfigs.addAll(graphConfigs);
        this.currentConfig = 0;
        return this;
    }

    public SplitsGraphConfig getCurrentGraphConfig() {
        // Null when no configs are set; render then draws nothing.
        return graphConfigs.isEmpty() ? null : graphConfigs.get(currentConfig);
    }

    /**
     * @return the split length in the user's distance unit (1 for one kilometre or mile)
     */
    public double getSplitInterval() {
        return splitInterval;
    }

    /**
     * Changes the split length (in kilometres or miles) and works the splits out again.
     */
    public SplitsGraphController setSplitInterval(double splitInterval) {
        this.splitInterval = splitInterval;
        // Before a first successful compile the new length is only kept for the next compileSplits
        // call.
        if (splitsGraphData != null) {
            compileSplits();
        }
        return this;
    }

    //////
    // SPLITS
    //////

    /**
     * True when there is at least one split and one graph to show; the data then goes to the charts
     * and out on the bus.
     */
    public boolean compileSplits() {
        // Without distances or configs there is nothing to split or show; the old data and charts
        // stay as they were.
        if (timeSeries == null || timeSeries.getDistanceTimeSeries() == null || graphConfigs.isEmpty()) {
            return false;
        }
        // Example: an interval of 0.5 with imperial units gives 804.672 m; 1.0 with metric gives
        // 1000 m.
        double splitLength = splitInterval
                * (distanceFormat.useImperialForDistance() ? METERS_PER_MILE : METERS_PER_KILOMETER);
        List<SplitsGraphData.Split> splits = computeSplits(timeSeries.getDistanceTimeSeries(), splitLength);
        // With no splits, the previous splitsGraphData stays and no event is posted.
        if (splits.isEmpty()) {
            return false;
        }
        // Stored before renderCharts, because render reads splitsGraphData.
        splitsGraphData = new SplitsGraphData(splitLength, splits);
        renderCharts();
        eventBus.postAsync(new SplitsGraphDataReadyEvent(splitInterval, splitsGraphData));
        return true;
    }

    private List<SplitsGraphData.Split> computeSplits(TimeSeries<WorkoutValueEntry> distance, double splitLength) {
        List<SplitsGraphData.Split> splits = new ArrayList<>();
        // A single sample covers no distance to split.
        if (distance.getSize() < 2) {
            return splits;
        }
        // Splits are measured from the first sample's time and distance, not from zero.
        double splitStartTime = distance.get(0).getOffset();
        double splitStartDistance = distance.get(0).getValue();
        double nextBoundary = splitStartDistance + splitLength;
        WorkoutValueEntry previous = distance.get(0);
        for (int i = 1; i < distance.getSize(); i++) {
            WorkoutValueEntry entry = distance.get(i);
            // One sample may cross several boundaries; each crossing time is interpolated.
            while (entry.getValue() >= nextBoundary && entry.getValue() > previous.getValue()) {
                // Example with 1000 m splits: previous at 300 s and 950 m, entry at 320 s and 1050
                // m give share 0.5 and a crossing at 310 s. The second loop test keeps a flat or
                // falling distance from dividing by zero or going backwards.
                double share = (nextBoundary - previous.getValue()) / (entry.getValue() - previous.getValue());
                double crossingTime = previous.getOffset() + share * (entry.getOffset() - previous.getOffset());
                splits.add(makeSplit(splits.size() + 1, splitLength, splitStartTime, crossingTime));
                splitStartTime = crossingTime;
                splitStartDistance = nextBoundary;
                nextBoundary += splitLength;
            }
            // previous ends as the last sample, whose time and distance close the final part
            // below.
            previous = entry;
        }
        // Example with 1000 m splits: after five full splits ending at 5000 m, a last sample at
        // 5030 m leaves 30 m, under the 50 m minimum, and is dropped; at 5080 m an 80 m split is
        // added.
        double rest = previous.getValue() - splitStartDistance;
        if (rest > splitLength * MIN_LAST_SPLIT_SHARE) {
            splits.add(makeSplit(splits.size() + 1, rest, splitStartTime, previous.getOffset()));
        }
        return splits;
    }

    private SplitsGraphData.Split makeSplit(int number, double distance, double startTime, double endTime) {
        // Duration is in the time series' offset units.
        double duration = endTime - startTime;
        SplitsGraphData.Split split = new SplitsGraphData.Split(number, distance, duration);
        // Pace is left unset for a zero distance or duration; for example 1000 m in 300 s gives
        // 0.3.
        if (distance > 0 && duration > 0) {
            // Pace in seconds per metre, as the pace format takes it.
            split.setValue(SplitsGraphConfig.DATA_TYPE_PACE, duration / distance);
        }
        // Each average covers only this split's own time window.
        split.setValue(SplitsGraphConfig.DATA_TYPE_HEART_RATE, average(timeSeries.getHeartRateTimeSeries(), startTime, endTime));
        split.setValue(SplitsGraphConfig.DATA_TYPE_CADENCE, average(timeSeries.getStrideCadenceTimeSeries(), startTime, endTime));
        split.setValue(SplitsGraphConfig.DATA_TYPE_STRIDE_LENGTH, average(timeSeries.getStrideLengthTimeSeries(), startTime, endTime));
        return split;
    }

    /**
     * The mean of the samples from start (inclusive) to end (exclusive), or null without samples.
     */
    private static Double average(TimeSeries<WorkoutValueEntry> series, double start, double end) {
        // A missing series gives null rather than zero.
        if (series == null) {
            return null;
        }
        double sum = 0;
        int count = 0;
        for (WorkoutValueEntry entry : series) {
            // The end is excluded so a sample exactly on a crossing time is counted in the later
            // split only.
            if (entry.getOffset() >= start && entry.getOffset() < end) {
                sum += entry.getValue();
                count++;
            }
        }
        return count == 0 ? null : sum / count;
    }

    //////
    // CHARTS
    //////

    /**
     * The chart shows the current graph (as column titles when a header); a swipe changes graph.
     */
    public void setOnChartGestureListener(SplitsGraphNumberChart chart, boolean isHeader) {
        // The contains checks keep a chart registered twice from being drawn twice; a header chart
        // is in both lists, so renderCharts covers it too.
        if (!charts.contains(chart)) {
            charts.add(chart);
        }
        if (isHeader && !headerCharts.contains(chart)) {
            headerCharts.add(chart);
        }
        // Each chart gets its own detector, all moving the same currentConfig.
        final GestureDetector detector = new GestureDetector(chart.getContext(), new MySwipeListener());
        chart.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return detector.onTouchEvent(event);
            }
        });
        // Drawn at once with the current graph and any compiled data.
        render(chart);
    }

    public List<SplitsGraphNumberChart> getCharts() {
        return charts;
    }

    public void setLeftArrow(ImageView leftArrow) {
        // A null arrow adds nothing but still refreshes the other arrows' visibility.
        if (leftArrow != null) {
            leftArrows.add(leftArrow);
            leftArrow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showPreviousGraph();
                }
            });
        }
        updateArrows();
    }

    public void setRightArrow(ImageView rightArrow) {
        if (rightArrow != null) {
            rightArrows.add(rightArrow);
            rightArrow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showNextGraph();
                }
            });
        }
        updateArrows();
    }

    public ImageView getRightArrow() {
        // The first right arrow registered, or null when there is none.
        return rightArrows.isEmpty() ? null : rightArrows.get(0);
    }

    public void setStickyRightArrow(ImageView stickyRightArrow) {
        // Replaces any earlier pinned arrow; null takes it out of visibility updates.
        this.stickyRightArrow = stickyRightArrow;
        if (stickyRightArrow != null) {
            stickyRightArrow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showNextGraph();
                }
            });
        }
        updateArrows();
    }

    public void setIsHeaderSticky(boolean isHeaderSticky) {
        this.isHeaderSticky = isHeaderSticky;
    }

    public void showNextGraph() {
        // At the last graph this does nothing; with three configs, index 2 stays 2.
        if (currentConfig < graphConfigs.size() - 1) {
            currentConfig++;
            renderCharts();
        }
    }

    public void showPreviousGraph() {
        // At the first graph this does nothing.
        if (currentConfig > 0) {
            currentConfig--;
            renderCharts();
        }
    }

    private void renderCharts() {
        for (SplitsGraphNumberChart chart : charts) {
            render(chart);
        }
        updateArrows();
    }

    private void updateArrows() {
        // Example with three configs: at index 0 the right arrows show and the left ones are
        // hidden, at index 2 the reverse. INVISIBLE keeps the arrow's space so the header does not
        // shift.
        int right = currentConfig < graphConfigs.size() - 1 ? View.VISIBLE : View.INVISIBLE;
        for (ImageView rightArrow : rightArrows) {
            rightArrow.setVisibility(right);
        }
        if (stickyRightArrow != null) {
            stickyRightArrow.setVisibility(right);
        }
        for (ImageView leftArrow : leftArrows) {
            leftArrow.setVisibility(currentConfig > 0 ? View.VISIBLE : View.INVISIBLE);
        }
    }

    private void render(SplitsGraphNumberChart chart) {
        SplitsGraphConfig config = getCurrentGraphConfig();
        if (config == null) {
            return;
        }
        Context context = chart.getContext();
        // Header charts get the distance column title and the current graph's title, and need no
        // split data.
        if (headerCharts.contains(chart)) {
            chart.setHeader(context.getString(R.string.distance), getTitle(context, config.getDataType()));
            return;
        }
        // Before a successful compile, body charts are left as they are.
        if (splitsGraphData == null) {
            return;
        }
        List<String> leftLabels = new ArrayList<>();
        List<String> rightLabels = new ArrayList<>();
        float[] values = splitsGraphData.getValues(config.getDataType());
        float[] barValues = new float[values.length];
        for (int i = 0; i < values.length; i++) {
            SplitsGraphData.Split split = splitsGraphData.getSplits().get(i);
            // A split within half a metre of the split length counts as full and is labelled with
            // its number; a shorter last split, such as an 80 m tail, is labelled with its
            // distance.
            boolean full = Math.abs(split.getDistance() - splitsGraphData.getSplitLength()) < 0.5;
            leftLabels.add(full ? String.valueOf(split.getNumber()) : distanceFormat.formatShort(split.getDistance(), false));
            rightLabels.add(formatValue(config.getDataType(), split.getValue(config.getDataType())));
            // A faster pace (fewer seconds per metre) gets a longer bar.
            barValues[i] = config.getDataType() == SplitsGraphConfig.DATA_TYPE_PACE && values[i] > 0 ? 1f / values[i] : values[i];
        }
        // Pace values of 0.3 and 0.25 s/m become bars of about 3.33 and 4; each row's left label,
        // bar and right label share an index.
        chart.setRows(leftLabels, barValues, rightLabels);
    }

    private String getTitle(Context context, int dataType) {
        switch (dataType) {
            case SplitsGraphConfig.DATA_TYPE_PACE:
                // Pace or speed label chosen for the activity type.
                return paceSpeedFormat.getPaceOrSpeedLabel(context, activityType, true);
            case SplitsGraphConfig.DATA_TYPE_HEART_RATE:
                return context.getString(R.string.heartrate);
            case SplitsGraphConfig.DATA_TYPE_CADENCE:
                return context.getString(R.string.coaching_cadence);
            case SplitsGraphConfig.DATA_TYPE_STRIDE_LENGTH:
                // The stride length title carries its unit in brackets.
                return context.getString(R.string.coaching_stride_length) + " (" + strideLengthFormat.getUnits() + ")";
            default:
                return "";
        }
    }

    private String formatValue(int dataType, Double value) {
        if (value == null) {
            // A split without that value shows a dash.
            return "-";
        }
        switch (dataType) {
            case SplitsGraphConfig.DATA_TYPE_PACE:
                return paceSpeedFormat.format(value, activityType, true, false);
            case SplitsGraphConfig.DATA_TYPE_STRIDE_LENGTH:
                return strideLengthFormat.format(value, false, true);
            case SplitsGraphConfig.DATA_TYPE_CADENCE:
                // Cadence is rounded to a whole number first.
                return cadenceFormat.format((int) Math.round(value), activityType, false);
            default:
                // Heart rate and any other type are shown rounded, e.g. 152.6 as "153".
                return String.format(Locale.getDefault(), "%d", Math.round(value));
        }
    }

    /**
     * A swipe to the left shows the next graph, one to the right the previous.
     */
    private class MySwipeListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            // Taking the down event makes the touch listener return true, so the rest of the
            // gesture reaches the detector and onFling can fire.
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // Mostly vertical flings are not handled, e.g. 300 across and 900 down; 800 to the
            // left and 300 down shows the next graph.
            if (Math.abs(velocityX) <= Math.abs(velocityY)) {
                return false;
            }
            if (velocityX < 0) {
                showNextGraph();
            } else {
                showPreviousGraph();
            }
            return true;
        }
    }
}
