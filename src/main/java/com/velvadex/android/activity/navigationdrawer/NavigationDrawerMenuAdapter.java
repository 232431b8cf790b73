/*
 * RecyclerView adapter that renders the drawer's menu list as a header row, divider rows and menu
 * rows, and records which menu item was tapped. init receives the list that NavigationDrawerHelper
 * owns and changes, together with the default selected item and an activity context. Each row's
 * click listener moves the current item into lastActiveMenuItem, stores the tapped item as
 * current, calls the item's onClick with the host activity and logs an analytics event. The helper
 * then reads those two fields to decide which rows to redraw.
 */
package com.velvadex.android.activity.navigationdrawer;

import android.content.Context;
import android.graphics.PorterDuff;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.velvadex.android.R;
import com.velvadex.android.activity.core.HostActivity;
import com.velvadex.android.activity.navigationdrawer.NavigationMenuItem.HeaderItem;
import com.velvadex.android.activity.navigationdrawer.NavigationMenuItem.MenuDividerItem;
import com.velvadex.android.activity.navigationdrawer.NavigationMenuItem.PremiumMenuItem;
import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.checker.FeatureChecker;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.common.Utils;
import com.velvadex.android.ui.widget.TextView;
import com.velvadex.android.user.UserProfilePhotoHack;
import com.ua.zenvenix.premium.user.UserManager;
import com.ua.zenvenix.user.User;

import java.util.List;

import javax.inject.Inject;

public class NavigationDrawerMenuAdapter extends RecyclerView.Adapter<NavigationDrawerMenuAdapter.ItemViewHolder> {

    /**
     * Row kinds returned by getItemViewType; dividers have a layout but no bound data.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_MENU_ITEM = 1;
    private static final int TYPE_DIVIDER_ITEM = 2;

    /**
     * Shared with NavigationDrawerHelper and never copied here, so its edits show up after a
     * notify call.
     */
    private List<NavigationMenuItem> menuItemList;

    @Inject UserManager userManager;
    @Inject UserProfilePhotoHack userProfilePhotoHack;

    @Inject AnalyticsManager analyticsManager;
    @Inject FeatureChecker featureChecker;

    /**
     * Used for colours and pixel sizes, and cast to HostActivity on click, so it must be that
     * activity.
     */
    private Context context;

    /**
     * Package-private so NavigationDrawerHelper.resetDrawerHighlights can clear them directly.
     */
    NavigationMenuItem lastActiveMenuItem = null;
    NavigationMenuItem currentActiveMenuItem = null;

    public class ItemViewHolder extends RecyclerView.ViewHolder{

        //MenuItem View
        private ImageView navIcon;
        private TextView menuText;
        private TextView menuSubText;
        private ImageView newIcon;
        private RelativeLayout menuItemLayout;


        //Header View
        private FrameLayout navAdHolder;
        private TextView profileName;
        private TextView profileLocation;
        private ImageView profilePic;
        private LinearLayout headerLayout;


        /**
         * Only the views for the given type are looked up; a divider holder leaves every field
         * null, which is fine because dividers are never bound.
         */
        public ItemViewHolder(View itemView,int viewType) {
            super(itemView);

            if(viewType ==TYPE_MENU_ITEM){
                navIcon = (ImageView)itemView.findViewById(R.id.nav_icon);
                menuText = (TextView)itemView.findViewById(R.id.nav_menu_text);
                menuSubText = (TextView)itemView.findViewById(R.id.nav_menu_sub_text);
                newIcon = (ImageView)itemView.findViewById(R.id.nav_menu_right_image);
                menuItemLayout = (RelativeLayout)itemView.findViewById(R.id.menu_item_layout);
            }else if(viewType ==TYPE_HEADER){
                profileName = (TextView)itemView.findViewById(R.id.navDrawerUserName);
                profileLocation = (TextView)itemView.findViewById(R.id.navDrawerUserLocation);
                profilePic = (ImageView)itemView.findViewById(R.id.navDrawerProfilePic);
                navAdHolder = (FrameLayout) itemView.findViewById(R.id.navAdHolder);
                headerLayout = (LinearLayout)itemView.findViewById(R.id.profileButton);
            }
        }

        /**
         * Every visual property is set in both branches because recycled views keep whatever state
         * the previous item left.
         */
        public void initMenuItemViewHolder(NavigationMenuItem navigationMenuItem){

            navIcon.setImageResource(navigationMenuItem.getIconRes());
            menuText.setText(navigationMenuItem.getTitleRes());

            // The sub-text shows only when the item allows it and actually has text; otherwise the
            // row collapses it with GONE.
            if(navigationMenuItem.isSubTitleTextVisible() && navigationMenuItem.getSubText() != null) {
                menuSubText.setVisibility(View.VISIBLE);
                menuSubText.setText(navigationMenuItem.getSubText());
            }else {
                menuSubText.setVisibility(View.GONE);
            }

            if(navigationMenuItem.isNewIconVisible()){
                newIcon.setVisibility(View.VISIBLE);
            }else {
                newIcon.setVisibility(View.GONE);
            }

            if(navigationMenuItem.isHighlighted()){
                menuItemLayout.setBackgroundColor(ContextCompat.getColor(context,R.color.drawerItemBackgroundSelected));
                menuText.setTextColor(ContextCompat.getColor(context, R.color.drawerItemTextSelected));
                // The black MULTIPLY tint is skipped for the Upgrade item when the upgrade-colour
                // feature is on, so its custom icon keeps its colour.
                if(!(featureChecker.hasPremiumMenuUpgradeColorFeature() && navigationMenuItem instanceof PremiumMenuItem)){
                    navIcon.setColorFilter(ContextCompat.getColor(context,R.color.black), PorterDuff.Mode.MULTIPLY);
                }
            }else {
                menuItemLayout.setBackgroundResource(R.drawable.ripple_white);
                menuText.setTextColor(ContextCompat.getColor(context, R.color.drawerItemTextNormal));
                navIcon.clearColorFilter();
            }

            // A non-zero title colour overrides both the selected and the normal text colour; 0
            // means none was set.
            if(navigationMenuItem.getTitleColor() != 0) {
                menuText.setTextColor(navigationMenuItem.getTitleColor());
            }

            // A new listener per bind ties the row to the item currently shown in it.
            menuItemLayout.setOnClickListener(new MyOnMenuItemClickListener(navigationMenuItem));
        }

        public void initHeaderViewHolder(HeaderItem headerItem){

            User user = userManager.getCurrentUser();
            // With no signed-in user, only the name is set to the default string and the rest of
            // the header keeps its prior state.
            if (user != null) {
                profileName.setText(user.getDisplayName());
                // Location is shown only for a non-null, non-empty locality; otherwise it is
                // hidden with GONE.
                if (user.getLocation() != null && user.getLocation().getLocality() != null && !user.getLocation().getLocality().isEmpty()) {
                    profileLocation.setVisibility(View.VISIBLE);
                    profileLocation.setText(user.getLocation().getLocality());
                }
                else {
                    profileLocation.setVisibility(View.GONE);
                }

                if (headerItem.getProfilePicture() != null) {
                    profilePic.setImageBitmap(headerItem.getProfilePicture());
                    // One-shot: clearing the bitmap after display makes later binds load the
                    // cached photo instead.
                    headerItem.setProfilePicture(null);
                }
                else {

                    // The same value serves as width and height when asking for a custom-size
                    // profile photo.
                    int profileImageSize = Utils.calculateDpiPixels(context, 80);
                    if (user.getUserProfilePhoto() != null && user.getUserProfilePhoto().getCustom(profileImageSize, profileImageSize) != null) {
                        userProfilePhotoHack.setImageViewFromCache(profileImageSize, user, profilePic);
                    }
                    else {
                        MmfLogger.error("CurrentUser.getUserProfilePhoto is null");
                    }
                }

                if(headerItem.isShowAds() && headerItem.getHeaderAdView() != null){
                    // The ad view is added only when the holder is empty, so repeated binds do not
                    // attach it twice.
                    if(navAdHolder.getChildCount() ==0){
                        navAdHolder.addView(headerItem.getHeaderAdView());
                        navAdHolder.setVisibility(View.VISIBLE);
                    }
                }else{
                    navAdHolder.setVisibility(View.GONE);
                }

                headerLayout.setOnClickListener(new MyOnMenuItemClickListener(headerItem));

            }
            else {
                profileName.setText(R.string.userProfile);
                MmfLogger.error("User is not logged in. Profile cannot be updated.");
            }


        }

    }
    /**
     * Must be called before the adapter is attached, since getItemCount reads menuItemList. Both
     * active fields start as the default item, so the first updateSelectedItem call takes the
     * helper's two-row path.
     */
    public void init(List<NavigationMenuItem> menuItemList,NavigationMenuItem defaultSelectedItem,Context context) {
        this.menuItemList = menuItemList;
        lastActiveMenuItem = defaultSelectedItem;
        currentActiveMenuItem = defaultSelectedItem;
        this.context = context;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent,int viewType) {
        ItemViewHolder itemViewHolder;
        View itemView;
        if(viewType == TYPE_HEADER){
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.navigation_drawer_header_view, parent, false);
            itemViewHolder = new ItemViewHolder(itemView,viewType);
        }else if(viewType == TYPE_DIVIDER_ITEM){
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.navigation_drawer_divider_view, parent, false);
            itemViewHolder = new ItemViewHolder(itemView,viewType);
        }else{
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.navigation_menu_item, parent, false);
            itemViewHolder = new ItemViewHolder(itemView,viewType);
        }


        return itemViewHolder;
    }


    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        NavigationMenuItem menuItem = menuItemList.get(position);

        // Divider rows match neither branch and get no binding.
        if(getItemViewType(position) == TYPE_HEADER){
            holder.initHeaderViewHolder((HeaderItem) menuItem);
        }else if(getItemViewType(position) == TYPE_MENU_ITEM){
            holder.initMenuItemViewHolder(menuItem);
        }
    }

    @Override
    public long getItemId(int position) {
        // The position itself serves as the id, so ids move with rows when items are inserted or
        // removed.
        return position;
    }


    @Override
    public int getItemViewType(int position) {
        NavigationMenuItem navigationMenuItem = menuItemList.get(position);
        // Position 0 is always the header, checked before the divider test; for example, index 5
        // holding the shared divider gives TYPE_DIVIDER_ITEM and index 6 gives TYPE_MENU_ITEM.
        if(position ==0){
            return TYPE_HEADER;
        }if(navigationMenuItem instanceof MenuDividerItem){
            return TYPE_DIVIDER_ITEM;
        }else {
            return TYPE_MENU_ITEM;
        }

    }

    @Override
    public int getItemCount() {
      return menuItemList.size();
    }

    private class MyOnMenuItemClickListener implements View.OnClickListener {
        private NavigationMenuItem item;
        public MyOnMenuItemClickListener(NavigationMenuItem item) {
            this.item = item;
        }
        @Override
        public void onClick(View view) {
            // Shifts the previous selection into last before storing the tapped item, which
            // NavigationDrawerHelper.updateSelectedItem reads to redraw just those two rows.
            // Tapping the same item twice makes both fields refer to it.
            lastActiveMenuItem = currentActiveMenuItem;
            currentActiveMenuItem = item;

            item.onClick((HostActivity) context);

            // Logged after the item's own onClick, with the item's analytics key as the tap area.
            analyticsManager.trackGenericEvent("nav_tapped", AnalyticsManager.mapOf("tap_area", item.getAnalyticsKey()));


        }

    }

    public NavigationMenuItem getLastActiveMenuItem(){
        return lastActiveMenuItem;
    }

    public NavigationMenuItem getCurrentActiveMenuItem(){
        return currentActiveMenuItem;
    }

}
