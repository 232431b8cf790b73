package com.velvadex.android.ads;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.AppEventListener;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.velvadex.android.R;
import com.velvadex.android.activity.core.HostActivity;
import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.config.qualifier.ForActivity;
import com.velvadex.android.event.EventBus;
import com.velvadex.android.event.type.AdOfferEmailEvent;
import com.velvadex.android.premium.PremiumManager;
import com.velvadex.android.premium.PremiumUpgradeFragment;

import javax.inject.Inject;

/**
 * Hosts either a local image ad or a DFP banner. Configure it with the chained setters, then call
 * requestAd().
 */
public class AdView extends FrameLayout
{
    //////////////////////////////
    // CONST
    //////////////////////////////
    //

    // DFP keys
    private static final String DFP_KEY_CAMPAIGN_CONFIG = "campaign_config";

    //////////////////////////////
    // Attributes
    //////////////////////////////
    //

    private PremiumManager premiumManager;
    private EventBus eventBus;
    private PublisherAdController publisherAdController;
    private AnalyticsManager analyticsManager;

    /**
     * Sizes are in dp. -1 and -2 are sentinels: updateLayoutParams turns -1 into the screen width
     * in pixels and passes -2 through as WRAP_CONTENT.
     */
    private int adWidth = AdSize.FULL_WIDTH;
    private int adHeight = AdSize.AUTO_HEIGHT;
    private String adScreenName;
    private AdExtras adExtras;
    private AdPosition adPosition;

    private PublisherAdView adView;
    private PublisherInterstitialAd interstitialView;

    //////////////////////////////
    // Build and Destroy
    //////////////////////////////
    //

    @Inject
    public AdView(@ForActivity Context context, PremiumManager premiumManager,
                  PublisherAdController publisherAdController, AnalyticsManager analyticsManager,
                  EventBus eventBus)
    {
        super(context);
        this.premiumManager = premiumManager;
        this.publisherAdController = publisherAdController;
        this.analyticsManager = analyticsManager;
        this.eventBus = eventBus;
        setBackgroundResource(R.color.bannerAdBackground);
    }

    //////////////////////////////
    // Public Methods
    //////////////////////////////
    //

    /**
     * Set the width and height for the Ad.
     * UNITS: density-independent pixels (dp)
     *
     * @param width Int - -1 fills the screen width.
     * @param height Int - -2 wraps the content height.
     * @return AdView - the parent view
     */
    public AdView setAdSize(int width, int height)
    {
        this.adWidth = width;
        this.adHeight = height;
        return this;
    }

    /**
     * Set screen name for the Ad on the screen.
     *
     * @param adScreenName String
     * @return AdView - the parent view
     */
    public AdView setAdScreenName(String adScreenName)
    {
        this.adScreenName = adScreenName;
        return this;
    }

    /**
     * Set extras for the Ad.
     *
     * @param adExtras AdExtras
     * @return AdView - the parent view
     */
    public AdView setAdExtras(AdExtras adExtras) {
        this.adExtras = adExtras;
        return this;
    }

    /**
     * Set position of the Ad on the screen.
     *
     * @param adPosition AdPosition
     * @return AdView - the parent view
     */
    public AdView setAdPosition(AdPosition adPosition) {
        this.adPosition = adPosition;
        return this;
    }

    /**
     * Requests the Ad to update the adView.
     * Will do nothing if the Ad screenName is not defined.
     */
    public void requestAd()
    {
        // Hide first, so an early return (no screen name, or ads disabled) leaves nothing visible.
        setVisibility(GONE);

        if (adScreenName == null || !premiumManager.showAds())
        {
            return;
        }

        // Cancels the previous banner's pending request and destroys it before a new one is built.
        cancel();

        // A positive resource id shows a local image in place of a network ad. Zero or a negative
        // id falls through to the banner.
        if (adExtras != null && adExtras.getResourceId() > 0)
        {
            ImageView adImageViewView = new ImageView(getContext());
            adImageViewView.setImageResource(adExtras.getResourceId());
            adImageViewView.setAdjustViewBounds(true);

            // Clicking the image opens the premium upgrade screen
            adImageViewView.setOnClickListener(new PremiumAdClickListener());

            // cancel() removes only the banner, so this also clears an earlier image ad.
            removeAllViews();
            addView(adImageViewView);
            setVisibility(VISIBLE);
        }
        else
        {
            // Prepare interstitial ad
            interstitialView = new PublisherInterstitialAd(getContext());
            // The interstitial and the banner each get their own listener. Both handle only
            // campaign_config events.
            interstitialView.setAppEventListener(new MyAppEventListener());

            // Update view layout params
            updateLayoutParams();

            // Prepare banner ad view
            adView = new PublisherAdView(getContext());
            adView.setAppEventListener(new MyAppEventListener());
            // Raw dp values go to AdSize, so -1 and -2 reach it unchanged. In this branch the view
            // stays GONE.
            adView.setAdSizes(new AdSize(adWidth, adHeight));
            removeAllViews();
            addView(adView);

            // Request the Ad
            publisherAdController.requestAd(adScreenName, adExtras, adView, adPosition, interstitialView);
        }
    }

    /**
     * Cancel any pending Ad requests and removes views
     */
    public void cancel()
    {
        // Only a banner can have a pending request. An image ad has nothing to cancel.
        if (adView != null)
        {
            publisherAdController.cancelAdRequest();
            removeView(adView);
            // Destroyed after it leaves the hierarchy, and the field is nulled so a repeated
            // cancel() is a no-op.
            adView.destroy();
            adView = null;
        }

        // Hides even when there was no banner.
        this.setVisibility(GONE);
    }

    //////////////////////////////
    // Internal methods
    //////////////////////////////
    //

    private void updateLayoutParams()
    {
        // Converts the dp size into pixel layout params, e.g. 50 dp at density 1.5 gives 75 px.
        // The int cast truncates fractions.
        DisplayMetrics dm = getResources().getDisplayMetrics();

        int width;
        if(adWidth == AdSize.FULL_WIDTH){
            // Uses the display's pixel width, not MATCH_PARENT.
            width = dm.widthPixels;
        }
        else{
            width = (int)TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, adWidth, dm);
        }

        int height;
        if(adHeight == AdSize.AUTO_HEIGHT){
            height = FrameLayout.LayoutParams.WRAP_CONTENT;
        }
        else{
            height = (int)TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, adHeight, dm);
        }

        // Replaces any layout params the parent had set on this view.
        this.setLayoutParams(new FrameLayout.LayoutParams(width, height));
    }

    //////////////////////////////
    // Nested Classes
    //////////////////////////////
    //

    private class PremiumAdClickListener implements View.OnClickListener
    {
        @Override
        public void onClick(View v)
        {
            // The entry point is fixed whatever the ad's screen name. The cast below requires the
            // context to be a HostActivity.
            String entryPoint = "record_workout";
            analyticsManager.trackMvpUpsellEvent("upsell_tapped", entryPoint);

            ((HostActivity) getContext()).show(PremiumUpgradeFragment.class,
                    PremiumUpgradeFragment.createArgs(false, false, entryPoint), false);
        }
    }

    /**
     * Listener to custom application events
     *
     */
    private class MyAppEventListener implements AppEventListener
    {

        /**
         * Other event names are ignored. Malformed JSON is logged and dropped, so no event is
         * posted.
         */
        @Override
        public void onAppEvent(String name, String info) {

            // Post the parsed offer config on the event bus.
            if(DFP_KEY_CAMPAIGN_CONFIG.equals(name)){
                Gson gson = new Gson();
                try{
                    OfferConfigModel model = gson.fromJson(info, OfferConfigModel.class);
                    eventBus.postAsync(new AdOfferEmailEvent(model));
                }
                catch (JsonSyntaxException e){
                    MmfLogger.error("Unable to parse ad callback json", e);
                }
            }

        }
    }

}
