/*
 * Keeps an on-screen analytics debug view in step with the analytics cache. Once register has
 * subscribed it to the event bus, each AnalyticsCacheAppendEvent refreshes both the log overlay
 * and the snackbar, driven by stored user flags. Nothing is drawn until setAnalyticsToolView has
 * supplied a view.
 */
package com.velvadex.android.analytics;

import android.content.Context;
import android.view.View;

import com.velvadex.android.activity.core.HostActivity;
import com.velvadex.android.common.AnalyticsCache;
import com.velvadex.android.common.BaseController;
import com.velvadex.android.config.AppConfig;
import com.velvadex.android.config.qualifier.ForActivity;
import com.velvadex.android.event.EventBus;
import com.velvadex.android.event.type.AnalyticsCacheAppendEvent;
import com.velvadex.android.storage.UserInfo;
import com.squareup.otto.Subscribe;

import javax.inject.Inject;

public class AnalyticsToolController extends BaseController
{

    @Inject EventBus eventBus;
    @Inject AnalyticsCache analyticsCache;
    @Inject AppConfig appConfig;
    @ForActivity @Inject Context context;

    private AnalyticsToolView analyticsToolView;


    @Override
    public AnalyticsToolController register()
    {
        eventBus.register(this);
        return this;
    }

    @Override
    public AnalyticsToolController unregister()
    {
        eventBus.unregister(this);
        return this;
    }

    public AnalyticsToolController setAnalyticsToolView(AnalyticsToolView analyticsToolView){
        this.analyticsToolView = analyticsToolView;
        return this;
    }

    /**
     * With debug_key off the view is hidden. With it on, the overlay shows only when overlay_key
     * is set; otherwise the view is left as it is. For example, debug on with overlay off and
     * snackbar on makes this step do nothing, while updateSnackbar shows the latest log.
     */
    public AnalyticsToolController updateOverlay(){
        if(analyticsToolView != null){
            if(!UserInfo.getUserInfoDataBoolean("debug_key", false)){
                analyticsToolView.hide();
            }
            else{
                if(UserInfo.getUserInfoDataBoolean("overlay_key", false)){
                    analyticsToolView.show().logs(analyticsCache.getLogs()).overlay();
                }
            }

        }
        return this;
    }

    private void updateSnackbar(){
        if(analyticsToolView != null){
            if(!UserInfo.getUserInfoDataBoolean("debug_key", false)){
                analyticsToolView.hide();
            }
            else{
                if(UserInfo.getUserInfoDataBoolean("snackbar_key", false)){
                    String log = analyticsCache.getLastLog();
                    analyticsToolView.show().snackbar(log, new MySnackbarOnClickListener());
                }
            }

        }
    }



    @Subscribe
    public void onAnalyticsCacheAppendEvent(AnalyticsCacheAppendEvent event){
        // When debug_key is off, both updates call hide, so a single event hides the view twice.
        updateOverlay();
        updateSnackbar();
    }

    /**
     * Opening the tool screen casts the activity context to HostActivity, so the controller must
     * be injected with a context of that type.
     */
    private class MySnackbarOnClickListener implements View.OnClickListener
    {
        @Override
        public void onClick(View v)
        {
            ((HostActivity) context).show(AnalyticsToolFragment.class, AnalyticsToolFragment.createArgs());
        }
    }


}
