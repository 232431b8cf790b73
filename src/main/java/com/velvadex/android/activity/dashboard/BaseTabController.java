package com.velvadex.android.activity.dashboard;

import android.content.Context;
import android.view.ViewGroup;

/**
 * Drives one tab of the dashboard: it makes the tab's view, puts it into the tab container when
 * the tab is shown and listens for its data while registered.
 */
public abstract class BaseTabController {
    protected final Context context;
    protected boolean isShowing;

    protected BaseTabController(Context context) {
        this.context = context;
    }

    public abstract BaseTabController register();

    public abstract BaseTabController unregister();

    protected abstract TabView bindTabView(Context context);

    protected abstract void loadAds();

    public void showTabView(ViewGroup container) {
        TabView tabView = bindTabView(context);
        container.removeAllViews();
        if (tabView.getParent() != null) {
            ((ViewGroup) tabView.getParent()).removeView(tabView);
        }
        container.addView(tabView);
        isShowing = true;
        onShowTabView();
    }

    public void hideTabView() {
        isShowing = false;
    }

    protected void onShowTabView() {
        loadAds();
    }
}
