package com.velvadex.android.activity.dashboard;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import android.support.v4.app.Fragment;

import com.velvadex.android.R;
import com.velvadex.android.activity.goals.GoalsFragment;
import com.velvadex.android.config.BaseFragment;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * The dashboard with its tabs (dashboard, training plan, workouts); the args key "selected_tab"
 * names the tab to open. The dashboard tab shows the user's goals (GoalsFragment), the training-plan
 * tab is driven by TrainingTabController.
 */
public class DashboardFragment extends BaseFragment {
    static final String ARG_SELECTED_TAB = "selected_tab";

    @Inject
    Provider<TrainingTabController> trainingTabControllerProvider;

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
        tabContainer.setId(R.id.dashboard_tab_container);
        return tabContainer;
    }

    @Override
    public void onResumeSafe() {
        getHostActivity().setContentTitle(R.string.dashboard_title);
        TabView.Type selected = getArguments() != null && getArguments().containsKey(ARG_SELECTED_TAB)
                ? (TabView.Type) getArguments().getSerializable(ARG_SELECTED_TAB) : TabView.Type.DASHBOARD;

        TabLayout tabLayout = getHostActivity().getTabLayout();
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
        currentTab = null;
    }

    private void showTab(TabView.Type type) {
        if (type == currentTab) {
            return;
        }
        stopTrainingTab();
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
            trainingTabController = trainingTabControllerProvider.get().onCreate();
            trainingTabController.showTabView(tabContainer);
            trainingTabController.onResume().register();
        }
    }

    private void stopTrainingTab() {
        if (trainingTabController != null) {
            trainingTabController.unregister();
            trainingTabController.hideTabView();
            trainingTabController = null;
        }
    }
}
