/*
 * Binds the dashboard's recovery card: it inflates one layout, caches its views, and on each bind
 * redraws them for the view state of a DashboardModelManager.Recovery model. onBind stores the
 * model in recoveryModel and picks a populate method per state; those call showEmptyState first,
 * set visibility and text, then let setupJumpTestButton settle the action button by shoe
 * connection. Shared helpers place the marker on the score bar, fill baseline checkmarks and show
 * expiry warnings. Click listeners read the most recently bound model and post events to the
 * helper's event bus, with analytics calls alongside.
 */
package com.velvadex.android.activity.dashboard.adapter;

import android.support.percent.PercentLayoutHelper;
import android.support.percent.PercentRelativeLayout;
import android.support.v4.content.ContextCompat;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.velvadex.android.R;
import com.velvadex.android.activity.dashboard.DashboardModelManager;
import com.velvadex.android.activity.dashboard.event.AddAtlasFootwearClickEvent;
import com.velvadex.android.activity.dashboard.event.AtlasDetailEvent;
import com.velvadex.android.activity.dashboard.event.LearnMoreEvent;
import com.velvadex.android.activity.dashboard.event.ShowInfoEvent;
import com.velvadex.android.activity.dashboard.event.StartAtlasDebugToolEvent;
import com.velvadex.android.activity.dashboard.event.StartJumpTestEvent;
import com.velvadex.android.activity.dashboard.event.ViewFatigueReportEvent;
import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.common.DateTime;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.device.DeviceWrapper;
import com.velvadex.android.device.atlas.AtlasDeviceWrapper;
import com.velvadex.android.storage.UserInfo;
import com.velvadex.android.ui.widget.Button;
import com.velvadex.android.ui.widget.TextView;
import com.ua.qualevel.control.jumptest.AtlasJumpTestPerformance;
import com.ua.qualevel.control.jumptest.baseline.AtlasBaselineUtil;
import com.ua.qualevel.ui.jumptest.fatiguereport.report.ReportHelper;
import com.ua.zenvenix.UaException;

import io.uacf.dataseries.sdk.datapoint.generated.JumpTest;

import java.util.Date;
import java.util.List;

/**
 * View holder for the recovery module. Views are looked up once in the constructor and reused
 * across binds, so every populate method must set each view it depends on: anything it leaves
 * alone keeps whatever an earlier bind wrote.
 */
@SuppressWarnings("FieldCanBeLocal")
public class RecoveryViewHolder extends ModuleViewHolder {
    private TextView headerTitle;

    private LinearLayout jumpScoreCell;
    private LinearLayout headerContent;
    private LinearLayout mainContent;
    private TextView jumpScoreLabel;
    private TextView jumpScoreValue;
    private TextView jumpScoreTimeAgo;
    private TextView jumpScoreText;
    /**
     * Wraps jumpScoreSubText; hiding this container hides the sub text, so populate methods toggle
     * this view, not the text view.
     */
    private View jumpScoreSubTextContainer;
    private TextView jumpScoreSubText;
    private TextView moduleText;
    private Button actionButton;
    private Button learnMoreButton;
    private TextView footerAction;
    private ImageView uaLogo;
    /**
     * Holds the three baseline checkmarks and dates; only populateBaseliningView makes it visible.
     */
    private PercentRelativeLayout baselines;
    private ImageView baselineTest1;
    private ImageView baselineTest2;
    private ImageView baselineTest3;
    private TextView baselineDate1;
    private TextView baselineDate2;
    private TextView baselineDate3;
    /**
     * The score bar with easy, steady and push ranges; the marker on it is placed by resizing
     * jumpScoreCarrotSpacer.
     */
    private View jumpScoreBar;
    /**
     * Lives in a PercentRelativeLayout; its width percent is the marker's horizontal position on
     * jumpScoreBar, set in updateJumpScoreCarrotPosition.
     */
    private View jumpScoreCarrotSpacer;
    private TextView moduleWarningText;
    private TextView easyScoreRange;
    private TextView steadyScoreRange;
    private TextView pushScoreRange;

    /**
     * Assigned only when UserInfo grants access to the debug tool; otherwise it stays null and the
     * layout's debug button keeps its default visibility.
     */
    private TextView debugTextView;

    private View spacer;
    private View emptyView;

    /**
     * The model from the last onBind. Populate methods, analytics helpers and every listener read
     * it at the moment they run, so a click acts on the current model, not the one bound when the
     * listener was made.
     */
    DashboardModelManager.Recovery recoveryModel;

    public RecoveryViewHolder(ViewGroup parent, final ModuleViewHolderHelper moduleViewHolderHelper) {
        // Inflates with attachToRoot false so the RecyclerView, not the inflater, adds the view to
        // the parent; the base class receives the inflated view as itemView.
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.module_recovery, parent, false), moduleViewHolderHelper);
        headerTitle = (TextView) itemView.findViewById(R.id.header_title);
        // The header title opens the info screen through ShowInfoEvent; this listener is set once
        // here because it does not depend on the model.
        headerTitle.setOnClickListener(new MyShowInfoListener());
        jumpScoreCell = (LinearLayout) itemView.findViewById(R.id.jumpScoreCell);
        headerContent = (LinearLayout) itemView.findViewById(R.id.header_content);
        mainContent = (LinearLayout) itemView.findViewById(R.id.main_content);
        jumpScoreLabel = (TextView) itemView.findViewById(R.id.jumpScoreLabel);
        jumpScoreValue = (TextView) itemView.findViewById(R.id.jumpScoreValue);
        jumpScoreTimeAgo = (TextView) itemView.findViewById(R.id.jumpScoreTimeAgo);
        jumpScoreText = (TextView) itemView.findViewById(R.id.jumpScoreText);
        jumpScoreSubTextContainer = itemView.findViewById(R.id.jumpScoreSubTextContainer);
        jumpScoreSubText = (TextView) itemView.findViewById(R.id.jumpScoreSubText);
        moduleText = (TextView) itemView.findViewById(R.id.moduleText);
        actionButton = (Button) itemView.findViewById(R.id.recoveryActionButton);
        learnMoreButton = (Button) itemView.findViewById(R.id.learnMoreBtn);
        // The learn-more button's listener never changes; the action button's listener is
        // reassigned on each bind instead.
        learnMoreButton.setOnClickListener(new MyLearnMoreClickListener());
        footerAction = (TextView) itemView.findViewById(R.id.footerAction);
        uaLogo = (ImageView) itemView.findViewById(R.id.uaLogo);
        baselines = (PercentRelativeLayout) itemView.findViewById(R.id.baselines);
        baselineTest1 = (ImageView) itemView.findViewById(R.id.baseline_test_1);
        baselineTest2 = (ImageView) itemView.findViewById(R.id.baseline_test_2);
        baselineTest3 = (ImageView) itemView.findViewById(R.id.baseline_test_3);
        baselineDate1 = (TextView) itemView.findViewById(R.id.baseline_1_date);
        baselineDate2 = (TextView) itemView.findViewById(R.id.baseline_2_date);
        baselineDate3 = (TextView) itemView.findViewById(R.id.baseline_3_date);
        jumpScoreBar = itemView.findViewById(R.id.jumpScoreBar);
        jumpScoreCarrotSpacer = itemView.findViewById(R.id.jumptest_carrot_spacer);
        moduleWarningText = (TextView) itemView.findViewById(R.id.moduleWarningText);
        easyScoreRange = (TextView) itemView.findViewById(R.id.easyScoreRange);
        steadyScoreRange = (TextView) itemView.findViewById(R.id.steadyScoreRange);
        pushScoreRange = (TextView) itemView.findViewById(R.id.pushScoreRange);

        // Checked once per holder; a change to this setting takes effect only for holders created
        // afterwards.
        if (UserInfo.getAccessAtlasDebugTool()) {
            debugTextView = (TextView) itemView.findViewById(R.id.debug_button);
            debugTextView.setOnClickListener(new MyAtlasDebugToolListener());
            debugTextView.setVisibility(View.VISIBLE);
        }

        spacer = itemView.findViewById(R.id.spacer);
        emptyView = itemView.findViewById(R.id.empty_view);
    }

    @Override
    protected void onBind(Object model) {
        // Null models and models of any other type are ignored, leaving the views exactly as the
        // previous bind left them.
        if (model != null) {
            if (model instanceof DashboardModelManager.Recovery) {
                recoveryModel = (DashboardModelManager.Recovery) model;

                // The chain tests getViewState in turn; FIRST_BASELINE and REBASELINE share one
                // view, and setBaselineText separates them by wording.
                if (recoveryModel.getViewState() == DashboardModelManager.Recovery.ViewState.UPSELL) {
                    // UPSELL shows the empty state (connect-shoes prompt), not populateUpsell.
                    showEmptyState(true);
                } else if (recoveryModel.getViewState() == DashboardModelManager.Recovery.ViewState.FIRMWARE_UPDATE) {
                    populateFirmwareUpdate();
                } else if (recoveryModel.getViewState() == DashboardModelManager.Recovery.ViewState.INITIAL) {
                    populateNoBaselineView();
                } else if (recoveryModel.getViewState() == DashboardModelManager.Recovery.ViewState.FIRST_BASELINE || recoveryModel.getViewState() == DashboardModelManager.Recovery.ViewState.REBASELINE) {
                    populateBaseliningView();
                } else if (recoveryModel.getViewState() == DashboardModelManager.Recovery.ViewState.ACTIVE_BASELINE) {
                    populateActiveBaselineView();
                } else if (recoveryModel.getViewState() == DashboardModelManager.Recovery.ViewState.BASELINE_EXPIRED) {
                    populateBaselineExpiredView();
                } else if (recoveryModel.getViewState() == DashboardModelManager.Recovery.ViewState.ERROR) {
                } else {
                    // Any view state not named above falls back to the empty state, so a newly
                    // added state renders as empty until it gets its own branch.
                    showEmptyState(true);
                }
            }
        }
    }

    /**
     * Switches between the empty view and the main content and retargets the footer to match: the
     * connect-shoes text and listener when empty, the fatigue-report text and listener otherwise.
     * Every populate method except populateUpsell starts with showEmptyState(false), which resets
     * the footer listener on each bind.
     */
    private void showEmptyState(boolean showEmptyState) {
        if (showEmptyState) {
            emptyView.setVisibility(View.VISIBLE);
            mainContent.setVisibility(View.GONE);
            footerAction.setText(R.string.learn_more_connect_shoe_text);
            footerAction.setOnClickListener(new MyConnectShoesListener());
        } else {
            emptyView.setVisibility(View.GONE);
            mainContent.setVisibility(View.VISIBLE);
            footerAction.setText(R.string.view_fatigue_report);
            footerAction.setOnClickListener(new MyViewFatigueReportClickListener());
        }
    }

    /**
     * Upsell
     */
    private void populateUpsell() {
        jumpScoreCell.setVisibility(View.GONE);
        jumpScoreTimeAgo.setVisibility(View.GONE);
        uaLogo.setVisibility(View.VISIBLE);
        baselines.setVisibility(View.GONE);
        footerAction.setVisibility(View.GONE);
        jumpScoreBar.setVisibility(View.GONE);
        jumpScoreText.setText(R.string.recovery_header_upsell);
        mainContent.setBackgroundResource(R.color.black);
        jumpScoreSubTextContainer.setVisibility(View.VISIBLE);
        jumpScoreSubText.setText(R.string.recovery_module_upsell_text);
        moduleText.setVisibility(View.GONE);
        actionButton.setText(R.string.getStarted);
        actionButton.setBackground(ContextCompat.getDrawable(itemView.getContext(), R.drawable.selector_red));
        actionButton.setOnClickListener(new MyLearnMoreClickListener());
        moduleWarningText.setVisibility(View.GONE);
        spacer.setVisibility(View.GONE);

        boolean hasJumpTest = hasLatestJump();
        if(hasJumpTest) {
            footerAction.setVisibility(View.VISIBLE);
        } else {
            footerAction.setVisibility(View.GONE);
        }

        // The analytics manager may be absent; view tracking is skipped rather than failing.
        if(moduleViewHolderHelper.getAnalyticsManager() != null) {
            moduleViewHolderHelper.getAnalyticsManager().trackView("recovery_upsell");
        }
    }

    /**
     * Update firmware
     */
    private void populateFirmwareUpdate() {
        showEmptyState(false);

        jumpScoreCell.setVisibility(View.GONE);
        jumpScoreTimeAgo.setVisibility(View.GONE);
        uaLogo.setVisibility(View.VISIBLE);
        baselines.setVisibility(View.GONE);
        jumpScoreText.setText(R.string.recovery_header_update_shoes);
        jumpScoreSubTextContainer.setVisibility(View.GONE);

        moduleText.setText(R.string.recovery_module_firmware_update_text);

        actionButton.setEnabled(true);
        actionButton.setText(R.string.update_shoes);
        actionButton.setBackground(ContextCompat.getDrawable(itemView.getContext(), R.drawable.selector_red));
        actionButton.setOnClickListener(new MyUpdateFirmwareClickListener());

        // Passing 0 removes the background that populateUpsell may have set to black on this
        // recycled view.
        mainContent.setBackgroundResource(0);
        spacer.setVisibility(View.VISIBLE);

        moduleWarningText.setVisibility(View.GONE);

        boolean hasJumpTest = hasLatestJump();
        // With a previous jump test the footer and "with history" texts are shown; without one,
        // the footer is hidden since there is no report to open.
        if(hasJumpTest) {
            footerAction.setVisibility(View.VISIBLE);
            jumpScoreText.setText(R.string.recovery_header_update_shoes_with_history);
            moduleText.setText(R.string.recovery_module_firmware_update_text_with_history);
        } else {
            footerAction.setVisibility(View.GONE);
            jumpScoreText.setText(R.string.recovery_header_update_shoes);
            moduleText.setText(R.string.recovery_module_firmware_update_text);
        }

        // Called after the direct button setup above so the connected check decides the final
        // label, enabled state and listener.
        setupJumpTestButton(R.string.update_shoes, R.drawable.selector_red, new MyUpdateFirmwareClickListener());

        if(moduleViewHolderHelper.getAnalyticsManager() != null) {
            moduleViewHolderHelper.getAnalyticsManager().trackView("recovery_update_firmware");
        }
    }

    /**
     * No Baseline
     */
    private void populateNoBaselineView() {
        showEmptyState(false);

        jumpScoreCell.setVisibility(View.GONE);
        jumpScoreTimeAgo.setVisibility(View.GONE);
        uaLogo.setVisibility(View.VISIBLE);
        baselines.setVisibility(View.GONE);
        jumpScoreBar.setVisibility(View.GONE);
        jumpScoreText.setText(R.string.recovery_header);
        mainContent.setBackgroundResource(0);
        jumpScoreSubTextContainer.setVisibility(View.GONE);

        moduleText.setText(R.string.recovery_module_complete_baseline_text);

        actionButton.setEnabled(true);
        actionButton.setBackground(ContextCompat.getDrawable(itemView.getContext(), R.drawable.selector_green));
        actionButton.setText(R.string.recover_test_button_text);

        spacer.setVisibility(View.VISIBLE);

        moduleWarningText.setVisibility(View.GONE);

        // Repeats the background reset made above; either call alone clears a background left by
        // an earlier bind.
        mainContent.setBackgroundResource(0);

        setupJumpTestButton(R.string.recover_test_button_text, R.drawable.selector_green, new MyJumpTestClickListener());

        boolean hasJumpTest = hasLatestJump();
        if(hasJumpTest) {
            footerAction.setVisibility(View.VISIBLE);
        } else {
            footerAction.setVisibility(View.GONE);
        }
    }

    /**
     * Active Baseline
     */
    private void populateActiveBaselineView() {
        showEmptyState(false);
        JumpTest lastJump = recoveryModel.getLastValidJumpTest();
        // Without a valid jump the error is reported and the view keeps only what
        // showEmptyState(false) set, plus whatever an earlier bind left.
        if(lastJump == null) {
            MmfLogger.reportError("Recovery Module data error : no jump tests found while populating Active Baseline view.", new RuntimeException());
        } else {
            setupJumpTestButton(R.string.recover_test_button_text, R.drawable.selector_green, new MyJumpTestClickListener());

            jumpScoreCell.setVisibility(View.VISIBLE);
            jumpScoreTimeAgo.setVisibility(View.VISIBLE);
            uaLogo.setVisibility(View.GONE);
            footerAction.setVisibility(View.VISIBLE);

            jumpScoreValue.setText(ReportHelper.formatScore(lastJump.getAirTimeAverage()));

            // Dividing by 1,000,000 turns the timestamp into milliseconds for DateTime, so
            // asTimestamp is read as nanoseconds; for example 1,500,000,000,000,000,000 becomes
            // 1,500,000,000,000 ms.
            DateTime lastJumpTestDateTime = new DateTime(lastJump.getEnd().asTimestamp() / 1000000);
            jumpScoreTimeAgo.setText(lastJumpTestDateTime.howLongAgo(itemView.getContext()));
            jumpScoreSubTextContainer.setVisibility(View.GONE);

            baselines.setVisibility(View.GONE);
            mainContent.setBackgroundResource(0);

            spacer.setVisibility(View.VISIBLE);

            jumpScoreBar.setVisibility(View.VISIBLE);
            updateJumpScoreCarrotPosition(lastJump);

            // Performance is compared to the enum's value field: BELOW maps to easy, NORMAL to
            // steady, ABOVE to push. Any other value leaves the cell background and both texts
            // from the previous bind.
            if (lastJump.getPerformance() == AtlasJumpTestPerformance.BELOW.value) {
                jumpScoreCell.setBackground(ContextCompat.getDrawable(itemView.getContext(), R.drawable.recovery_easy_btn));
                jumpScoreText.setText(R.string.easy_just_score_title);
                moduleText.setText(R.string.easy_just_score_text);
            } else if (lastJump.getPerformance() == AtlasJumpTestPerformance.NORMAL.value) {
                jumpScoreCell.setBackground(ContextCompat.getDrawable(itemView.getContext(), R.drawable.recovery_steady_btn));
                jumpScoreText.setText(R.string.steady_just_score_title);
                moduleText.setText(R.string.steady_just_score_text);
            } else if (lastJump.getPerformance() == AtlasJumpTestPerformance.ABOVE.value) {
                jumpScoreCell.setBackground(ContextCompat.getDrawable(itemView.getContext(), R.drawable.recovery_push_btn));
                jumpScoreText.setText(R.string.push_just_score_title);
                moduleText.setText(R.string.push_just_score_text);
            }

            // daysAgo on the jump time feeds the "due today" rule in setActiveExpireWarning, which
            // fires at four or more days.
            int daysSinceSet = lastJumpTestDateTime.daysAgo();
            // getDaysRemainingInBaseline is cast from long to int; the warning logic compares it
            // only with 1, 3 and below.
            setActiveExpireWarning((int) recoveryModel.getDaysRemainingInBaseline(), recoveryModel.getJumpsUntilNextBaseline(), daysSinceSet);
        }
    }

    /**
     * Shows the last valid jump on a grey cell with a visible warning asking to reset the
     * baseline; the score bar and marker are still drawn for that jump.
     */
    private void populateBaselineExpiredView() {
        showEmptyState(false);
        JumpTest lastJump = recoveryModel.getLastValidJumpTest();
        if(lastJump == null) {
            MmfLogger.reportError("Recovery Module data error : no jump tests found while populating Expired Baseline view.", new RuntimeException());
        } else {
            // Logs both dates of the jump; the helpers return an empty string when any part of the
            // chain is null, so logging does not throw.
            MmfLogger.info("LastJump: Start Date " + getStartDateForJumpTest(lastJump) + " End Date: " + getEndDateForJumpTest(lastJump));
            jumpScoreCell.setVisibility(View.VISIBLE);
            jumpScoreCell.setBackground(ContextCompat.getDrawable(itemView.getContext(), R.drawable.btn_grey_bg));
            jumpScoreTimeAgo.setVisibility(View.VISIBLE);
            uaLogo.setVisibility(View.GONE);
            footerAction.setVisibility(View.VISIBLE);

            jumpScoreValue.setText(ReportHelper.formatScore(lastJump.getAirTimeAverage()));

            DateTime dateTime = new DateTime(lastJump.getEnd().asTimestamp() / 1000000);
            jumpScoreTimeAgo.setText(dateTime.howLongAgo(itemView.getContext()));
            jumpScoreText.setText(R.string.time_to_reset_baseline);
            jumpScoreSubTextContainer.setVisibility(View.GONE);
            baselines.setVisibility(View.GONE);

            moduleWarningText.setVisibility(View.VISIBLE);
            moduleWarningText.setText(R.string.rebaseline_message);

            moduleText.setText(R.string.expired_baseline_message);

            spacer.setVisibility(View.VISIBLE);

            jumpScoreBar.setVisibility(View.VISIBLE);

            setupJumpTestButton(R.string.recover_test_button_text, R.drawable.selector_green, new MyJumpTestClickListener());

            updateJumpScoreCarrotPosition(lastJump);
        }
    }

    /**
     * Walks the jump's end time step by step and returns its Date.toString text, or an empty
     * string if the jump, the end, or its Date is null. Used only for the log line above.
     */
    private String getEndDateForJumpTest(JumpTest jumpTest) {
        String dateString = "";
        if(jumpTest != null && jumpTest.getEnd() != null && jumpTest.getEnd().asDate() != null && jumpTest.getEnd().asDate().toString()!= null) {
            dateString = jumpTest.getEnd().asDate().toString();
        }
        return dateString;
    }

    /**
     * Same as getEndDateForJumpTest but for the start time.
     */
    private String getStartDateForJumpTest(JumpTest jumpTest) {
        String dateString = "";
        if(jumpTest != null && jumpTest.getStart() != null && jumpTest.getStart().asDate() != null && jumpTest.getStart().asDate().toString()!= null) {
            dateString = jumpTest.getStart().asDate().toString();
        }
        return dateString;
    }

    /**
     * Baselining
     */
    private void populateBaseliningView() {
        showEmptyState(false);
        jumpScoreCell.setVisibility(View.VISIBLE);
        jumpScoreCell.setBackground(ContextCompat.getDrawable(itemView.getContext(), R.drawable.selector_gray));
        jumpScoreTimeAgo.setVisibility(View.VISIBLE);
        uaLogo.setVisibility(View.GONE);
        footerAction.setVisibility(View.VISIBLE);

        jumpScoreSubTextContainer.setVisibility(View.GONE);

        baselines.setVisibility(View.VISIBLE);
        jumpScoreBar.setVisibility(View.GONE);
        spacer.setVisibility(View.VISIBLE);

        mainContent.setBackgroundResource(0);

        moduleWarningText.setVisibility(View.GONE);

        setupJumpTestButton(R.string.recover_test_button_text, R.drawable.selector_green, new MyJumpTestClickListener());

        List<JumpTest> jumps = recoveryModel.getJumpsForBaseline();
        // Must run before the removals below, which shrink the list; with three jumps it picks the
        // "baseline set" wording, while a count read later would be lower.
        setBaselineText(jumps.size());

        if(jumps.isEmpty()) {
            MmfLogger.reportError("Recovery Module data error : no jump tests found while populating Baseline view.", new RuntimeException());
        } else {
            // The latest test is found by AtlasBaselineUtil, not by list position, so list order
            // need not be by time.
            JumpTest lastJump = AtlasBaselineUtil.getLatestJumpTest(jumps);

            DateTime lastJumpDateTime = new DateTime(lastJump.getEnd().asTimestamp() / 1000000);
            jumpScoreTimeAgo.setText(lastJumpDateTime.howLongAgo(itemView.getContext()));

            jumpScoreValue.setText(ReportHelper.formatScore(lastJump.getAirTimeAverage()));
            Date date;
            // Each block takes the current head of the list with remove(0), so slots 1, 2 and 3
            // receive the list's first three entries in order; a list of two fills slots 1 and 2
            // and leaves slot 3 as it was. Entries beyond three are not shown.
            if (!jumps.isEmpty()) {
                baselineTest1.setImageResource(R.drawable.baseline_check);
                JumpTest jump = jumps.remove(0);
                date = new Date(jump.getEnd().asTimestamp() / 1000000);
                // monthDayFormat comes from ModuleViewHolderHelper; the Date is built from the
                // same nanosecond-to-millisecond division as above.
                baselineDate1.setText(DateFormat.format(ModuleViewHolderHelper.monthDayFormat, date));
            }

            if (!jumps.isEmpty()) {
                baselineTest2.setImageResource(R.drawable.baseline_check);
                JumpTest jump = jumps.remove(0);
                date = new Date(jump.getEnd().asTimestamp() / 1000000);
                baselineDate2.setText(DateFormat.format(ModuleViewHolderHelper.monthDayFormat, date));
            }

            if (!jumps.isEmpty()) {
                baselineTest3.setImageResource(R.drawable.baseline_check);
                JumpTest jump = jumps.remove(0);
                date = new Date(jump.getEnd().asTimestamp() / 1000000);
                baselineDate3.setText(DateFormat.format(ModuleViewHolderHelper.monthDayFormat, date));
            }

            // When getState returns 3 the baselining view also shows the expiry warning, using the
            // latest jump's age.
            if (recoveryModel.getState() == 3) {
                int daysSinceSet = lastJumpDateTime.daysAgo();
                setActiveExpireWarning((int) recoveryModel.getDaysRemainingInBaseline(), recoveryModel.getJumpsUntilNextBaseline(), daysSinceSet);
            }
        }
    }

    /**
     * Picks the header string and the body text from the view state and the jump count: 1 and 2
     * give progress texts with the days left filled in, 3 gives "baseline set". For REBASELINE,
     * counts 1 and 2 share one header. Any other count, or a state other than the two baselining
     * ones, leaves the resource id at 0, reports an error and keeps the old header, and the body
     * is set to the empty string.
     */
    private void setBaselineText(int numJumps) {
        int baselineTextResId = 0;
        String mainBaselineText = "";
        long daysLeft =  recoveryModel.getDaysRemainingInBaseline();
        if(recoveryModel.getViewState() == DashboardModelManager.Recovery.ViewState.FIRST_BASELINE) {
            if (numJumps == 1) {
                baselineTextResId = R.string.first_test_down;
                // daysLeft is passed as a format argument, e.g. with 5 days left after one test,
                // one_baseline_text is formatted with 5.
                mainBaselineText = itemView.getContext().getString(R.string.one_baseline_text, daysLeft);
            } else if (numJumps == 2) {
                baselineTextResId = R.string.second_test_down;
                mainBaselineText = itemView.getContext().getString(R.string.two_baselines_text, daysLeft);
            } else if (numJumps == 3) {
                baselineTextResId = R.string.baseline_set;
                mainBaselineText = itemView.getContext().getString(R.string.baseline_set_text);
            }
        } else if(recoveryModel.getViewState() == DashboardModelManager.Recovery.ViewState.REBASELINE) {
            if (numJumps == 1) {
                baselineTextResId = R.string.rebaselining_message;
                mainBaselineText = itemView.getContext().getString(R.string.one_rebaseline_text, daysLeft);
            } else if (numJumps == 2) {
                baselineTextResId = R.string.rebaselining_message;
                mainBaselineText = itemView.getContext().getString(R.string.two_rebaselines_text, daysLeft);
            } else if (numJumps == 3) {
                baselineTextResId = R.string.baseline_set;
                mainBaselineText = itemView.getContext().getString(R.string.baseline_set_text);
            }
        }

        // Resource ids generated for an app are positive, so 0 marks "nothing chosen" here.
        if(baselineTextResId > 0) {
            jumpScoreText.setText(baselineTextResId);
        } else {
            MmfLogger.reportError("Baseline encountered error state without setting a text resource. Invalid jump count: " + numJumps, new UaException());
        }

        moduleText.setText(mainBaselineText);
    }

    /**
     * Updates text fields based on time remaining in baseline.
     * @param daysLeftInBaseline number of days remaining in baseline
     * @param jumpsUntilNextBaselines number of jumps remaining in baseline
     * @param daysSinceSet number of days since the last jump test
     */
    private void setActiveExpireWarning(int daysLeftInBaseline, int jumpsUntilNextBaselines, int daysSinceSet) {
        // Rules are checked in order: exactly one day left, then three or fewer (this includes 0
        // and negative values), then a test four or more days old. Example: days left 2, jumps 2,
        // age 1 goes to the second branch; days left 10, age 5 goes to the third. With one day
        // left but a jump count other than 1, nothing is changed.
        if (daysLeftInBaseline == 1) {
            // 1 day left in baseline
            if (jumpsUntilNextBaselines == 1) {
                // test due in "tomorrow/today"
                moduleWarningText.setVisibility(View.VISIBLE);
                // daysSinceSet 0 means a test was already taken today, so the next one is due
                // tomorrow; otherwise it is due today.
                moduleWarningText.setText(daysSinceSet == 0
                        ? R.string.baseline_expiration_jump_reminder_tomorrow
                        : R.string.baseline_expiration_jump_reminder_today);

                moduleText.setText(R.string.baseline_expiring_warning);
            }
        } else if (daysLeftInBaseline <= 3) {
            // within last three days of baseline validity
            // Due in N day(s)
            jumpScoreText.setText(R.string.baseline_expiring_header_warning);
            moduleWarningText.setVisibility(View.VISIBLE);
            if (jumpsUntilNextBaselines == 1) {
                // With one jump left only the day count is a format argument; the quantity 1 picks
                // the singular form of the plural.
                moduleWarningText.setText(itemView
                        .getContext()
                        .getResources()
                        .getQuantityString(
                                R.plurals.baseline_expiration_jump_reminder,
                                jumpsUntilNextBaselines,
                                daysLeftInBaseline));
            } else {
                // Otherwise the jump count is both the plural quantity and the first argument,
                // then the days, e.g. quantity 2 with arguments 2 and 2 when two jumps remain and
                // two days are left.
                moduleWarningText.setText(itemView
                        .getContext()
                        .getResources()
                        .getQuantityString(
                                R.plurals.baseline_expiration_jump_reminder,
                                jumpsUntilNextBaselines,
                                jumpsUntilNextBaselines,
                                daysLeftInBaseline));
            }

            moduleText.setText(R.string.baseline_expiring_warning);
        } else if (daysSinceSet >= 4) {
            // jump test at least four days old
            // due today
            jumpScoreText.setText(R.string.jump_test_due_warning);
            // The warning line is hidden here and in the last branch, so a warning from a previous
            // bind does not linger.
            moduleWarningText.setVisibility(View.GONE);
            moduleText.setText(R.string.baseline_expiring_first_warning);
        } else {
            moduleWarningText.setVisibility(View.GONE);
        }
    }

    /**
     * Writes the three range labels and moves the marker. Labels cast floats to int, which
     * truncates, e.g. 412.9 shows as 412. The marker position is the fraction of the band the
     * score covers: air time 0.5 gives 500; with min 400 and max 700 that is (500 - 400) / 300 =
     * 0.333.
     */
    private void updateJumpScoreCarrotPosition(JumpTest jumpTest) {
        float easyPushThresh = recoveryModel.getLowerBandLimit();
        float pushEasyThresh = recoveryModel.getUpperBandLimit();

        float minJumpTestScore = recoveryModel.getScoreBandMin();
        float maxJumpTestScore = recoveryModel.getScoreBandMax();

        easyScoreRange.setText(itemView.getContext().getString(R.string.score_range, (int)minJumpTestScore, (int)easyPushThresh));
        steadyScoreRange.setText(itemView.getContext().getString(R.string.score_range, (int)easyPushThresh, (int)pushEasyThresh));
        pushScoreRange.setText(itemView.getContext().getString(R.string.score_range, (int)pushEasyThresh, (int)maxJumpTestScore));

        // Air time is multiplied by 1000 to match the band limits; only NORMAL results are clamped
        // below, so other performances use the raw fraction.
        float widthPercentage = ((jumpTest.getAirTimeAverage() * 1000) - minJumpTestScore) / (maxJumpTestScore - minJumpTestScore);
        if (jumpTest.getPerformance() == AtlasJumpTestPerformance.NORMAL.value) {
            // keep the carrot inside the middle (steady) third of the bar
            if(widthPercentage < 0.33f) {
                widthPercentage = 0.33f;
            } else if (widthPercentage > 0.66f) {
                widthPercentage = 0.66f;
            }
        }

        // Changing the percent info in place does nothing until requestLayout runs a new layout
        // pass; invalidate then redraws the bar with the marker in its new spot.
        PercentRelativeLayout.LayoutParams layoutParams = (PercentRelativeLayout.LayoutParams) jumpScoreCarrotSpacer.getLayoutParams();
        PercentLayoutHelper.PercentLayoutInfo info = layoutParams.getPercentLayoutInfo();
        info.widthPercent = widthPercentage;
        jumpScoreCarrotSpacer.requestLayout();
        jumpScoreBar.invalidate();
    }

    /**
     * With shoes connected, applies the given label, colour and listener and enables the button;
     * otherwise shows "shoes disconnected", disables it and clears its listener so a tap does
     * nothing. Callers rely on this running after any direct button setup. Every connected call
     * also tracks a "recovery_shoe_paired" view, so each bind of such a state records one.
     */
    private void setupJumpTestButton(int buttonLabel, int buttonColor, View.OnClickListener onClickListener) {
        if (recoveryModel.isAtlasGearConnected()) {
            actionButton.setText(buttonLabel);
            actionButton.setEnabled(true);
            actionButton.setBackground(ContextCompat.getDrawable(itemView.getContext(), buttonColor));
            actionButton.setOnClickListener(onClickListener);
        } else {
            actionButton.setText(R.string.shoes_disconnected);
            actionButton.setEnabled(false);
            actionButton.setOnClickListener(null);
        }

        if(moduleViewHolderHelper.getAnalyticsManager() != null && recoveryModel.isAtlasGearConnected()) {
            moduleViewHolderHelper.getAnalyticsManager().trackView("recovery_shoe_paired");
        }
    }

    /**
     * Sends a RECOVERY_SHOE_PAIRED event whose label depends on getState: 0 gives no_baseline; 1
     * gives baselining or re_baselining depending on whether a current baseline exists; 2 gives
     * jump_test_expired; 3 goes to the expiring helper when baseline jumps exist and otherwise
     * gives baselining. Other state values send nothing.
     */
    private void trackRecoveryShoePairedEvent(String eventName) {
        if(moduleViewHolderHelper.getAnalyticsManager() != null) {
            if(recoveryModel.getState() == 0) {
                moduleViewHolderHelper.getAnalyticsManager().trackGenericEvent(AnalyticsManager.EventCategory.RECOVERY_SHOE_PAIRED, eventName, "no_baseline");
            } else if(recoveryModel.getState() == 1) {
                if(recoveryModel.getCurrentBaseline() == null) {
                    moduleViewHolderHelper.getAnalyticsManager().trackGenericEvent(AnalyticsManager.EventCategory.RECOVERY_SHOE_PAIRED, eventName, "baselining");
                } else {
                    moduleViewHolderHelper.getAnalyticsManager().trackGenericEvent(AnalyticsManager.EventCategory.RECOVERY_SHOE_PAIRED, eventName, "re_baselining");
                }
            } else if(recoveryModel.getState() == 3) {
                if(recoveryModel.getJumpsForBaseline() != null && !recoveryModel.getJumpsForBaseline().isEmpty()) {
                    int daysLeftInBaseline = (int) recoveryModel.getDaysRemainingInBaseline();
                    // The count passed as jumps-until-next-baseline is the size of the baseline
                    // jump list, not getJumpsUntilNextBaseline.
                    int jumpsUntilNextBaselines = recoveryModel.getJumpsForBaseline().size();
                    trackRecoveryShoePairedExpiringEvent(eventName, daysLeftInBaseline, jumpsUntilNextBaselines);
                } else {
                    moduleViewHolderHelper.getAnalyticsManager().trackGenericEvent(AnalyticsManager.EventCategory.RECOVERY_SHOE_PAIRED, eventName, "baselining");
                }
            } else if(recoveryModel.getState() == 2) {
                moduleViewHolderHelper.getAnalyticsManager().trackGenericEvent(AnalyticsManager.EventCategory.RECOVERY_SHOE_PAIRED, eventName, "jump_test_expired");
            }
        }
    }

    /**
     * Every branch that sends uses the same label, so the conditions only decide whether anything
     * is sent: 3 or more days always; 2 days with 1 or 2 jumps; 1 day with exactly 2 jumps;
     * anything else, such as 0 days or 1 day with 1 jump, sends nothing.
     */
    private void trackRecoveryShoePairedExpiringEvent(String eventName, int daysLeftInBaseline, int jumpsUntilNextBaselines) {
        if(daysLeftInBaseline >= 7) {
            moduleViewHolderHelper.getAnalyticsManager().trackGenericEvent(AnalyticsManager.EventCategory.RECOVERY_SHOE_PAIRED, eventName, "jump_test_expiration_warning");
        } else if(daysLeftInBaseline >=3) {
            moduleViewHolderHelper.getAnalyticsManager().trackGenericEvent(AnalyticsManager.EventCategory.RECOVERY_SHOE_PAIRED, eventName, "jump_test_expiration_warning");
        } else if(daysLeftInBaseline == 2) {
            if (jumpsUntilNextBaselines == 1) {
                moduleViewHolderHelper.getAnalyticsManager().trackGenericEvent(AnalyticsManager.EventCategory.RECOVERY_SHOE_PAIRED, eventName, "jump_test_expiration_warning");
            } else if (jumpsUntilNextBaselines == 2) {
                moduleViewHolderHelper.getAnalyticsManager().trackGenericEvent(AnalyticsManager.EventCategory.RECOVERY_SHOE_PAIRED, eventName, "jump_test_expiration_warning");
            }
        } else if(daysLeftInBaseline == 1) {
            if (jumpsUntilNextBaselines == 2) {
                moduleViewHolderHelper.getAnalyticsManager().trackGenericEvent(AnalyticsManager.EventCategory.RECOVERY_SHOE_PAIRED, eventName, "jump_test_expiration_warning");
            }
        }
    }

    /**
     * Null-safe on the model, so populateUpsell and listeners can call it before any bind. It
     * checks getLastJumpTest, which may differ from the getLastValidJumpTest used by the score
     * views.
     */
    private boolean hasLatestJump() {
        return recoveryModel != null && recoveryModel.getLastJumpTest() != null;
    }

    private class MyShowInfoListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (moduleViewHolderHelper.getEventBus() != null) {
                moduleViewHolderHelper.getEventBus().post(new ShowInfoEvent());
            }
        }
    }

    private class MyAtlasDebugToolListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (moduleViewHolderHelper.getEventBus() != null) {
                moduleViewHolderHelper.getEventBus().post(new StartAtlasDebugToolEvent());
            }
        }
    }

    /**
     * Posts the fatigue-report event, then logs two analytics events: one labelled by jump history
     * and one labelled by baseline state. Both analytics calls are skipped without an event bus.
     */
    private class MyViewFatigueReportClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if(moduleViewHolderHelper.getEventBus() != null) {
                moduleViewHolderHelper.getEventBus().post(new ViewFatigueReportEvent());

                if(moduleViewHolderHelper.getAnalyticsManager() != null) {
                    moduleViewHolderHelper.getAnalyticsManager().trackGenericEvent(AnalyticsManager.EventCategory.RECOVERY_SHOE_PAIRED, "view_fatigue_report", hasLatestJump() ? "with_jump_history" : "no_jump_history");

                    trackRecoveryShoePairedEvent("view_fatigue_report");
                }
            }
        }
    }

    /**
     * Learn more click listener
     */
    private class MyLearnMoreClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if(moduleViewHolderHelper.getEventBus() != null) {
                moduleViewHolderHelper.getEventBus().post(new LearnMoreEvent());

                if(moduleViewHolderHelper.getAnalyticsManager() != null) {
                    moduleViewHolderHelper.getAnalyticsManager().trackGenericEvent(AnalyticsManager.EventCategory.RECOVERY_UPSELL, "learn_more", null);
                }
            }
        }
    }

    /**
     * Connect shoes listener
     */
    private class MyConnectShoesListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if(moduleViewHolderHelper.getEventBus() != null) {
                moduleViewHolderHelper.getEventBus().post(new AddAtlasFootwearClickEvent());
            }
        }
    }

    /**
     * Opens the shoe detail screen for the current Atlas device, passing its user gear id or null
     * when the device is not an AtlasDeviceWrapper; nothing is posted with no device. Unlike the
     * other listeners the event bus is used without a null check, and analytics run whether or not
     * an event was posted.
     */
    private class MyUpdateFirmwareClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            DeviceWrapper deviceWrapper = recoveryModel.getAtlasDevice();
            if (deviceWrapper != null) {
                if (deviceWrapper instanceof AtlasDeviceWrapper) {
                    moduleViewHolderHelper.getEventBus().post(new AtlasDetailEvent(((AtlasDeviceWrapper) deviceWrapper).getUserGearId()));
                } else {
                    moduleViewHolderHelper.getEventBus().post(new AtlasDetailEvent(null));
                }
            }

            if(moduleViewHolderHelper.getAnalyticsManager() != null) {
                moduleViewHolderHelper.getAnalyticsManager().trackGenericEvent(AnalyticsManager.EventCategory.RECOVERY_UPDATE_FIRMWARE, "update_firmware", hasLatestJump() ? "with_jump_history" : "no_jump_history");
            }
        }
    }

    /**
     * Starts a jump test and records "take_a_test" twice: once without a label and once labelled
     * by baseline state.
     */
    private class MyJumpTestClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if(moduleViewHolderHelper.getEventBus() != null) {
                moduleViewHolderHelper.getEventBus().post(new StartJumpTestEvent());

                if(moduleViewHolderHelper.getAnalyticsManager() != null) {
                    moduleViewHolderHelper.getAnalyticsManager().trackGenericEvent(AnalyticsManager.EventCategory.RECOVERY_SHOE_PAIRED, "take_a_test", null);
                    trackRecoveryShoePairedEvent("take_a_test");
                }
            }
        }
    }
}
