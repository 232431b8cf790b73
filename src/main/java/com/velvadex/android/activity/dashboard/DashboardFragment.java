/*
 * Hosts three dashboard tabs in one FrameLayout and swaps the content whenever the host's
 * TabLayout selection changes. Each resume rebuilds the tabs and shows the one named by the
 * arguments; each pause tears the active tab down and clears currentTab so the next resume shows
 * it afresh. Goals are a child fragment, the plan tab a freshly provided controller, and workouts
 * a recovery card whose model is computed from the remembered shoes and stored jump tests when
 * shown. The fragment is on the event bus only while workouts is showing; its handlers start a
 * jump test or the upsell flow, whose result continues in onActivityResultSafe.
 */
package com.velvadex.android.activity.dashboard;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import android.support.v4.app.Fragment;

import com.squareup.otto.Subscribe;
import com.ua.qualevel.control.jumptest.baseline.AtlasBaselineUtil;
import com.ua.qualevel.control.jumptest.communication.AtlasJumpTestManager;
import com.ua.qualevel.ui.AtlasUiManager;
import com.ua.qualevel.ui.jumptest.carousel.AtlasJumpTestCarouselActivity;
import com.ua.qualevel.ui.oobe.AtlasDeviceReconnectActivity;
import com.ua.qualevel.ui.oobe.AtlasOobePairingCache;
import com.ua.qualevel.ui.oobe.AtlasUpsellActivity;
import com.ua.qualevel.ui.oobe.gear.AtlasOobeGearCallback;
import com.ua.qualevel.ui.oobe.scanning.AtlasOobeActivity;
import com.velvadex.android.R;
import com.velvadex.android.activity.dashboard.DashboardModelManager.Recovery;
import com.velvadex.android.activity.dashboard.adapter.ModuleViewHolderHelper;
import com.velvadex.android.activity.dashboard.adapter.RecoveryViewHolder;
import com.velvadex.android.activity.dashboard.event.AddAtlasFootwearClickEvent;
import com.velvadex.android.activity.dashboard.event.StartJumpTestEvent;
import com.velvadex.android.activity.device.atlas.AtlasFirmwareIntegrationCallback;
import com.velvadex.android.device.DeviceManagerWrapper;
import com.velvadex.android.device.atlas.AtlasDeviceWrapper;
import com.velvadex.android.activity.goals.GoalsFragment;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.support.ZendeskCreateTicketFragment;

import io.uacf.dataseries.sdk.datapoint.generated.JumpTest;

import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * The dashboard tabs: goals (GoalsFragment), training plan (TrainingTabController) and workouts
 * (the recovery / jump-test card); args "selected_tab" names the tab to open.
 */
public class DashboardFragment extends BaseFragment {
    /**
     * Holds a serialized TabView.Type; without it the dashboard tab opens.
     */
    static final String ARG_SELECTED_TAB = "selected_tab";
    private static final int UPSELL_REQUEST = 1;
    private static final int BASELINE_TESTS = 3;
    /**
     * Days, counted from the first test, in which the first baseline is collected; counted down on
     * the card.
     */
    private static final int BASELINE_DAYS = 7;
    /**
     * Days a baseline stays active after its last test, and also the gap after that test which
     * lets a later test start a new baseline.
     */
    private static final int BASELINE_VALID_DAYS = 30;

    @Inject
    Provider<TrainingTabController> trainingTabControllerProvider;

    @Inject
    ModuleViewHolderHelper moduleViewHolderHelper;

    @Inject
    DeviceManagerWrapper deviceManagerWrapper;

    @Inject
    AtlasJumpTestManager atlasJumpTestManager;

    @Inject
    AtlasOobeGearCallback atlasOobeGearCallback;

    @Inject
    AtlasFirmwareIntegrationCallback atlasFirmwareIntegrationCallback;

    private FrameLayout tabContainer;
    private TrainingTabController trainingTabController;
    private TabView.Type currentTab;

    public static Bundle createArgs() {
        return new Bundle();
    }

    public static Bundle createArgs(TabView.Type selectedTab) {
        Bundle args = new Bundle();
        args.putSerializable(ARG_SELECTED_TAB, selectedTab);
        return args;
    }

    @Override
    public String getAnalyticsKey() {
        return "dashboard";
    }

    @Override
    public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        tabContainer = new FrameLayout(getActivity());
        // The id lets the child fragment manager put GoalsFragment into this container and find it
        // again in showTab.
        tabContainer.setId(R.id.dashboard_tab_container);
        return tabContainer;
    }

    @Override
    public void onResumeSafe() {
        getHostActivity().setContentTitle(R.string.dashboard_title);
        TabView.Type selected = getArguments() != null && getArguments().containsKey(ARG_SELECTED_TAB)
                ? (TabView.Type) getArguments().getSerializable(ARG_SELECTED_TAB) : TabView.Type.DASHBOARD;

        TabLayout tabLayout = getHostActivity().getTabLayout();
        // Clearing first keeps a listener from an earlier resume from reacting as tabs are removed
        // and re-added or piling up; the new listener is attached only after the tabs exist, and
        // the first tab is shown by the explicit showTab call at the end.
        tabLayout.clearOnTabSelectedListeners();
        tabLayout.removeAllTabs();
        tabLayout.addTab(tabLayout.newTab().setText(R.string.dashboard_tab_dashboard).setTag(TabView.Type.DASHBOARD),
                selected == TabView.Type.DASHBOARD);
        tabLayout.addTab(tabLayout.newTab().setText(R.string.dashboard_tab_my_plan).setTag(TabView.Type.MY_PLAN),
                selected == TabView.Type.MY_PLAN);
        tabLayout.addTab(tabLayout.newTab().setText(R.string.dashboard_tab_workouts).setTag(TabView.Type.WORKOUTS),
                selected == TabView.Type.WORKOUTS);
        tabLayout.setVisibility(View.VISIBLE);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showTab((TabView.Type) tab.getTag());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        showTab(selected);
    }

    @Override
    public void onPauseSafe() {
        stopTrainingTab();
        if (currentTab == TabView.Type.WORKOUTS) {
            // The fragment registers only for the workouts tab, so it unregisters only then to
            // keep the pair balanced.
            eventBus.unregister(this);
        }
        // Cleared so the showTab call in the next resume is not skipped as a repeat of the same
        // tab.
        currentTab = null;
    }

    private void showTab(TabView.Type type) {
        if (type == currentTab) {
            return;
        }
        stopTrainingTab();
        if (currentTab == TabView.Type.WORKOUTS) {
            eventBus.unregister(this);
        }
        // This fragment only ever places GoalsFragment in the container; commitNow removes it at
        // once, before the views are cleared and new content goes in.
        Fragment goals = getChildFragmentManager().findFragmentById(R.id.dashboard_tab_container);
        if (goals != null) {
            getChildFragmentManager().beginTransaction().remove(goals).commitNow();
        }
        currentTab = type;
        tabContainer.removeAllViews();
        if (type == TabView.Type.DASHBOARD) {
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.dashboard_tab_container, new GoalsFragment())
                    .commitNow();
        } else if (type == TabView.Type.MY_PLAN) {
            // A new controller comes from the provider on each visit and is released in
            // stopTrainingTab; the chain relies on onCreate and onResume returning the controller.
            trainingTabController = trainingTabControllerProvider.get().onCreate();
            trainingTabController.showTabView(tabContainer);
            trainingTabController.onResume().register();
        } else if (type == TabView.Type.WORKOUTS) {
            // The model is computed once here, so new jump tests or a newly connected shoe appear
            // only after the tab is shown again.
            RecoveryViewHolder recoveryCard = new RecoveryViewHolder(tabContainer, moduleViewHolderHelper);
            recoveryCard.bind(recoveryModel());
            tabContainer.addView(recoveryCard.itemView);
            // From here until the tab is left or the fragment pauses, the Subscribe handlers below
            // receive events.
            eventBus.register(this);
        }
    }

    /**
     * Recovery card state from the shoes and jump tests: the first three tests set the baseline
     * that later ones are scored against; it expires after its days, then a new one takes three.
     */
    private Recovery recoveryModel() {
        Recovery recovery = new Recovery();
        List<AtlasDeviceWrapper> shoes = deviceManagerWrapper.getRememberedAtlasDevices();
        List<JumpTest> jumps = atlasJumpTestManager.getJumpTests();
        // Each connected shoe is set in turn, so with several connected the last in the list wins;
        // with none the card gets no device.
        for (AtlasDeviceWrapper shoe : shoes) {
            if (shoe.isConnected()) {
                recovery.setAtlasDevice(shoe);
            }
        }
        // No remembered shoes means the upsell even if jump tests exist.
        if (shoes.isEmpty()) {
            recovery.setViewState(Recovery.ViewState.UPSELL);
        } else if (jumps.isEmpty()) {
            recovery.setViewState(Recovery.ViewState.INITIAL);
        } else if (jumps.size() < BASELINE_TESTS) {
            recovery.setViewState(Recovery.ViewState.FIRST_BASELINE);
            recovery.setState(1);
            recovery.setJumpsForBaseline(jumps);
            // Counted from jumps.get(0), truncated to whole days and floored at zero: a first test
            // 3 days 20 hours ago gives 7 - 3 = 4 days left.
            recovery.setDaysRemainingInBaseline(Math.max(0, BASELINE_DAYS - daysSince(jumps.get(0))));
        } else {
            // Walks windows of three consecutive tests: a test at least 30 days after the current
            // window's last test starts a new window if three tests remain from it. With 7 tests
            // where jumps[3] ends 40 days after jumps[2], start becomes 3, i moves to 6, 6 + 3 > 7
            // ends the loop and jumps 3 to 5 form the baseline. With 5 tests the loop never runs
            // and jumps 0 to 2 stay the baseline.
            int start = 0;
            for (int i = BASELINE_TESTS; i + BASELINE_TESTS <= jumps.size(); i++) {
                long gap = jumps.get(i).getEnd().asDate().getTime()
                        - jumps.get(start + BASELINE_TESTS - 1).getEnd().asDate().getTime();
                if (TimeUnit.MILLISECONDS.toDays(gap) >= BASELINE_VALID_DAYS) {
                    start = i;
                    i += BASELINE_TESTS - 1;
                }
            }
            List<JumpTest> baseline = jumps.subList(start, start + BASELINE_TESTS);
            float average = 0;
            for (JumpTest jump : baseline) {
                // Each term is divided by three, so the sum is the mean air time times 1000: 0.50,
                // 0.52 and 0.54 give 520.
                average += jump.getAirTimeAverage() * 1000 / BASELINE_TESTS;
            }
            // Counted from the baseline's last test: 12 days ago leaves 18 and an active baseline,
            // 35 days ago gives -5, an expired baseline with 0 days stored.
            long daysLeft = BASELINE_VALID_DAYS - daysSince(baseline.get(BASELINE_TESTS - 1));
            recovery.setViewState(daysLeft > 0 ? Recovery.ViewState.ACTIVE_BASELINE : Recovery.ViewState.BASELINE_EXPIRED);
            recovery.setState(daysLeft > 0 ? 3 : 2);
            recovery.setCurrentBaseline(baseline);
            recovery.setLastJumpTest(AtlasBaselineUtil.getLatestJumpTest(jumps));
            // Both hold the latest of all jump tests, not of the baseline.
            recovery.setLastValidJumpTest(recovery.getLastJumpTest());
            recovery.setBandLimits((float) (average * (1 - AtlasBaselineUtil.BASELINE_TOLERANCE)),
                    (float) (average * (1 + AtlasBaselineUtil.BASELINE_TOLERANCE)));
            // From half to one and a half times the average, e.g. 260 to 780 for 520.
            recovery.setScoreBand(average / 2, average * 3 / 2);
            recovery.setDaysRemainingInBaseline(Math.max(0, daysLeft));
            recovery.setJumpsUntilNextBaseline(BASELINE_TESTS);
        }
        return recovery;
    }

    private static long daysSince(JumpTest jump) {
        return TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis() - jump.getEnd().asDate().getTime());
    }

    @Subscribe
    public void onStartJumpTest(StartJumpTestEvent event) {
        startActivity(new Intent(getActivity(), AtlasJumpTestCarouselActivity.class)
                .putExtra(AtlasJumpTestCarouselActivity.RUN_JUMP_TEST, true));
    }

    @Subscribe
    public void onAddAtlasFootwear(AddAtlasFootwearClickEvent event) {
        // These are static settings on the UI manager, set before the upsell starts so they are in
        // place during its flow.
        AtlasUiManager.setDeviceManager(deviceManagerWrapper.getBaseDeviceManager());
        AtlasUiManager.setAtlasOobeGearCallback(atlasOobeGearCallback);
        AtlasUiManager.setAtlasOobeFirmwareIntegrationCallback(atlasFirmwareIntegrationCallback);
        startActivityForResult(new Intent(getActivity(), AtlasUpsellActivity.class), UPSELL_REQUEST);
    }

    /**
     * A shoe paired from the upsell that needs new firmware is reconnected once it has its update;
     * an error there or in the reconnect opens the ticket screen. Other results show on the card.
     */
    @Override
    public void onActivityResultSafe(int requestCode, int resultCode, Intent data) {
        if (requestCode == UPSELL_REQUEST && resultCode == AtlasOobeActivity.RESULT_FIRMWARE_UPDATE_REQUIRED) {
            // the upsell cleared the pairing cache, where the reconnect's gear step looks for the shoe
            AtlasOobePairingCache.setDevice(atlasFirmwareIntegrationCallback.getDeviceToUpdate());
            startActivityForResult(new Intent(getContext(), AtlasDeviceReconnectActivity.class)
                    .putExtra(AtlasDeviceReconnectActivity.DEVICE, AtlasOobePairingCache.getDevice())
                    .putExtra(AtlasDeviceReconnectActivity.IS_NEW_DEVICE, true),
                    AtlasDeviceReconnectActivity.PAIRING_UPDATE_FIRMWARE_RECONNECT_CODE_NEW);
        } else if (resultCode == 100) {
            // This branch does not check requestCode, so a result code of 100 from the upsell or
            // from the reconnect shows this fragment, with a one-element string array as its
            // arguments.
            getHostActivity().show(ZendeskCreateTicketFragment.class, ZendeskCreateTicketFragment.createArgs(new String[]{"android_atlas"}));
        }
    }

    private void stopTrainingTab() {
        // Does nothing when no plan tab is active; nulling the field makes the repeated calls from
        // onPauseSafe and showTab no-ops.
        if (trainingTabController != null) {
            trainingTabController.unregister();
            trainingTabController.hideTabView();
            trainingTabController = null;
        }
    }
}
