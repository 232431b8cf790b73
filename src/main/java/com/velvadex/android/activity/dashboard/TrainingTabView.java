/*
 * Builds the plan tab's content in code inside one vertical LinearLayout held by a ScrollView,
 * with a progress bar laid over it. Each show method clears that layout and rebuilds it:
 * showCalendar lays out a header, the month's weeks, a selected-day line and a session list, which
 * setSelectedDay and showSessionPlans then fill; showEntryPoint lays out plan buttons, whose
 * header text showSponsorCampaign fills. Clicks go out through the listeners passed in, and the
 * methods return this so calls can be chained.
 */
package com.velvadex.android.activity.dashboard;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.velvadex.android.R;
import com.velvadex.android.activity.trainingplan.calendar.view.DayView;
import com.velvadex.android.activity.trainingplan.calendar.view.SessionListItemView;
import com.velvadex.android.activity.trainingplan.calendar.view.WeekView;
import com.velvadex.android.trainingplan.TrainingPlanCalendarMonth;
import com.velvadex.android.trainingplan.TrainingPlanCalendarWeek;
import com.velvadex.android.trainingplan.TrainingPlanCalendarYearMonth;
import com.ua.zenvenix.LocalDate;
import com.ua.zenvenix.internal.sponsorship.SponsorCampaign;
import com.ua.zenvenix.internal.trainingplan.dynamic.enums.TrainingPlanGoalType;
import com.ua.zenvenix.internal.trainingplan.session.TrainingPlanSession;

import java.text.DateFormatSymbols;
import java.util.Calendar;

/**
 * The training-plan tab: while the user has a plan, its month calendar and the sessions of the
 * selected week; otherwise the plans to choose from.
 */
public class TrainingTabView extends TabView {
    private final ProgressBar progressBar;
    private final LinearLayout content;
    /**
     * These three are null until showCalendar or showEntryPoint creates them, and the methods that
     * fill them do nothing while null.
     */
    private TextView sponsorText;
    private TextView selectedDayText;
    private LinearLayout sessionsLayout;

    public TrainingTabView(Context context) {
        super(context);
        ScrollView scrollView = new ScrollView(context);
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(content);
        addView(scrollView);
        progressBar = new ProgressBar(context);
        progressBar.setVisibility(GONE);
        // Added after the scroll view, so the FrameLayout draws it on top, centered over the
        // content.
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                android.view.Gravity.CENTER));
    }

    public TrainingTabView showProgress() {
        progressBar.setVisibility(VISIBLE);
        return this;
    }

    public TrainingTabView hideProgress() {
        progressBar.setVisibility(GONE);
        return this;
    }

    /** Shows the month and selects today, or day 1 if highlightFirstDay or today is outside it. */
    public TrainingTabView showCalendar(boolean highlightFirstDay, TrainingPlanCalendarYearMonth yearMonth,
            TrainingPlanCalendarMonth month, View.OnClickListener prevMonthListener, View.OnClickListener nextMonthListener,
            DayView.DaySelectedListener daySelectedListener) {
        content.removeAllViews();

        LinearLayout header = new LinearLayout(getContext());
        Button prev = new Button(getContext());
        prev.setText("<");
        prev.setOnClickListener(prevMonthListener);
        header.addView(prev);
        TextView title = new TextView(getContext());
        // Indexes the default locale's month names, so getMonth must be zero-based, 0 for January.
        title.setText(new DateFormatSymbols().getMonths()[yearMonth.getMonth()] + " " + yearMonth.getYear());
        header.addView(title, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        Button next = new Button(getContext());
        next.setText(">");
        next.setOnClickListener(nextMonthListener);
        header.addView(next);
        content.addView(header);

        LocalDate today = LocalDate.fromCalendar(Calendar.getInstance());
        DayView toSelect = null;
        DayView firstInMonth = null;
        // Every child of a WeekView is cast to DayView, so a week view must hold only day views.
        for (TrainingPlanCalendarWeek week : month.getWeeks()) {
            WeekView weekView = new WeekView(getContext(), week, daySelectedListener);
            content.addView(weekView);
            for (int i = 0; i < weekView.getChildCount(); i++) {
                DayView dayView = (DayView) weekView.getChildAt(i);
                // The first day whose inMonth is true, skipping any leading days that are not.
                if (firstInMonth == null && dayView.getDay().inMonth) {
                    firstInMonth = dayView;
                }
                // Today matches in any shown week, even on a day with inMonth false; if it appears
                // twice the later one is kept.
                if (dayView.getDay().date.equals(today)) {
                    toSelect = dayView;
                }
            }
        }

        // Created before the click below, so anything it triggers that calls setSelectedDay or
        // showSessionPlans finds them.
        selectedDayText = new TextView(getContext());
        content.addView(selectedDayText);
        sessionsLayout = new LinearLayout(getContext());
        sessionsLayout.setOrientation(LinearLayout.VERTICAL);
        content.addView(sessionsLayout);

        if (highlightFirstDay || toSelect == null) {
            toSelect = firstInMonth;
        }
        if (toSelect != null) {
            // Selects through the same click path as a tap; with no in-month day and no today
            // shown, nothing is selected.
            toSelect.performClick();
        }
        return this;
    }

    public void setSelectedDay(LocalDate date) {
        if (selectedDayText != null) {
            // Shows the date's own toString form, not a formatted date.
            selectedDayText.setText(date.toString());
        }
    }

    public void showSessionPlans(TrainingPlanCalendarWeek week, SessionListItemView.SessionListItemSelected listener) {
        if (sessionsLayout == null) {
            return;
        }
        // Replaces any earlier week's sessions with one item view per session, in list order.
        sessionsLayout.removeAllViews();
        for (TrainingPlanSession session : week.getSessions()) {
            sessionsLayout.addView(new SessionListItemView(getContext(), session, listener));
        }
    }

    /**
     * Shows the plans to choose from: the race plans (premium) and a plan of one's own.
     */
    public TrainingTabView showEntryPoint(boolean imperial, final boolean premium, final OnTrainingPlanClickListener listener) {
        content.removeAllViews();
        sponsorText = new TextView(getContext());
        content.addView(sponsorText);

        addPlanButton(R.string.training_plan_5k, TrainingPlanGoalType.DISTANCE_5KM, premium, listener);
        addPlanButton(R.string.training_plan_10k, TrainingPlanGoalType.DISTANCE_10KM, premium, listener);
        addPlanButton(R.string.training_plan_half_marathon, TrainingPlanGoalType.DISTANCE_HALF_MARATHON, premium, listener);
        addPlanButton(R.string.training_plan_marathon, TrainingPlanGoalType.DISTANCE_MARATHON, premium, listener);
        // The label follows the unit setting, but the goal type is the same in both cases.
        addPlanButton(imperial ? R.string.training_plan_custom_miles : R.string.training_plan_custom_km,
                TrainingPlanGoalType.DISTANCE_CUSTOM, premium, listener);

        Button recurring = new Button(getContext());
        recurring.setText(R.string.training_plan_recurring);
        recurring.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the plan buttons, this one ignores premium and always reports the
                // recurring plan click.
                listener.onRecurringPlanClick();
            }
        });
        content.addView(recurring);
        return this;
    }

    private void addPlanButton(int textResId, final TrainingPlanGoalType goalType, final boolean premium,
            final OnTrainingPlanClickListener listener) {
        Button button = new Button(getContext());
        button.setText(textResId);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Premium users go straight to onPlanClick with no sponsor campaign; others get
                // the upsell for that goal type.
                if (premium) {
                    listener.onPlanClick(null, goalType);
                } else {
                    listener.onPremiumUpsellClick(goalType);
                }
            }
        });
        content.addView(button);
    }

    public void showSponsorCampaign(SponsorCampaign sponsorCampaign) {
        // Ignored when the campaign is null or the entry point has not been shown yet.
        if (sponsorText != null && sponsorCampaign != null) {
            sponsorText.setText(getContext().getString(R.string.training_plan_sponsor, sponsorCampaign.getSponsorName()));
        }
    }

    /**
     * Receives the entry-point clicks; onPlanClick gets a null campaign from the buttons here.
     */
    public interface OnTrainingPlanClickListener {
        void onPremiumUpsellClick(TrainingPlanGoalType trainingPlanGoalType);

        void onPlanClick(SponsorCampaign sponsorCampaign, TrainingPlanGoalType trainingPlanGoalType);

        void onRecurringPlanClick();
    }
}
