/*
 * Builds the navigation drawer's list of menu rows and keeps it in step with app state.
 * setupNavigationDrawer assembles the item objects, hands that same list to a
 * NavigationDrawerMenuAdapter and attaches the adapter to a RecyclerView. Later updates change the
 * shared list or the items in it, then ask the adapter to redraw. Login, premium-status and
 * sponsor-campaign events from the EventBus drive those updates, but only between onStart and
 * onStop. setupNavigationDrawer must run before any update method or event handler, because they
 * all use menuAdapter and navigationMenuItems, which stay null until then.
 */
package com.velvadex.android.activity.navigationdrawer;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.velvadex.android.R;
import com.velvadex.android.activity.navigationdrawer.NavigationMenuItem.ActivityFeedMenuItem;
import com.velvadex.android.activity.navigationdrawer.NavigationMenuItem.BuyMenuItem;
import com.velvadex.android.activity.navigationdrawer.NavigationMenuItem.ChallengesMenuItem;
import com.velvadex.android.activity.navigationdrawer.NavigationMenuItem.ConnectAppsMenuItem;
import com.velvadex.android.activity.navigationdrawer.NavigationMenuItem.DashboardMenuItem;
import com.velvadex.android.activity.navigationdrawer.NavigationMenuItem.FriendsMenuItem;
import com.velvadex.android.activity.navigationdrawer.NavigationMenuItem.GearTrackerMenuItem;
import com.velvadex.android.activity.navigationdrawer.NavigationMenuItem.GoalsMenuItem;
import com.velvadex.android.activity.navigationdrawer.NavigationMenuItem.HeaderItem;
import com.velvadex.android.activity.navigationdrawer.NavigationMenuItem.HelpMenuItem;
import com.velvadex.android.activity.navigationdrawer.NavigationMenuItem.LiveTrackingMenuItem;
import com.velvadex.android.activity.navigationdrawer.NavigationMenuItem.LogWorkoutMenuItem;
import com.velvadex.android.activity.navigationdrawer.NavigationMenuItem.MenuDividerItem;
import com.velvadex.android.activity.navigationdrawer.NavigationMenuItem.NutritionMenuItem;
import com.velvadex.android.activity.navigationdrawer.NavigationMenuItem.PremiumMenuItem;
import com.velvadex.android.activity.navigationdrawer.NavigationMenuItem.RoutesMenuItem;
import com.velvadex.android.activity.navigationdrawer.NavigationMenuItem.SettingsMenuItem;
import com.velvadex.android.activity.navigationdrawer.NavigationMenuItem.TrackWorkoutMenuItem;
import com.velvadex.android.activity.navigationdrawer.NavigationMenuItem.TrainingPlansMenuItem;
import com.velvadex.android.activity.navigationdrawer.NavigationMenuItem.WorkoutsMenuItem;
import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.analytics.EcommManager;
import com.velvadex.android.api.LegacyWebviewHelper;
import com.velvadex.android.api.ShopNavigationHelper;
import com.velvadex.android.checker.FeatureChecker;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.common.PackageFeatures;
import com.velvadex.android.config.AppConfig;
import com.velvadex.android.config.qualifier.ForActivity;
import com.velvadex.android.event.EventBus;
import com.velvadex.android.event.type.LoginEvent;
import com.velvadex.android.event.type.SponsorCampaignEvent;
import com.velvadex.android.premium.PremiumManager;
import com.velvadex.android.premium.PremiumStatusChangedEvent;
import com.velvadex.android.social.facebook.FacebookManagerFragmentHelper;
import com.velvadex.android.sponsorship.SponsorCampaignUtil;
import com.velvadex.android.sponsorship.SponsorshipManager;
import com.squareup.otto.Subscribe;
import com.ua.zenvenix.internal.sponsorship.SponsorCampaign;
import com.ua.zenvenix.premium.user.UserManager;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * Manages the Nav drawer.
 */
public class NavigationDrawerHelper {
	
	/**
	 * Prefix for the debug log lines written by updateMvpButtonState.
	 */
	private static final String TAG = "NavigationDrawerHelper - ";

	@Inject AppConfig appConfig;
	@Inject FeatureChecker featureChecker;
	@ForActivity
	@Inject Context context;
	@Inject PackageFeatures packageFeatures;
	@Inject EventBus eventBus;
	@Inject LegacyWebviewHelper legacyWebviewHelper;
	@Inject PremiumManager premiumManager;
	@Inject EcommManager ecommManager;
	@Inject SponsorshipManager sponsorshipManager;
	@Inject AnalyticsManager analyticsManager;
	/**
	 * Used once per setupNavigationDrawer call to obtain the adapter, whose own fields are filled
	 * through its injection binding.
	 */
	@Inject Provider<NavigationDrawerMenuAdapter> navAdapterProvider;
	@Inject UserManager userManager;
	@Inject ShopNavigationHelper shopNavigationHelper;
	 
    private NavigationDrawerMenuAdapter menuAdapter;

    /**
     * The same list object the adapter displays, so any add or remove here changes the visible
     * rows once the adapter is notified.
     */
    private List<NavigationMenuItem> navigationMenuItems;

    /**
     * Created in getMenuItems; it carries a pending profile bitmap that the adapter shows once and
     * then clears.
     */
    private HeaderItem headerItem;

    /**
     * Passed to the adapter as the initially selected item, so it starts as both the last and
     * current active item.
     */
    private NavigationMenuItem trackWorkoutItem = new TrackWorkoutMenuItem();
    private NavigationMenuItem logWorkoutItem = new LogWorkoutMenuItem();
    /**
     * Created in getMenuItems; it can be absent from navigationMenuItems when updateMvpButtonState
     * removes it.
     */
    private NavigationMenuItem premiumItem;

    private NavigationMenuItem buyItem;
    private NavigationMenuItem routesItem = new RoutesMenuItem();
    private NavigationMenuItem activityFeedItem = new ActivityFeedMenuItem();
    private NavigationMenuItem challengesItem = new ChallengesMenuItem();
    private NavigationMenuItem dashboardItem = new DashboardMenuItem();

    /**
     * One shared instance is added five times as a separator, so contains and indexOf on it only
     * ever find the first occurrence.
     */
    private NavigationMenuItem dividerItem = new MenuDividerItem();

    private NavigationMenuItem goalsItem = new GoalsMenuItem();
    private NavigationMenuItem trainingPlanItem = new TrainingPlansMenuItem();
    private NavigationMenuItem workoutsItem = new WorkoutsMenuItem();
    private NavigationMenuItem friendsItem = new FriendsMenuItem();

    private NavigationMenuItem connectedAppsItem = new ConnectAppsMenuItem();
    private NavigationMenuItem liveTrackingItem = new LiveTrackingMenuItem();
    private NavigationMenuItem gearTrackerItem = new GearTrackerMenuItem();
    private NavigationMenuItem nutritionItem = new NutritionMenuItem();

    private NavigationMenuItem settingsItem = new SettingsMenuItem();
    private NavigationMenuItem helpItem = new HelpMenuItem();

    public void onStart(){
    	// Event handlers in this class receive events only while registered, from onStart until
    	// onStop.
    	eventBus.register(this);
    }

    public void onStop() {
    	eventBus.unregister(this);
    }

    /**
     * Order matters: the list must exist before the adapter is initialised with it, and both must
     * exist before updateMvpButtonState edits the list and notifies the adapter.
     */
    public void setupNavigationDrawer(RecyclerView routesRecyclerView){

		routesRecyclerView.setHasFixedSize(true);

		navigationMenuItems = getMenuItems();

		// A fresh adapter is requested on every setup call and initialised with the shared list
		// and the default selected item.
		menuAdapter = navAdapterProvider.get();
		menuAdapter.init(navigationMenuItems, trackWorkoutItem, context);

		LinearLayoutManager linearLayoutManager;
		linearLayoutManager = new LinearLayoutManager(context);
		routesRecyclerView.setLayoutManager(linearLayoutManager);
		routesRecyclerView.setAdapter(menuAdapter);

    	// May remove the Upgrade row straight away, because getMenuItems always inserts it.
    	updateMvpButtonState();

		// Sponsor text is applied separately, in updateSponsorCampaignItems, when a
		// SponsorCampaignEvent arrives.
		sponsorshipManager.fetchSponsorCampaignsForUser();
	}

	/*
		Called only on creation
	 */
    private List<NavigationMenuItem> getMenuItems(){
        // Insertion order is the on-screen order: 24 entries in total, counting the five
        // references to the shared divider.
        List<NavigationMenuItem> menuItemList = new ArrayList<>();

        // The header must sit at index 0, because the adapter renders position 0 as the header
        // whatever item is there.
        headerItem = new HeaderItem(userManager);
        menuItemList.add(headerItem);

        // Index 1, directly after the header; updateMvpButtonState reinserts it at this same
        // index.
        premiumItem = new PremiumMenuItem(ecommManager, analyticsManager);
        menuItemList.add(premiumItem);

        menuItemList.add(trackWorkoutItem);
        menuItemList.add(logWorkoutItem);

        menuItemList.add(dividerItem);

        buyItem = new BuyMenuItem(shopNavigationHelper);

        menuItemList.add(buyItem);

        menuItemList.add(dividerItem);

        menuItemList.add(routesItem);
        menuItemList.add(activityFeedItem);
        menuItemList.add(challengesItem);
        menuItemList.add(dashboardItem);

        menuItemList.add(dividerItem);

        menuItemList.add(connectedAppsItem);
        menuItemList.add(gearTrackerItem);

        menuItemList.add(dividerItem);

        menuItemList.add(friendsItem);
        menuItemList.add(liveTrackingItem);
        menuItemList.add(nutritionItem);
        menuItemList.add(goalsItem);

        menuItemList.add(trainingPlanItem);

        menuItemList.add(workoutsItem);

        menuItemList.add(dividerItem);

        menuItemList.add(settingsItem);
        menuItemList.add(helpItem);

        return menuItemList;
    }

    private void updateSponsorCampaignItems(SponsorCampaign sponsorCampaign){

        // The sponsor line appears only for non-premium users with a campaign; a premium user or a
        // null campaign clears it. Whether it shows also depends on the item's
        // isSubTitleTextVisible flag in the adapter.
        if(!premiumManager.isPremiumFeatureEnabled() && sponsorCampaign != null){
            trainingPlanItem.setSubText(SponsorCampaignUtil.getSponsorText(context, sponsorCampaign.getSponsorName()).toString());
        }else{
            trainingPlanItem.setSubText(null);
        }



        // Full refresh, since no row index is looked up for the training plan item.
        menuAdapter.notifyDataSetChanged();
    }

	/**
	 * Update showing user name and location
	 */
    public void updateUserProfileViews() {
		
		// Redrawing is enough, because the adapter's header binding reads the current user's name
		// and location from UserManager on every bind.
		menuAdapter.notifyDataSetChanged();
	}
    
    public void updateUserProfilePhoto(Bitmap image) {
    	// The adapter shows this bitmap on the next header bind and then sets it back to null, so
    	// later binds fall back to the cached photo.
    	headerItem.setProfilePicture(image);
    	menuAdapter.notifyDataSetChanged();
    }
	
	/**
	 * Update whether to show the Upgrade button or not
	 */
	public void updateMvpButtonState() {
		// Ensure upgrade button is removed, we will add it when needed below
		navigationMenuItems.remove(premiumItem);

		// Removing first and then conditionally adding keeps at most one Upgrade row. For example,
		// an MVP-enabled, non-premium user gets it back at index 1; a premium user, or one with
		// MVP disabled, ends up with no Upgrade row.
		if (appConfig.isMvpEnabled() && !premiumManager.isPremiumFeatureEnabled()) {
			navigationMenuItems.add(1,premiumItem);
			// The colour and flame icon are applied to the item itself, and the adapter skips its
			// black tint for this item when the same feature is on.
			if(featureChecker.hasPremiumMenuUpgradeColorFeature()){
				premiumItem.setTitleColor(context.getResources().getColor(R.color.premium_test_color));
				((PremiumMenuItem) premiumItem).setIconRes(R.drawable.icon_flame);
			}
			MmfLogger.debug(TAG + "Added Upgrade to MVP button");
		} else {
			MmfLogger.debug(TAG + "Removed Upgrade to MVP button");
		}

		menuAdapter.notifyDataSetChanged();
	}
	
	/**
	 * Header redraw and Upgrade-row check together; used after login.
	 */
	public void updateNavigationDrawer() {
		updateUserProfileViews();
		updateMvpButtonState();
	}

	/**
	 * Lets menu items react to the content fragment now shown, redrawing as few rows as possible.
	 */
	public void updateSelectedItem(Class<? extends Fragment> contentFragmentClass, Bundle bundle){

        // The Facebook helper fragment never changes the drawer selection
        if (contentFragmentClass.equals(FacebookManagerFragmentHelper.class)){
            return;
        }

        // These are set by the adapter's click listener, which moves the current item into last
        // before storing the tapped one.
        NavigationMenuItem lastActiveMenuItem = menuAdapter.getLastActiveMenuItem();
        NavigationMenuItem currentActiveMenuItem = menuAdapter.getCurrentActiveMenuItem();

        //Check to see if we have an instance of the last active item and the current active item.
        if (lastActiveMenuItem != null && currentActiveMenuItem != null) {

            //Set the state of the last active item.
            if (lastActiveMenuItem != null && navigationMenuItems.contains(lastActiveMenuItem)) {
                lastActiveMenuItem.onContentFragmentChanged(contentFragmentClass,bundle);
                // indexOf gives the row position, because the list object is the one the adapter
                // displays.
                menuAdapter.notifyItemChanged(navigationMenuItems.indexOf(lastActiveMenuItem));
            }

            //Set the state of the current active item.
            if (currentActiveMenuItem != null && navigationMenuItems.contains(currentActiveMenuItem)) {
                currentActiveMenuItem.onContentFragmentChanged(contentFragmentClass,bundle);
                menuAdapter.notifyItemChanged(navigationMenuItems.indexOf(currentActiveMenuItem));
            }
        }else {
            // Fallback when either reference is null, for example after resetDrawerHighlights:
            // every item is told about the fragment and the whole list is redrawn.
            for(NavigationMenuItem menuItem:navigationMenuItems) {
                menuItem.onContentFragmentChanged(contentFragmentClass,bundle);
            }

            menuAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Resets the last active and current active menu items highlight states
     */
    public void resetDrawerHighlights(){
        // Writes the adapter's package-private fields directly and triggers no redraw; the next
        // updateSelectedItem call takes the full-refresh path.
        menuAdapter.lastActiveMenuItem = null;
        menuAdapter.currentActiveMenuItem = null;
    }

	/**
	 * Called after we log in
	 */
	@Subscribe
	public void onLoginEvent(LoginEvent event) {
		// Refreshes only when UserManager reports an authenticated user; otherwise it logs an
		// error and leaves the drawer as it is.
		if (userManager.isAuthenticated()) {
			updateNavigationDrawer();
		} else {
			MmfLogger.error("NavDrawer: LoginHandler called but user is not logged in!");
		}
	}
	
	@Subscribe
	public void onPremiumStatusChangedEvent(PremiumStatusChangedEvent event) {
		// Premium status decides whether the Upgrade row exists, so it is re-evaluated on every
		// change.
		updateMvpButtonState();
	}

	@Subscribe
	public void onSponsorCampaignUpdatedEvent(SponsorCampaignEvent sponsorCampaignEvent){
		 // Passes the event's campaign, which may be null, to the training plan sub-text logic.
		 updateSponsorCampaignItems(sponsorCampaignEvent.getSponsorCampaign());
    }


}
