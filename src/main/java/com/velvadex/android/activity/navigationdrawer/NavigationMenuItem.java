/*
 * Models the entries of a navigation drawer as objects that each supply their own display data,
 * click action and highlight rule. The abstract base holds the display state every entry shares: a
 * highlight flag, optional sub text and a title color. Each nested subclass returns string and
 * drawable resource IDs, two visibility flags and an analytics key. On click, most entries ask the
 * HostActivity to show one fragment class with arguments from that fragment's createArgs. When
 * given the class and arguments of the fragment now shown, each entry recomputes its own highlight
 * flag, and four entries share DashboardFragment and are told apart by the "selected_tab"
 * argument.
 */
package com.velvadex.android.activity.navigationdrawer;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.velvadex.android.R;
import com.velvadex.android.activity.ProfileFragment;
import com.velvadex.android.activity.challenge.challengelist.ChallengesFragment;
import com.velvadex.android.activity.core.HostActivity;
import com.velvadex.android.activity.dashboard.DashboardFragment;
import com.velvadex.android.activity.dashboard.TabView;
import com.velvadex.android.activity.device.ConnectionFragment;
import com.velvadex.android.activity.feed.ActivityFeedFragment;
import com.velvadex.android.activity.friend.FriendListFragment;
import com.velvadex.android.activity.goals.GoalsFragment;
import com.velvadex.android.activity.livetracking.LiveTrackingListFragment;
import com.velvadex.android.activity.mfp.MyFitnessPalConnectFragment;
import com.velvadex.android.activity.record.RecordFragment;
import com.velvadex.android.activity.route.RoutesFragment;
import com.velvadex.android.activity.settings.SettingsFragment;
import com.velvadex.android.activity.workout.WorkoutEditFragment;
import com.velvadex.android.ads.AdView;
import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.analytics.EcommManager;
import com.velvadex.android.api.ShopNavigationHelper;
import com.velvadex.android.gear.GearTrackerFragment;
import com.velvadex.android.premium.PremiumUpgradeFragment;
import com.velvadex.android.support.ZendeskMenuFragment;
import com.ua.zenvenix.premium.user.UserManager;

public abstract class NavigationMenuItem {
    /**
     * Used only by PremiumMenuItem, as the label passed to EcommManager.click when that entry is
     * tapped.
     */
    private static final String NAV_MENU_KEY = "nav menu";

    /**
     * Stays 0 until setTitleColor is called; nothing in this class reads it except the getter.
     */
    private int titleColor = 0;
    /**
     * Starts false; subclasses change it only from onContentFragmentChanged, so it reflects the
     * last fragment reported to the entry.
     */
    private boolean highlighted;
    /**
     * Null until setSubText is called; TrainingPlansMenuItem is the only entry here whose
     * isSubTitleTextVisible returns true.
     */
    private String subText;

    public boolean isHighlighted() {
        return highlighted;
    }

    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
    }

    public String getSubText() {
        return subText;
    }

    public void setSubText(String tpSubText) {
        this.subText = tpSubText;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }

    public int getTitleColor() {
        return titleColor;
    }

    /**
     * The divider and header return 0 from both resource getters, so callers reading these values
     * must treat 0 as "no resource" rather than look it up.
     */
    abstract int getTitleRes();
    abstract int getIconRes();
    abstract boolean isNewIconVisible();
    abstract boolean isSubTitleTextVisible();
    /**
     * Implementations either show a fragment through hostActivity, delegate elsewhere
     * (BuyMenuItem) or do nothing (MenuDividerItem).
     */
    abstract void onClick(HostActivity hostActivity);
    /**
     * Most implementations call fragment.equals, so fragment must not be null; the dashboard-based
     * entries also call args.containsKey whenever fragment is DashboardFragment, so args must not
     * be null in that case.
     */
    abstract void onContentFragmentChanged(Class<? extends Fragment> fragment, Bundle args);
    /**
     * May return null, as MenuDividerItem does, so callers must handle a missing key.
     */
    abstract String getAnalyticsKey();

    /**
     * A separator with no title, icon, action or analytics key; both callbacks are ignored, so its
     * highlight flag stays false.
     */
    public static class MenuDividerItem extends NavigationMenuItem {

        @Override
        int getTitleRes() {
            return 0;
        }

        @Override
        int getIconRes() {
            return 0;
        }

        @Override
        boolean isNewIconVisible() {
            return false;
        }

        @Override
        boolean isSubTitleTextVisible() {
            return false;
        }

        @Override
        void onClick(HostActivity hostActivity) {
            // do nothing
        }

        @Override
        void onContentFragmentChanged(Class<? extends Fragment> fragment, Bundle args) {
            // do nothing
        }

        @Override
        String getAnalyticsKey() {
            return null;
        }
    }

    /**
     * Opens the help menu fragment and highlights only while that exact fragment class is shown.
     */
    public static class HelpMenuItem extends NavigationMenuItem {
        @Override
        int getTitleRes() {
            return R.string.help;
        }

        @Override
        int getIconRes() {
            return R.drawable.icon_help;
        }

        @Override
        boolean isNewIconVisible() {
            return false;
        }

        @Override
        boolean isSubTitleTextVisible() {
            return false;
        }

        @Override
        void onClick(HostActivity hostActivity) {
            hostActivity.show(ZendeskMenuFragment.class, ZendeskMenuFragment.createArgs(), true);
        }

        @Override
        void onContentFragmentChanged(Class<? extends Fragment> fragment, Bundle args) {
            // Class.equals compares identity, so a subclass of the help fragment would not
            // highlight this entry.
            setHighlighted(fragment.equals(ZendeskMenuFragment.class));
        }

        @Override
        String getAnalyticsKey() {
            return "help";
        }
    }

    /**
     * Opens SettingsFragment; highlight follows the same exact-class match as the help entry.
     */
    public static class SettingsMenuItem extends NavigationMenuItem {
        @Override
        int getTitleRes() {
            return R.string.settings;
        }

        @Override
        int getIconRes() {
            return R.drawable.icon_settings;
        }

        @Override
        boolean isNewIconVisible() {
            return false;
        }

        @Override
        boolean isSubTitleTextVisible() {
            return false;
        }

        @Override
        void onClick(HostActivity hostActivity) {
            hostActivity.show(SettingsFragment.class, SettingsFragment.createArgs(), true);
        }

        @Override
        void onContentFragmentChanged(Class<? extends Fragment> fragment, Bundle args) {
            setHighlighted(fragment.equals(SettingsFragment.class));
        }

        @Override
        String getAnalyticsKey() {
            return "settings";
        }
    }

    /**
     * Unlike most entries, its click does not go through HostActivity; navigation is left to the
     * injected ShopNavigationHelper.
     */
    public static class BuyMenuItem extends NavigationMenuItem {
        private final ShopNavigationHelper shopNavigationHelper;

        public BuyMenuItem(ShopNavigationHelper shopNavigationHelper) {
            this.shopNavigationHelper = shopNavigationHelper;
        }

        @Override
        int getTitleRes() {
            return R.string.shop_under_armour;
        }

        @Override
        int getIconRes() {
            return R.drawable.icon_shop;
        }

        @Override
        boolean isNewIconVisible() {
            return false;
        }

        @Override
        boolean isSubTitleTextVisible() {
            return false;
        }

        @Override
        void onClick(HostActivity hostActivity) {
            // hostActivity is ignored here; the helper passed to the constructor must be non-null
            // or the click throws.
            shopNavigationHelper.goToNavigationMenuBuyGear();
        }

        @Override
        void onContentFragmentChanged(Class<? extends Fragment> fragment, Bundle args) {
            // No fragment of its own is shown through the host, so whatever fragment is current,
            // this entry is never highlighted.
            setHighlighted(false);
        }

        @Override
        String getAnalyticsKey() {
            return "buy_gear";
        }
    }

    /**
     * Opens the live tracking list and highlights while LiveTrackingListFragment is shown.
     */
    public static class LiveTrackingMenuItem extends NavigationMenuItem {
        @Override
        int getTitleRes() {
            return R.string.liveTracking;
        }

        @Override
        int getIconRes() {
            return R.drawable.icon_live_tracking;
        }

        @Override
        boolean isNewIconVisible() {
            return false;
        }

        @Override
        boolean isSubTitleTextVisible() {
            return false;
        }

        @Override
        void onClick(HostActivity hostActivity) {
            hostActivity.show(LiveTrackingListFragment.class, LiveTrackingListFragment.createArgs(), true);
        }

        @Override
        void onContentFragmentChanged(Class<? extends Fragment> fragment, Bundle args) {
            setHighlighted(fragment.equals(LiveTrackingListFragment.class));
        }

        @Override
        String getAnalyticsKey() {
            return "live_tracking";
        }
    }

    public static class NutritionMenuItem extends NavigationMenuItem {
        @Override
        int getTitleRes() {
            return R.string.nutrition;
        }

        @Override
        int getIconRes() {
            return R.drawable.icon_nutrition;
        }

        @Override
        boolean isNewIconVisible() {
            return false;
        }

        @Override
        boolean isSubTitleTextVisible() {
            return false;
        }

        @Override
        void onClick(HostActivity hostActivity) {
            // The same fragment class is matched for highlighting no matter which arguments it was
            // opened with.
            hostActivity.show(MyFitnessPalConnectFragment.class, MyFitnessPalConnectFragment.createArgs(null, null, true), true);
        }

        @Override
        void onContentFragmentChanged(Class<? extends Fragment> fragment, Bundle args) {
            setHighlighted(fragment.equals(MyFitnessPalConnectFragment.class));
        }

        @Override
        String getAnalyticsKey() {
            return "nutrition";
        }
    }

    /**
     * Opens GearTrackerFragment; highlights on an exact class match.
     */
    public static class GearTrackerMenuItem extends NavigationMenuItem {
        @Override
        int getTitleRes() {
            return R.string.gearTracker;
        }

        @Override
        int getIconRes() {
            return R.drawable.icon_gear_tracker;
        }

        @Override
        boolean isNewIconVisible() {
            return false;
        }

        @Override
        boolean isSubTitleTextVisible() {
            return false;
        }

        @Override
        void onClick(HostActivity hostActivity) {
            hostActivity.show(GearTrackerFragment.class, GearTrackerFragment.createArgs(), true);
        }

        @Override
        void onContentFragmentChanged(Class<? extends Fragment> fragment, Bundle args) {
            setHighlighted(fragment.equals(GearTrackerFragment.class));
        }

        @Override
        String getAnalyticsKey() {
            return "gear_tracker";
        }
    }

    /**
     * Its analytics key "apps_devices" differs from its title resource, so key lookups must use
     * getAnalyticsKey, not the title.
     */
    public static class ConnectAppsMenuItem extends NavigationMenuItem {
        @Override
        int getTitleRes() {
            return R.string.connect_apps;
        }

        @Override
        int getIconRes() {
            return R.drawable.icon_connect_devices;
        }

        @Override
        boolean isNewIconVisible() {
            return false;
        }

        @Override
        boolean isSubTitleTextVisible() {
            return false;
        }

        @Override
        void onClick(HostActivity hostActivity) {
            hostActivity.show(ConnectionFragment.class, ConnectionFragment.createArgs(), true);
        }

        @Override
        void onContentFragmentChanged(Class<? extends Fragment> fragment, Bundle args) {
            setHighlighted(fragment.equals(ConnectionFragment.class));
        }

        @Override
        String getAnalyticsKey() {
            return "apps_devices";
        }
    }

    /**
     * Shares DashboardFragment with three other entries and claims the DASHBOARD tab, and also
     * highlights for GoalsFragment.
     */
    public static class GoalsMenuItem extends NavigationMenuItem {
        @Override
        int getTitleRes() {
            return R.string.goals;
        }

        @Override
        int getIconRes() {
            return R.drawable.icon_goals;
        }

        @Override
        boolean isNewIconVisible() {
            return false;
        }

        @Override
        boolean isSubTitleTextVisible() {
            return false;
        }

        @Override
        void onClick(HostActivity hostActivity) {
            // Tapping opens the dashboard on its DASHBOARD tab rather than a GoalsFragment, yet
            // both cases highlight this entry.
            hostActivity.show(DashboardFragment.class, DashboardFragment.createArgs(TabView.Type.DASHBOARD), true);
        }

        @Override
        void onContentFragmentChanged(Class<? extends Fragment> fragment, Bundle args) {
            // && binds tighter than ||, so this reads (dashboard AND key present AND tab
            // DASHBOARD) OR GoalsFragment; e.g. GoalsFragment with empty args gives true,
            // DashboardFragment with tab WORKOUTS gives false, and == works because the tab values
            // are enum constants compared by identity.
            setHighlighted(fragment.equals(DashboardFragment.class) && args.containsKey("selected_tab") && args.getSerializable("selected_tab") == TabView.Type.DASHBOARD || fragment.equals(GoalsFragment.class));
        }

        @Override
        String getAnalyticsKey() {
            return "goals";
        }
    }

    /**
     * Opens routes in HOME mode but highlights for RoutesFragment in any mode, since only the
     * class is compared.
     */
    public static class RoutesMenuItem extends NavigationMenuItem {
        @Override
        int getTitleRes() {
            return R.string.routes;
        }

        @Override
        int getIconRes() {
            return R.drawable.icon_routes;
        }

        @Override
        boolean isNewIconVisible() {
            return false;
        }

        @Override
        boolean isSubTitleTextVisible() {
            return false;
        }

        @Override
        void onClick(HostActivity hostActivity) {
            hostActivity.show(RoutesFragment.class, RoutesFragment.createArgs(RoutesFragment.RouteMode.HOME), true);
        }

        @Override
        void onContentFragmentChanged(Class<? extends Fragment> fragment, Bundle args) {
            setHighlighted(fragment.equals(RoutesFragment.class));
        }

        @Override
        String getAnalyticsKey() {
            return "routes";
        }
    }

    /**
     * Opens FriendListFragment; highlights on an exact class match.
     */
    public static class FriendsMenuItem extends NavigationMenuItem {
        @Override
        int getTitleRes() {
            return R.string.friends;
        }

        @Override
        int getIconRes() {
            return R.drawable.icon_friends_hollow;
        }

        @Override
        boolean isNewIconVisible() {
            return false;
        }

        @Override
        boolean isSubTitleTextVisible() {
            return false;
        }

        @Override
        void onClick(HostActivity hostActivity) {
            hostActivity.show(FriendListFragment.class, FriendListFragment.createArgs(), true);
        }

        @Override
        void onContentFragmentChanged(Class<? extends Fragment> fragment, Bundle args) {
            setHighlighted(fragment.equals(FriendListFragment.class));
        }

        @Override
        String getAnalyticsKey() {
            return "friends";
        }
    }

    /**
     * The only entry that shows its sub text; the text itself comes from setSubText, set outside
     * this class.
     */
    public static class TrainingPlansMenuItem extends NavigationMenuItem {
        @Override
        int getTitleRes() {
            return R.string.tp_training_plans;
        }

        @Override
        int getIconRes() {
            return R.drawable.icon_training_plans;
        }

        @Override
        boolean isNewIconVisible() {
            return false;
        }

        @Override
        boolean isSubTitleTextVisible() {
            return true;
        }

        @Override
        void onClick(HostActivity hostActivity) {
            // Opens the shared DashboardFragment on its MY_PLAN tab.
            hostActivity.show(DashboardFragment.class, DashboardFragment.createArgs(TabView.Type.MY_PLAN), true);
        }

        @Override
        void onContentFragmentChanged(Class<? extends Fragment> fragment, Bundle args) {
            // Example: DashboardFragment with selected_tab MY_PLAN gives true; with no
            // selected_tab key containsKey fails first and gives false, leaving that case to
            // DashboardMenuItem.
            setHighlighted(fragment.equals(DashboardFragment.class) && args.containsKey("selected_tab") && args.getSerializable("selected_tab") == TabView.Type.MY_PLAN);
        }

        @Override
        String getAnalyticsKey() {
            return "training_plans";
        }
    }

    /**
     * Opens the dashboard with no tab argument and claims the dashboard only when no tab was
     * requested.
     */
    public static class DashboardMenuItem extends NavigationMenuItem {
        @Override
        int getTitleRes() {
            return R.string.dashboard;
        }

        @Override
        int getIconRes() {
            return R.drawable.icon_dash;
        }

        @Override
        boolean isNewIconVisible() {
            return false;
        }

        @Override
        boolean isSubTitleTextVisible() {
            return false;
        }

        @Override
        void onClick(HostActivity hostActivity) {
            // Uses the no-argument createArgs, unlike the three tab entries, so its highlight
            // depends on those arguments not holding "selected_tab".
            hostActivity.show(DashboardFragment.class, DashboardFragment.createArgs(), true);
        }

        @Override
        void onContentFragmentChanged(Class<? extends Fragment> fragment, Bundle args) {
            // Mutually exclusive with the Goals, TrainingPlans and Workouts checks: a missing key
            // selects this entry, a present key selects at most one of those; a tab value none of
            // them claims highlights no entry.
            setHighlighted(fragment.equals(DashboardFragment.class) && !args.containsKey("selected_tab"));
        }

        @Override
        String getAnalyticsKey() {
            return "training_dashboard";
        }
    }

    /**
     * Opens ChallengesFragment; highlights on an exact class match.
     */
    public static class ChallengesMenuItem extends NavigationMenuItem {
        @Override
        int getTitleRes() {
            return R.string.challenges;
        }

        @Override
        int getIconRes() {
            return R.drawable.icon_challenges;
        }

        @Override
        boolean isNewIconVisible() {
            return false;
        }

        @Override
        boolean isSubTitleTextVisible() {
            return false;
        }

        @Override
        void onClick(HostActivity hostActivity) {
            hostActivity.show(ChallengesFragment.class, ChallengesFragment.createArgs(), true);
        }

        @Override
        void onContentFragmentChanged(Class<? extends Fragment> fragment, Bundle args) {
            setHighlighted(fragment.equals(ChallengesFragment.class));
        }

        @Override
        String getAnalyticsKey() {
            return "challenges";
        }
    }

    /**
     * Opens the activity feed with a true flag, but highlighting ignores arguments and compares
     * only the class.
     */
    public static class ActivityFeedMenuItem extends NavigationMenuItem {
        @Override
        int getTitleRes() {
            return R.string.activityFeed;
        }

        @Override
        int getIconRes() {
            return R.drawable.icon_feed;
        }

        @Override
        boolean isNewIconVisible() {
            return false;
        }

        @Override
        boolean isSubTitleTextVisible() {
            return false;
        }

        @Override
        void onClick(HostActivity hostActivity) {
            hostActivity.show(ActivityFeedFragment.class, ActivityFeedFragment.createArgs(true), true);
        }

        @Override
        void onContentFragmentChanged(Class<? extends Fragment> fragment, Bundle args) {
            setHighlighted(fragment.equals(ActivityFeedFragment.class));
        }

        @Override
        String getAnalyticsKey() {
            return "feed";
        }
    }

    /**
     * Opens the shared DashboardFragment on its WORKOUTS tab.
     */
    public static class WorkoutsMenuItem extends NavigationMenuItem {
        @Override
        int getTitleRes() {
            return R.string.workouts;
        }

        @Override
        int getIconRes() {
            return R.drawable.icon_w_k_o_history;
        }

        @Override
        boolean isNewIconVisible() {
            return false;
        }

        @Override
        boolean isSubTitleTextVisible() {
            return false;
        }

        @Override
        void onClick(HostActivity hostActivity) {
            hostActivity.show(DashboardFragment.class, DashboardFragment.createArgs(TabView.Type.WORKOUTS), true);
        }

        @Override
        void onContentFragmentChanged(Class<? extends Fragment> fragment, Bundle args) {
            // Needs args non-null; e.g. DashboardFragment with selected_tab WORKOUTS gives true,
            // and GoalsFragment gives false even though Goals highlights for it.
            setHighlighted(fragment.equals(DashboardFragment.class) && args.containsKey("selected_tab") && args.getSerializable("selected_tab") == TabView.Type.WORKOUTS);
        }

        @Override
        String getAnalyticsKey() {
            return "workouts";
        }
    }

    /**
     * Opens WorkoutEditFragment with a true flag; highlights whenever that class is shown,
     * whatever arguments it was opened with.
     */
    public static class LogWorkoutMenuItem extends NavigationMenuItem {

        @Override
        int getTitleRes() {
            return R.string.logWorkoutNav;
        }

        @Override
        int getIconRes() {
            return R.drawable.icon_log_workout;
        }

        @Override
        boolean isNewIconVisible() {
            return false;
        }

        @Override
        boolean isSubTitleTextVisible() {
            return false;
        }

        @Override
        void onClick(HostActivity hostActivity) {
            hostActivity.show(WorkoutEditFragment.class, WorkoutEditFragment.createArgs(true), true);
        }

        @Override
        void onContentFragmentChanged(Class<? extends Fragment> fragment, Bundle args) {
            setHighlighted(fragment.equals(WorkoutEditFragment.class));
        }

        @Override
        String getAnalyticsKey() {
            return "log_workout";
        }
    }

    /**
     * Opens RecordFragment; highlights on an exact class match.
     */
    public static class TrackWorkoutMenuItem extends NavigationMenuItem {

        @Override
        int getTitleRes() {
            return R.string.recordWorkoutNav;
        }

        @Override
        int getIconRes() {
            return R.drawable.icon_record_w_k_o;
        }

        @Override
        boolean isNewIconVisible() {
            return false;
        }

        @Override
        boolean isSubTitleTextVisible() {
            return false;
        }

        @Override
        void onClick(HostActivity hostActivity) {
            hostActivity.show(RecordFragment.class, RecordFragment.createArgs(), true);
        }

        @Override
        void onContentFragmentChanged(Class<? extends Fragment> fragment, Bundle args) {
            setHighlighted(fragment.equals(RecordFragment.class));
        }

        @Override
        String getAnalyticsKey() {
            return "track_workout";
        }
    }

    /**
     * The one entry whose icon can change at runtime; it also reports the tap to two injected
     * managers before navigating.
     */
    public static class PremiumMenuItem extends NavigationMenuItem {

        /**
         * Starts as the default upgrade icon and is replaced only through setIconRes.
         */
        private int iconRes = R.drawable.icon_m_v_p;
        private final EcommManager ecommManager;
        private final AnalyticsManager analyticsManager;

        public PremiumMenuItem(EcommManager ecommManager, AnalyticsManager analyticsManager) {
            this.ecommManager = ecommManager;
            this.analyticsManager = analyticsManager;
        }

        @Override
        int getTitleRes() {
            return R.string.upgradeMVP;
        }

        @Override
        int getIconRes() {
            return iconRes;
        }

        /**
         * Package-private, so only code in this package can swap the icon; getIconRes returns
         * whatever was last set.
         */
        void setIconRes(int iconRes) {
            this.iconRes = iconRes;
        }

        @Override
        boolean isNewIconVisible() {
            return false;
        }

        @Override
        boolean isSubTitleTextVisible() {
            return false;
        }

        @Override
        void onClick(HostActivity hostActivity) {
            // Steps run in order: the ecomm click under NAV_MENU_KEY, then the upsell analytics
            // event, then the fragment; both managers must be non-null or navigation never
            // happens.
            ecommManager.click(NAV_MENU_KEY);
            // The same entry point string goes to the analytics event and the fragment arguments,
            // so the two record one source for the tap.
            String entryPoint = "navigation_menu";
            analyticsManager.trackMvpUpsellEvent("upsell_tapped", entryPoint);
            hostActivity.show(PremiumUpgradeFragment.class, PremiumUpgradeFragment.createArgs(true, false, entryPoint), true);
        }

        @Override
        void onContentFragmentChanged(Class<? extends Fragment> fragment, Bundle args) {
            // Highlights while PremiumUpgradeFragment is shown, even when it was opened from
            // outside the drawer.
            setHighlighted(fragment.equals(PremiumUpgradeFragment.class));
        }

        @Override
        String getAnalyticsKey() {
            return "upgrade";
        }
    }

    /**
     * Carries the drawer header's state: an ad view, a flag for showing ads and a profile picture,
     * none used by this class's own logic; tapping opens the current user's profile.
     */
    public static class HeaderItem extends NavigationMenuItem {
        /**
         * Null until setHeaderAdView is called; callers must check before use.
         */
        private AdView headerAdView;
        private UserManager userManager;
        public AdView getHeaderAdView() {
            return headerAdView;
        }
        public void setHeaderAdView(AdView headerAdView) {
            this.headerAdView = headerAdView;
        }
        public boolean isShowAds() {
            return showAds;
        }
        public void setShowAds(boolean showAds) {
            this.showAds = showAds;
        }
        /**
         * Declared after its accessors but still starts false, so ads stay off until
         * setShowAds(true).
         */
        private boolean showAds;

        /**
         * The UserManager is kept so the current user is looked up on each tap instead of once
         * here.
         */
        public HeaderItem(UserManager userManager) {
            this.userManager = userManager;
        }

        //Navigation drawer header profile picture
        private Bitmap profilePicture;

        /**
         * Returns null until setProfilePicture is called.
         */
        public Bitmap getProfilePicture() {
            return profilePicture;
        }

        public void setProfilePicture(Bitmap profilePicture) {
            this.profilePicture = profilePicture;
        }

        @Override
        int getTitleRes() {
            return 0;
        }

        @Override
        int getIconRes() {
            return 0;
        }

        @Override
        boolean isNewIconVisible() {
            return false;
        }

        @Override
        boolean isSubTitleTextVisible() {
            return false;
        }

        @Override
        void onClick(HostActivity hostActivity) {
            // getCurrentUserRef is read at click time, so the profile opened is for whoever is
            // current then.
            hostActivity.show(ProfileFragment.class, ProfileFragment.createArgs(userManager.getCurrentUserRef()), true);
        }

        @Override
        void onContentFragmentChanged(Class<? extends Fragment> fragment, Bundle args) {
            // Never highlighted, even while ProfileFragment is shown.
            setHighlighted(false);
        }

        @Override
        String getAnalyticsKey() {
            return "profile";
        }
    }
}
