/*
 * Shows one gait coaching insight for a finished workout. The screen has a header with the workout
 * name and date, the user's average stride length or cadence, the target range for it, and a
 * headline with bullet tips. onCreateViewSafe reads a GaitCoachingModel from the arguments, binds
 * the views, then calls populateInsight, which asks GaitCoachingHelper for the insight and fills
 * those views. populateInsight also sets guideContentAnchor, which a shared click listener reads
 * to open the shoe guide at the matching section.
 */
package com.velvadex.android.workout;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.velvadex.android.R;
import com.velvadex.android.ShoeGuideWebFragment;
import com.velvadex.android.ShoeGuideWebFragment.ContentAnchorType;
import com.velvadex.android.activity.components.BulletTextItemView;
import com.velvadex.android.activity.format.CadenceFormat;
import com.velvadex.android.activity.format.DateTimeFormat;
import com.velvadex.android.activity.format.StrideLengthFormat;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.config.qualifier.ForApplication;
import com.velvadex.android.ui.widget.Button;
import com.velvadex.android.ui.widget.TextView;
import com.velvadex.android.workout.coaching.GaitCoachingHelper;
import com.velvadex.android.workout.coaching.GaitCoachingHelper.Performance;
import com.velvadex.android.workout.coaching.InsightItem;
import com.velvadex.android.workout.coaching.InsightItem.InteractionItem;
import com.ua.zenvenix.premium.user.UserManager;
import com.ua.zenvenix.workout.WorkoutAggregates;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;

public class GaitCoachingFragment extends BaseFragment {
    /**
     * Bundle key that createArgs writes and onCreateViewSafe reads; both must use it for the model
     * to arrive.
     */
    private static final String MODEL_KEY = "model_key";
    private GaitCoachingModel model;

    /**
     * These view fields are assigned in onCreateViewSafe before populateInsight runs, since
     * populateInsight writes into them.
     */
    private LinearLayout bulletTextContainer;
    private TextView cardTitle;
    private TextView coachingTitle;
    private TextView currentStat;
    private TextView currentStatDescription;
    private TextView targetStat;
    private TextView targetRangeText;

    /**
     * Starts at cadence and is switched only in populateInsight, so when no insight is found the
     * guide opens at the cadence section.
     */
    private ContentAnchorType guideContentAnchor = ContentAnchorType.CADENCE;

    @ForApplication
    @Inject
    Context context;

    @Inject
    UserManager userManager;

    @Inject
    DateTimeFormat dateTimeFormat;

    @Inject
    GaitCoachingHelper coachingHelper;

    @Inject
    StrideLengthFormat strideLengthFormat;

    @Inject
    CadenceFormat cadenceFormat;

    /**
     * The returned Bundle must be set as the fragment's arguments before it is shown;
     * onCreateViewSafe throws if the model is missing.
     */
    public static Bundle createArgs(GaitCoachingModel params) {
        Bundle args = new Bundle();
        args.putParcelable(MODEL_KEY, params);
        return args;
    }

    @Override
    public boolean isShoeConnectionStateGradientBarRequired() {
        return false;
    }

    @Override
    public String getAnalyticsKey() {
        return "gait_coaching";
    }

    @Override
    public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_gait_coaching_tips, container, false);

        // Parse out the bundle arguments
        if (getArguments() != null) {
            model = getArguments().getParcelable(MODEL_KEY);
        }

        // Fails fast when there are no arguments or they hold no model, since every later step
        // reads from it.
        if (model == null) {
            throw new NullPointerException("GaitCoachingFragment onCreateViewSafe model can not be null");
        }

        cardTitle = (TextView) view.findViewById(R.id.card_title);

        bulletTextContainer = (LinearLayout) view.findViewById(R.id.bullet_text_container);
        currentStat = (TextView) view.findViewById(R.id.current_value_text);
        targetStat = (TextView) view.findViewById(R.id.target_range_value);
        coachingTitle = (TextView) view.findViewById(R.id.coaching_title);
        currentStatDescription = (TextView) view.findViewById(R.id.current_value_description);
        targetRangeText = (TextView) view.findViewById(R.id.target_range_text);

        // Set content on the header section
        TextView workoutTitle = (TextView) view.findViewById(R.id.workout_name);
        TextView workoutDate = (TextView) view.findViewById(R.id.workout_date);
        workoutTitle.setText(model.getWorkoutTitle());
        // dateTimeFormat is an injected field, so this relies on injection having finished before
        // the view is created.
        workoutDate.setText(dateTimeFormat.formatWorkoutDate(model.getWorkoutDate()));

        // Attach click listeners
        Button learnMoreButton = (Button) view.findViewById(R.id.learn_more_button);
        LinearLayout currentValuePill = (LinearLayout) view.findViewById(R.id.current_value_pill);
        LinearLayout targetValuePill = (LinearLayout) view.findViewById(R.id.target_value_pill);

        // One listener instance serves the button and both pills; it reads guideContentAnchor at
        // click time, so all three open the same guide section.
        MyLearnMoreButtonClickListener learnMoreButtonClickListener = new MyLearnMoreButtonClickListener();
        learnMoreButton.setOnClickListener(learnMoreButtonClickListener);
        currentValuePill.setOnClickListener(learnMoreButtonClickListener);
        targetValuePill.setOnClickListener(learnMoreButtonClickListener);

        // Get coaching insight and populate the view
        populateInsight(model.getWorkoutId());

        getHostActivity().setContentLogo(R.drawable.ua_logo_black_record_equipped);

        return view;
    }

    /**
     * When the helper has no insight for the workout, only an error is logged and the views keep
     * their inflated content.
     */
    private void populateInsight(String workoutId) {
        InsightItem insightItem = coachingHelper.getCoachingInsight(workoutId);
        WorkoutAggregates workoutAggregates = model.getWorkoutAggregates();
        if (insightItem != null) {
            Map<String, Object> eventParams = new HashMap<>();
            eventParams.put("gait_coaching_insight_id", insightItem.getId());
            // The insight id is sent with the event so each shown insight can be told apart in
            // analytics.
            analytics.trackGenericEvent("gait_coaching", eventParams);

            // The helper derives a base target from the workout's average speed and the current
            // user; the insight's confidence bounds are offsets added to this base below.
            double baseTarget = coachingHelper.getTargetValue(insightItem,
                    workoutAggregates.getSpeedAvg(),
                    userManager.getCurrentUser());

            Performance userPerformance;

            // Any data type other than stride length falls through to the cadence branch.
            if (coachingHelper.getDataType(insightItem) == GaitCoachingHelper.DataType.STRIDE_LENGTH) {
                cardTitle.setText(R.string.coaching_stride_length);
                currentStatDescription.setText(getString(R.string.coaching_your_stride_length, strideLengthFormat.getUnits()));
                currentStat.setText(strideLengthFormat.format(workoutAggregates.getStrideLengthAvg().doubleValue(), false, false));

                // For example, a base of 1.20 with a lower bound of -0.05 and an upper bound of
                // +0.10 gives a range of 1.15 to 1.30.
                double upperTarget = insightItem.getTargetConfidence().getUpper() + baseTarget;
                double lowerTarget = insightItem.getTargetConfidence().getLower() + baseTarget;

                // The helper compares the average stride length with the range to decide above,
                // below or within it.
                userPerformance = coachingHelper.getUserPerformance(upperTarget, lowerTarget, workoutAggregates.getStrideLengthAvg());

                targetStat.setText(getString(R.string.coaching_target_range_format,
                        strideLengthFormat.format(lowerTarget, false, true),
                        strideLengthFormat.format(upperTarget, false, true)));

                targetRangeText.setText(getString(R.string.coaching_target_range, strideLengthFormat.getUnits()));

                guideContentAnchor = ContentAnchorType.STRIDE;
            } else {
                cardTitle.setText(R.string.coaching_cadence);
                currentStatDescription.setText(getString(R.string.coaching_your_cadence, getString(R.string.stepsPerMinute)));
                currentStat.setText(cadenceFormat.formatRun(workoutAggregates.getCadenceAvg().intValue(), false));

                double upperTarget = insightItem.getTargetConfidence().getUpper() + baseTarget;
                double lowerTarget = insightItem.getTargetConfidence().getLower() + baseTarget;

                // The average cadence is narrowed with intValue before comparing, so a fractional
                // value such as 172.9 counts as 172.
                userPerformance = coachingHelper.getUserPerformance(upperTarget, lowerTarget, workoutAggregates.getCadenceAvg().intValue());

                // The casts truncate the bounds, so a computed range of 165.7 to 175.4 is shown as
                // 165 to 175.
                targetStat.setText(getString(R.string.coaching_target_range_format,
                        cadenceFormat.formatRun((int) lowerTarget, false),
                        cadenceFormat.formatRun((int) upperTarget, false)));
                targetRangeText.setText(getString(R.string.coaching_target_range, getString(R.string.stepsPerMinute)));

                guideContentAnchor = ContentAnchorType.CADENCE;
            }

            InteractionItem interactionItem = null;
            // The performance verdict picks which of the insight's three message sets (above,
            // below or on target) is shown.
            switch(userPerformance) {
                case HIGHER_THAN_EXPECTED:
                    interactionItem = insightItem.getInteractions().getAbove();
                    break;
                case LOWER_THAN_EXPECTED:
                    interactionItem = insightItem.getInteractions().getBelow();
                    break;
                case EXPECTED:
                    interactionItem = insightItem.getInteractions().getTarget();
                    break;
                default: break;
            }

            // The headline is personalised with the current user's first name.
            coachingTitle.setText(interactionItem.getHeadline(userManager.getCurrentUser().getFirstName()));


            // Old bullets are cleared first so a repeated call does not stack a second set of
            // tips.
            bulletTextContainer.removeAllViews();
            for (String item : interactionItem.getDescriptions()) {
                // Each description string becomes one bullet row, built with the application
                // Context.
                BulletTextItemView bulletTextView = new BulletTextItemView(context, item);
                bulletTextContainer.addView(bulletTextView.getView());
            }
        } else {
            MmfLogger.error("GaitCoachingFragment populateInsight - Gait coaching insight is null");
        }

    }

    /**
     * Handles the user clicking the 'Learn More' button & launches the Shoe Guide Fragment
     */
    private class MyLearnMoreButtonClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // The URL is built at click time from the device's default locale and the current
            // anchor, so it follows the data type of the last insight shown.
            String shoeGuideUrlToLoad = ShoeGuideWebFragment.getLocalizedUrl(Locale.getDefault(),
                    guideContentAnchor);
            getHostActivity().show(ShoeGuideWebFragment.class, ShoeGuideWebFragment.createArgs(shoeGuideUrlToLoad), false);
        }
    }
}
