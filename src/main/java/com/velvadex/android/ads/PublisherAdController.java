/*
 * Decides whether to show an interstitial, banner or native custom-template ad for a screen,
 * builds the ad request with targeting extras, and tracks the outcome. Each public request method
 * cancels the earlier request, wraps the given views in an AdRequestInfo, and starts an
 * AdRequestTask. That task's onExecute looks up the screen and position in a JSON ad unit config,
 * applies a per-slot counter kept in SharedPreferences, and assembles the request from location,
 * profile, workout, goal, device and advertising id data. onPostExecute then loads the
 * interstitial or banner, while a native ad is loaded from onExecute itself. Listener subclasses
 * report results to analytics, and an interstitial load failure re-runs the task so the banner can
 * load instead.
 */
package com.velvadex.android.ads;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeCustomTemplateAd;
import com.google.gson.reflect.TypeToken;
import com.velvadex.android.R;
import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.common.Device;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.common.Utils;
import com.velvadex.android.config.AppConfig;
import com.velvadex.android.config.AppStoreHelper;
import com.velvadex.android.config.qualifier.ForApplication;
import com.velvadex.android.dal.ExecutorTask;
import com.velvadex.android.dal.GsonFactory;
import com.velvadex.android.dal.workouts.pending.ActivityTypeManagerHelper;
import com.velvadex.android.premium.PremiumManager;
import com.velvadex.android.sensor.gps.LocationManager;
import com.velvadex.android.time.NtpSystemTime;
import com.velvadex.android.user.UserLocationStore;
import com.moat.analytics.mobile.und.MoatAnalytics;
import com.moat.analytics.mobile.und.MoatFactory;
import com.moat.analytics.mobile.und.MoatOptions;
import com.moat.analytics.mobile.und.WebAdTracker;
import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.LocalDate;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.activitytype.ActivityType;
import com.ua.zenvenix.activitytype.ActivityTypeManager;
import com.ua.zenvenix.activitytype.ActivityTypeRef;
import com.ua.zenvenix.datapoint.DataField;
import com.ua.zenvenix.internal.usergoal.UserGoal;
import com.ua.zenvenix.premium.user.UserManager;
import com.ua.zenvenix.user.Gender;
import com.ua.zenvenix.user.User;
import com.ua.zenvenix.util.Convert;
import com.ua.zenvenix.workout.Workout;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.Calendar;
import java.util.Locale;

import javax.inject.Inject;

/**
 * Keeps at most one live request in curAdRequestInfo and curAdRequestTask. Instances come from the
 * injection adapter, which fills the package-private fields after the empty constructor runs.
 */
public class PublisherAdController {
    /**
     * Result labels passed to trackAdLoadResult along with the screen and position. Load failures
     * send the error name from convertErrorCode instead of one of these.
     */
    public static String ANALYTICS_FREQUENCY_LIMITED = "FREQUENCY_LIMITED";
    public static String ANALYTICS_NO_AD_UNIT_ID = "NO_AD_UNIT_ID";
    public static String ANALYTICS_CLICKTHROUGH = "CLICKTHROUGH";
    public static String ANALYTICS_IMPRESSION = "IMPRESSION";
    public static String ANALYTICS_CANCELLED = "CANCELLED";

    /**
     * Template id handed to AdLoader for native requests. The first asset of the loaded template
     * is drawn into the native ImageView.
     */
    public static final String CUSTOM_TEMPLATE_ID = "10089485";

    /**
     * Keys written into the extras bundle sent with each request. The age, gender and BMI
     * constants below are the values stored under AGE_GROUP_KEY, GENDER_KEY and BMI_KEY.
     */
    static final String LATITUDE = "lat";
    static final String LONGITUDE = "lng";
    static final String POSTAL_CODE_KEY = "postal_code";
    static final String OAUTH_KEY_KEY = "oauth_key";
    final static String USER_ID_KEY = "user_id";
    final static String AGE_GROUP_KEY = "age_group";
    final static String AGE_UNDER_18 = "under18";
    final static String AGE_18_TO_24 = "18to24";
    final static String AGE_25_TO_34 = "25to34";
    final static String AGE_35_TO_44 = "35to44";
    final static String AGE_45_TO_54 = "45to54";
    final static String AGE_55_OVER = "55andover";
    static final String GOAL_KEY = "pg";
    static final String WORKOUT_TIME_KEY = "wo_time";
    static final String WORKOUT_DISTANCE_KEY = "wo_dis";
    static final String WORKOUT_SPEED_KEY = "wo_speed";
    static final String WORKOUT_PACE_KEY = "wo_pace";
    static final String WORKOUT_HEART_RATE_KEY = "wo_hr";
    static final String WORKOUT_TYPE_KEY = "wo_type";
    static final String WORKOUT_CALORIES_KEY = "wo_cal";
    static final String KEYWORDS_KEY = "keywords";
    final static String BMI_KEY = "user_stat2";
    final static String GENDER_KEY = "gender";
    final static String GENDER_FEMALE = "female";
    final static String GENDER_MALE = "male";
    /**
     * Single-letter BMI codes, from a for the lowest band up to h for the highest. getBmiCode
     * picks one of them by range.
     */
    final static String BMI_SEVERELY_UNDERWEIGHT = "b";
    final static String BMI_VERY_SEVERELY_UNDERWEIGHT = "a";
    final static String BMI_UNDERWEIGHT = "c";
    final static String BMI_NORMAL = "d";
    final static String BMI_OVERWEIGHT = "e";
    final static String BMI_OBESE_CLASS_I = "f";
    final static String BMI_OBESE_CLASS_II = "g";
    final static String BMI_OBESE_CLASS_III = "h";

    /**
     * Used for SharedPreferences, the raw config resource, the native AdLoader and the Moat start
     * call. The Moat call casts it to Application.
     */
    @ForApplication
    @Inject
    Context appContext;

    @Inject
    LocationManager locationManager;

    @Inject
    UserManager userManager;

    @Inject
    PremiumManager premiumManager;

    @Inject
    AppConfig appConfig;

    @Inject
    AppStoreHelper appStoreHelper;

    @Inject
    NtpSystemTime ntpSystemTime;

    @Inject
    ActivityTypeManagerHelper activityTypeManagerHelper;

    @Inject
    com.ua.zenvenix.activitytype.ActivityTypeManager activityTypeManager;

    @Inject
    AdvertisingIdManager advertisingIdManager;

    @Inject
    AdDebugSettingManager adDebugSettingManager;

    @Inject
    UserLocationStore userLocationStore;

    @Inject
    AnalyticsManager analyticsManager;

    @Inject
    public PublisherAdController() {
    }

    /**
     * Static, so Moat is started at most once per process across all controllers. It stays false
     * after a failed start, so the next task tries again.
     */
    private static boolean moatSdkInitialized = false;

    /**
     * The request currently in progress. It is replaced by each accepted request call and cleared
     * by cancelAdRequest.
     */
    private AdRequestInfo curAdRequestInfo;
    /**
     * Task that serves curAdRequestInfo. onFinally clears this field only if it still points at
     * that same task.
     */
    private AdRequestTask curAdRequestTask;
    /**
     * Parsed ad unit config, loaded lazily by getDfpConfig and kept for the controller's lifetime.
     */
    private AdUnitConfigurations dfpConfig;

    /**
     * Banner-only form. It passes no interstitial, so the task only considers bannerAdView.
     */
    public void requestAd(String screenName, AdExtras adExtras, PublisherAdView bannerAdView, AdPosition bannerAdPosition) {
        requestAd(screenName, adExtras, bannerAdView, bannerAdPosition, null);
    }

    public void requestNativeAd(String screenName, AdPosition bannerAdPosition, ImageView nativeAdView) {
        // Nothing happens for signed-out users or when PremiumManager says ads are hidden. In that
        // case any earlier request keeps running.
        if (userManager.isAuthenticated() &&
                premiumManager.showAds()) {
            cancelAdRequest();

            // Only the native view is set, so onExecute skips the interstitial and banner
            // branches. bannerAdPosition still selects the config entry.
            curAdRequestInfo = new AdRequestInfo(screenName, null, null, bannerAdPosition, null, nativeAdView);
            curAdRequestTask = new AdRequestTask(curAdRequestInfo);
            curAdRequestTask.execute();
        }
    }

    public void requestAd(String screenName, AdExtras adExtras, PublisherAdView bannerAdView, AdPosition bannerAdPosition, PublisherInterstitialAd interstitialAdView) {
        if (userManager.isAuthenticated() &&
                premiumManager.showAds()) {
            // Cancelling first makes the previous request's listener record its final result
            // before the new request replaces it.
            cancelAdRequest();

            // Banner and interstitial may both be given. The task tries the interstitial first and
            // reaches the banner only when the interstitial is frequency-limited or has no ad unit
            // code. A later interstitial load failure also leads to the banner, through the
            // fallback re-run.
            curAdRequestInfo = new AdRequestInfo(screenName, adExtras, bannerAdView, bannerAdPosition, interstitialAdView, null);
            curAdRequestTask = new AdRequestTask(curAdRequestInfo);
            curAdRequestTask.execute();
        }
    }

    /**
     * Linear scan that returns the first entry whose screen name and position both match exactly,
     * or null when none does. For interstitial and banner, a null entry fails the frequency check
     * and is tracked as FREQUENCY_LIMITED. The native path tracks it as NO_AD_UNIT_ID.
     */
    private AdUnitItem findAdUnitItem(String screenName, String position) {
        AdUnitItem retVal = null;

        for (AdUnitItem curItem : getDfpConfig().getAdUnitConfigurations()) {
            if (curItem.getScreenName().equals(screenName)
                    && curItem.getPosition().equals(position)) {
                retVal = curItem;
                break;
            }
        }

        return retVal;
    }

    /**
     * True only when a config entry exists, its frequency is positive, and the stored count is a
     * multiple of it. A frequency of 1 always passes; 0 or below never does.
     */
    private boolean shouldRequestAdFrequencyCheck(AdUnitItem adUnitItem) {
        boolean retVal = false;
        if (adUnitItem != null) {
            int per = adUnitItem.getFrequency();
            // Reads the counter under the same screenName.position key that
            // incrementRequestAdFrequency writes, using the entry's own screen name and position.
            int count = getRequestAdCount(adUnitItem.getScreenName(), adUnitItem.getPosition());

            // The count has already been incremented for this request. With frequency 3, requests
            // 3 and 6 pass.
            if (per > 0 && count % per == 0) {
                retVal = true;
            }
        }
        return retVal;
    }

    /**
     * Adds one to the slot's counter. apply updates the in-memory preferences at once and writes
     * to disk later, so the getRequestAdCount call in the following frequency check already sees
     * the new value.
     */
    private void incrementRequestAdFrequency(String screenName, String position) {
        SharedPreferences sp = appContext.getSharedPreferences("PublisherAdController", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();

        // The key joins screen name and position with a dot, so screen home with position top is
        // stored under home.top.
        editor.putInt(screenName + "." + position, getRequestAdCount(screenName, position)+1);
        editor.apply();
    }

    private int getRequestAdCount(String screenName, String position) {
        Utils.assertBackgroundThread();

        SharedPreferences sp = appContext.getSharedPreferences("PublisherAdController", Context.MODE_PRIVATE);
        // A slot that has never been counted reads as 0. Its first request therefore stores 1,
        // which passes a frequency of 1.
        return sp.getInt(screenName + "." + position, 0);
    }

    public void cancelAdRequest() {
        // The listener's onDestroy runs before the task is cancelled, so the impression,
        // click-through or cancelled result is still tracked when the request is dropped.
        if (curAdRequestInfo != null) {
            curAdRequestInfo.onDestroy();
            curAdRequestInfo = null;
        }
        if (curAdRequestTask != null) {
            curAdRequestTask.cancel();
            curAdRequestTask = null;
        }
    }

    /**
     * Joins a fixed path prefix, the name from getAdAppName and the item's code with slashes. A
     * null code returns null, which callers track as NO_AD_UNIT_ID.
     */
    private String buildAdUnitId(AdUnitItem adUnitItem) {
        String retVal;
        String adUnitCode = adUnitItem.getAdUnitId();
        if (adUnitCode != null) {
            // For example, app name A and code B give the prefix followed by A/B.
            retVal = "/17729925/UACF_M/" + getAdAppName() + "/" + adUnitCode;
        } else {
            retVal = null;
            MmfLogger.debug("PublisherAdController no adUnitId for" + adUnitItem.getScreenName() + " " + adUnitItem.getPosition());
        }
        return retVal;
    }

    /**
     * Parses the raw dfp_ad_unit_config resource with Gson on first use and caches the result. A
     * parse error propagates to the caller and leaves the cache null, so the next call tries
     * again.
     */
    private AdUnitConfigurations getDfpConfig() {
        if (dfpConfig == null) {
            InputStream is = appContext.getResources().openRawResource(R.raw.dfp_ad_unit_config);
            BufferedReader reader = new BufferedReader(new InputStreamReader(is));
            try {
                Type collectionType = (new TypeToken<AdUnitConfigurations>() { }).getType();
                dfpConfig = GsonFactory.getInstance().fromJson(reader, collectionType);
            } finally {
                // Closing the reader also closes the raw resource stream. A close failure is only
                // logged and does not hide the parse result or a parse error.
                try {
                    reader.close();
                } catch (IOException e) {
                    MmfLogger.warn("Failed to close ad unit config.", e);
                }
            }
        }
        return dfpConfig;
    }

    /**
     * Collects targeting in two places. The builder gets the fields the mobile ads SDK understands
     * directly: location, birthday, gender and keyword. A Bundle collects string and double extras
     * and is attached at the end. Each add step writes a key only when its source value is
     * present, so missing data leaves that key out.
     */
    protected PublisherAdRequest buildAdRequest(AdExtras adExtras) {
        PublisherAdRequest.Builder apAdRequestBuilder = new PublisherAdRequest.Builder();
        Bundle advertisingExtras = new Bundle();

        // Set location information
        final Location location = locationManager.getBestLocation();
        // When a location exists, the exact location goes to the builder. A copy truncated toward
        // zero to two decimals goes into the extras. For example, 37.7749 gives floor(3777.49)/100
        // = 37.77, and -122.4194 gives ceil(-12241.94)/100 = -122.41.
        if (location != null) {
            // Google
            apAdRequestBuilder.setLocation(location);

            // Advertising Web Service
            final double latFud = location.getLatitude() < 0 ? Math.ceil(location.getLatitude()*100) : Math.floor(location.getLatitude()*100);
            final double lonFud = location.getLongitude() < 0 ? Math.ceil(location.getLongitude()*100) :  Math.floor(location.getLongitude()*100);
            final Double lat = latFud / 100;
            final Double lng = lonFud / 100;
            advertisingExtras.putDouble(LATITUDE, lat);
            advertisingExtras.putDouble(LONGITUDE, lng);
        }

        // Put postal code in bundle if available
        final String zip = userLocationStore.getPostalCode();
        // A null or empty postal code adds no key.
        if (!TextUtils.isEmpty(zip)) {
            advertisingExtras.putString(POSTAL_CODE_KEY, zip);
        }

        // Populate user information for advertising server
        final String oauthKey = premiumManager.getAdAuthKey();
        if (oauthKey != null) {
            // Semicolons become commas before the key is stored, so a;b is sent as a,b.
            String oauthKeyComma = oauthKey.replace(';', ',');
            advertisingExtras.putString(OAUTH_KEY_KEY, oauthKeyComma);
        }

        // Workout, goal and workout type extras all come from AdExtras. Calls with null adExtras,
        // such as native requests, send none of them.
        if (adExtras != null) {
            // Add in workout data
            if (adExtras.getWorkout() != null) {
                addWorkout(adExtras.getWorkout(), advertisingExtras);
            }

            if (adExtras.getGoal() != null) {
                addUserGoal(adExtras.getGoal(), advertisingExtras);
            }

            // Runs even without a workout, because it can also take the activity type from a
            // route.
            addWorkoutType(adExtras, advertisingExtras);
        }

        // Add User Profile information
        addUserData(apAdRequestBuilder, advertisingExtras);

        // Add the selected record activity type as keyword
        addKeywords(apAdRequestBuilder, advertisingExtras);

        // Add Device to the ad call
        addDeviceInformation(advertisingExtras);

        // Add Advertising Id
        addAdvertisingId(advertisingExtras);

        // Add Premium Partner
        addPremiumSponsorId(advertisingExtras);

        // The extras bundle is registered under the AdMob adapter class, which is how the mobile
        // ads SDK attaches custom network extras to a request.
        apAdRequestBuilder.addNetworkExtrasBundle(AdMobAdapter.class, advertisingExtras);

        return apAdRequestBuilder.build();
    }

    /**
     * Fetches the current user and writes birthday, age group, gender, BMI code and user id. A
     * UaException is logged, and the request is still built with whatever was written before it.
     */
    private void addUserData(PublisherAdRequest.Builder apAdRequestBuilder, Bundle advertisingExtras) {
        try {
            User user = userManager.fetchUser(userManager.getCurrentUserRef());
            if (user != null) {
                // Birthdate and age group
                LocalDate birthdate = user.getBirthdate();
                if (birthdate != null) {
                    // Google
                    final Calendar cal = Calendar.getInstance();
                    // The builder's birthday is midnight of the birth date, taken from
                    // Calendar.getInstance in the default time zone.
                    cal.set(birthdate.getYear(), birthdate.getMonth(), birthdate.getDayOfMonth(), 0, 0, 0);
                    apAdRequestBuilder.setBirthday(cal.getTime());

                    // Advertising Web Service
                    int age = extractAge(birthdate);
                    String ageGroup = null;
                    if (age < 18) {
                        ageGroup = AGE_UNDER_18;
                    } else if (age >= 18 && age <= 24) {
                        ageGroup = AGE_18_TO_24;
                    } else if (age >= 25 && age <= 34) {
                        ageGroup = AGE_25_TO_34;
                    } else if (age >= 35 && age <= 44) {
                        ageGroup = AGE_35_TO_44;
                    } else if (age >= 45 && age <= 54) {
                        ageGroup = AGE_45_TO_54;
                    } else if (age >= 55) {
                        ageGroup = AGE_55_OVER;
                    }
                    if (ageGroup != null) {
                        advertisingExtras.putString(AGE_GROUP_KEY, ageGroup);
                    }
                }

                // Gender
                Gender gender = user.getGender();
                if (gender != null) {
                    // Only MALE and FEMALE produce a gender extra and a builder gender. Any other
                    // value leaves both unset.
                    switch (gender) {
                        case MALE: {
                            // Advertising Web Service
                            advertisingExtras.putString(GENDER_KEY, GENDER_MALE);
                            // Google
                            apAdRequestBuilder.setGender(AdRequest.GENDER_MALE);
                            break;
                        }
                        case FEMALE: {
                            // Advertising Web Service
                            advertisingExtras.putString(GENDER_KEY, GENDER_FEMALE);
                            // Google
                            apAdRequestBuilder.setGender(AdRequest.GENDER_FEMALE);
                            break;
                        }
                    }
                }

                // BMI code
                String bmiCode = calculateBmi(user.getHeight(), user.getWeight());
                // calculateBmi returns null when height or weight is missing or not positive, and
                // then no BMI key is sent.
                if (!TextUtils.isEmpty(bmiCode)) {
                    // Advertising Web Service
                    advertisingExtras.putString(BMI_KEY, bmiCode);
                }

                // User Id
                advertisingExtras.putString(USER_ID_KEY, user.getId());
            }
        } catch (UaException e) {
            MmfLogger.warn("Failed to add user data to AdRequest.", e);
        }
    }

    private void addKeywords(PublisherAdRequest.Builder apAdRequestBuilder, Bundle advertisingExtras) {
        // The activity type selected for recording is sent both as the keywords extra and as a
        // builder keyword. Nothing is added when no type is selected.
        ActivityType workoutActivity = activityTypeManagerHelper.getSelectedRecordActivityType();
        if (workoutActivity != null) {
            String keywordsText = workoutActivity.getName();
            // Advertising Web Service
            advertisingExtras.putString(KEYWORDS_KEY, keywordsText);

            // Google
            apAdRequestBuilder.addKeyword(keywordsText);
        }
    }

    private void addWorkout(@NonNull Workout workout, Bundle advertisingExtras) {
        // WORKOUT TIME
        if (workout.getAggregates().getActiveTimeTotal() != null) {
            // Every aggregate is optional and is sent as a string. Active time is truncated to an
            // int, so 125.9 becomes 125.
            advertisingExtras.putString(WORKOUT_TIME_KEY, Integer.valueOf(workout.getAggregates().getActiveTimeTotal().intValue()).toString());
        }

        // WORKOUT DISTANCE in meters
        Double distanceTotal = workout.getAggregates().getDistanceTotal();
        if (distanceTotal != null) {
            // Distance is sent unconverted, as the Double's own text.
            advertisingExtras.putString(WORKOUT_DISTANCE_KEY, distanceTotal.toString());
        }

        // WORKOUT SPEED
        if (workout.getAggregates().getSpeedAvg() != null) {
            // Average speed is converted to miles per hour for the speed key. The pace value below
            // uses the raw, unconverted speed.
            advertisingExtras.putString(WORKOUT_SPEED_KEY, Convert.meterPerSecToMilePerHour(workout.getAggregates().getSpeedAvg()).toString());

            // PACE NEED TO BE SECONDS PER METER
            Double duration = 0.0;
            // Pace is the reciprocal of speed, so 4.0 gives 0.25. A speed of zero or below keeps
            // 0.0, which avoids dividing by zero.
            if (workout.getAggregates().getSpeedAvg() > 0.0) {
                duration = 1 / workout.getAggregates().getSpeedAvg();
            }
            advertisingExtras.putString(WORKOUT_PACE_KEY, duration.toString());
        }

        // WORKOUT HEART RATE
        Integer heartrate = workout.getAggregates().getHeartRateAvg();
        if (heartrate != null) {
            advertisingExtras.putString(WORKOUT_HEART_RATE_KEY, heartrate.toString());
        }

        // WORKOUT CALORIES
        Double energyBurned = workout.getAggregates().getMetabolicEnergyTotal();
        if (energyBurned != null) {
            // Energy is converted from joules with Convert.joulesToCalories before it is sent.
            advertisingExtras.putString(WORKOUT_CALORIES_KEY, Convert.joulesToCalories(energyBurned).toString());
        }
    }

    private void addWorkoutType(AdExtras adExtras, Bundle advertisingExtras) {
        ActivityTypeRef activityTypeRef = null;

        // Current recording workout type
        if (adExtras.getWorkout() != null) {
            // A workout always wins over a route. When a workout is present its ref is used even
            // if that ref is null, and the route is not tried.
            activityTypeRef = adExtras.getWorkout().getActivityTypeRef();
        }

        // Try route if we didn't pass in Workout with type specified
        else if (adExtras.getRoute() != null) {
            EntityRef<ActivityType> tempRef = adExtras.getRoute().getActivityTypeRef();
            if (tempRef != null) {
                // The route holds a generic entity ref, so a new ActivityTypeRef is built from its
                // id to match fetchActivityType's parameter.
                activityTypeRef = ActivityTypeRef.getBuilder().setActivityTypeId(tempRef.getId()).build();
            }
        }

        if (activityTypeRef != null) {
            try {
                // A fetch failure is logged, and only the workout type key is left out.
                ActivityType activityType = activityTypeManager.fetchActivityType(activityTypeRef);
                if (activityType != null) {
                    advertisingExtras.putString(WORKOUT_TYPE_KEY, activityType.getName());
                }
            } catch (UaException e) {
                MmfLogger.error("Failed to fetch activity type for ad.", e);
            }
        }
    }

    private void addUserGoal(@NonNull UserGoal userGoal, Bundle advertisingExtras) {
        // Reads only the first threshold metric of the first goal criterion. Its data field id
        // selects a short goal code, and ids not listed below send no goal key.
        DataField dataField = userGoal.getGoalCriteria().get(0).getThresholdMetrics().get(0).get(0).getDataField();
        if (dataField != null) {
            String prxGoal = null;
            switch(dataField.getId()) {
                case "sessions_sum": {
                    prxGoal = "cw";
                    break;
                }
                case "sessions_duration_sum": {
                    prxGoal = "tdur";
                    break;
                }
                case "sessions_distance_sum": {
                    prxGoal = "tdis";
                    break;
                }
                case "steps_sum": {
                    prxGoal = "ste";
                    break;
                }
                case "energy_expended_sum": {  // Energy
                    prxGoal  = "cb";
                    break;
                }
            }
            if (prxGoal != null) {
                advertisingExtras.putString(GOAL_KEY, prxGoal);
            }
        }
    }

    /**
     * Keys here are local to this method. Make and model are lower-cased with Locale.US so they do
     * not change with the device language. The locale value is the default locale's toString.
     */
    private void addDeviceInformation(Bundle advertisingExtras) {
        final String DEVICE_MAKE_KEY = "make";
        final String DEVICE_MODEL_KEY = "model";
        final String OS_KEY = "os";
        final String OS_VER_KEY = "os_ver";
        final String LOCALE_KEY = "locale";
        final String CARRIER_KEY = "carrier";
        final String APP_VER_KEY = "app_ver";
        final String APP_STORE_KEY = "app_store";

        // Device (Lower case)
        advertisingExtras.putString(DEVICE_MAKE_KEY, getDeviceManufacturer());
        advertisingExtras.putString(DEVICE_MODEL_KEY, getDeviceModel());
        advertisingExtras.putString(OS_KEY, "android");
        advertisingExtras.putString(OS_VER_KEY, android.os.Build.VERSION.RELEASE);
        advertisingExtras.putString(LOCALE_KEY, Locale.getDefault().toString());
        advertisingExtras.putString(CARRIER_KEY, getCarrier(appContext));

        // App
        advertisingExtras.putString(APP_VER_KEY, appConfig.getVersionName());
        advertisingExtras.putString(APP_STORE_KEY, appStoreHelper.getAppStoreName());
    }


    private void addPremiumSponsorId(Bundle advertisingExtras) {
        String premiumSponsorId = premiumManager.getPremiumSponsorId();

        // The sponsor id is sent under promo_code only when it is present.
        if(premiumSponsorId != null) {
            advertisingExtras.putString("promo_code", premiumSponsorId);
        }
    }

    private void addAdvertisingId(Bundle advertisingExtras) {
        final String KUID_KEY = "kuid";

        // Test ads mode always sends the fixed id below under kuid, ahead of the real advertising
        // id.
        if (adDebugSettingManager.isUsingTestAds()) {
            advertisingExtras.putString(KUID_KEY, "55555555-4444-3333-2222-111111111111");
        } else if (advertisingIdManager.getAdvertisingId() != null) {
            advertisingExtras.putString(KUID_KEY, advertisingIdManager.getAdvertisingId());
        } else {
            // Make sure the advertising id has been loaded
            advertisingIdManager.init();
            // When the id is not loaded yet, init is called and this request goes out without
            // kuid. A later request includes it if getAdvertisingId then returns a value.
            MmfLogger.warn("PublisherAdController advertisingId requested but has not been loaded yet. abort.");
        }
    }

    private String getDeviceManufacturer() {
        return android.os.Build.MANUFACTURER.toLowerCase(Locale.US);
    }

    private String getDeviceModel() {
        String model = android.os.Build.MODEL.toLowerCase(Locale.US);
        String manufacturer = android.os.Build.MANUFACTURER.toLowerCase(Locale.US);

        // Only add manufacturer to model if it is missing from the model, such as 'sony lt18i'
        if (!model.startsWith(manufacturer)) {
            // Both strings are lower-cased, so the prefix test ignores case. For example, maker
            // acme with model x1 gives acme x1, while model acme x1 is kept as it is.
            model = manufacturer + " " + model;
        }

        return model;
    }

    private String getCarrier(Context context) {
        return Device.getCarrier(context);
    }

    /**
     * Reads the current time from NtpSystemTime instead of the device clock. The year difference
     * drops by one while this year's birthday is still ahead, so a difference of 30 with the
     * birthday next month gives 29.
     */
    private int extractAge(LocalDate birthdate) {

        Calendar cur = Calendar.getInstance(Locale.US);
        cur.setTimeInMillis(ntpSystemTime.currentTimeMillis());
        int age = cur.get(Calendar.YEAR) - birthdate.getYear();

        // If we are before birthdate's month, or we are in the birthdate's month and the current
        // day is before their birthday
        if (birthdate.getMonth() > cur.get(Calendar.MONTH)
                || (birthdate.getMonth() == cur.get(Calendar.MONTH)
                && birthdate.getDayOfMonth() > cur.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }

        return age;
    }

    /**
     * Squares the height and divides the weight by it. For example, height 2.0 and weight 100.0
     * give 100 / 4 = 25.0, which getBmiCode maps to e. Null or non-positive inputs return null.
     */
    private String calculateBmi(Double height, Double weight) {
        String bmiCode = null;

        if ((height != null && height > 0) && (weight != null && weight > 0)) {
            double bmi = weight / Math.pow(height,2);

            bmiCode = getBmiCode(bmi);
        }

        return bmiCode;
    }

    /**
     * Each band includes its lower bound and excludes its upper one. So 18.5 and 24.99 map to d,
     * and 25 maps to e.
     */
    private String getBmiCode(double bmiValue) {
        String bmiCode = null;

        if (0 <= bmiValue && bmiValue < 15) {
            bmiCode = BMI_VERY_SEVERELY_UNDERWEIGHT;
        } else if (15 <= bmiValue && bmiValue < 16) {
            bmiCode = BMI_SEVERELY_UNDERWEIGHT;
        } else if (16 <= bmiValue && bmiValue < 18.5) {
            bmiCode = BMI_UNDERWEIGHT;
        } else if (18.5 <= bmiValue && bmiValue < 25) {
            bmiCode = BMI_NORMAL;
        } else if (25 <= bmiValue && bmiValue < 30) {
            bmiCode = BMI_OVERWEIGHT;
        } else if (30 <= bmiValue && bmiValue < 35) {
            bmiCode = BMI_OBESE_CLASS_I;
        } else if (35 <= bmiValue && bmiValue < 40) {
            bmiCode = BMI_OBESE_CLASS_II;
        } else if (40 <= bmiValue) {
            bmiCode = BMI_OBESE_CLASS_III;
        }

        return bmiCode;
    }

    /**
     * Debug builds and the test-ads setting both switch to the test app name, so buildAdUnitId
     * then builds test ad unit ids.
     */
    private String getAdAppName() {
        String adAppName;
        if (appConfig.isDebug() || adDebugSettingManager.isUsingTestAds()) {
            adAppName = adDebugSettingManager.getTestAdsName();
        } else {
            adAppName = appConfig.getAdAppName();
        }
        return adAppName;
    }

    /**
     * Any exception from setup, including a failed cast of appContext to Application, is reported
     * and leaves moatSdkInitialized false. The next task then tries again.
     */
    private void checkMoatSdkInit() {
        if(!moatSdkInitialized) {
            try {
                MoatOptions options = new MoatOptions();
                // Moat logging follows the debug flag, and interstitials from the mobile ads SDK
                // are tracked automatically. Only banners get a manual tracker, in
                // MyBannerAdListener.
                options.loggingEnabled = appConfig.isDebug();
                options.autoTrackGMAInterstitials = true;
                MoatAnalytics.getInstance().start(options, (Application) appContext);

                moatSdkInitialized = true;
            }
            catch(Exception ex) {
                // Report but should not affect the rest of the app
                MmfLogger.reportError("MOAT failed to setup.", ex);
            }
        }
    }

    /**
     * Turns the SDK's load error code into its constant name for analytics and logs. Any other
     * code becomes Unknown code: followed by the number, for example Unknown code:7.
     */
    private static String convertErrorCode(int errorCode) {
        String retVal;
        switch(errorCode) {
            case AdRequest.ERROR_CODE_INTERNAL_ERROR:
                retVal = "ERROR_CODE_INTERNAL_ERROR";
                break;
            case AdRequest.ERROR_CODE_INVALID_REQUEST:
                retVal = "ERROR_CODE_INVALID_REQUEST";
                break;
            case AdRequest.ERROR_CODE_NETWORK_ERROR:
                retVal = "ERROR_CODE_NETWORK_ERROR";
                break;
            case AdRequest.ERROR_CODE_NO_FILL:
                retVal = "ERROR_CODE_NO_FILL";
                break;
            default:
                retVal = "Unknown code:" + errorCode;
                break;
        }
        return retVal;
    }

    /**
     * Replaces the listener already set on a view but keeps calling it. Each callback runs the
     * base AdListener method and then the wrapped listener, if there is one. adRequestInfo is
     * shared with subclasses for tracking.
     */
    protected static abstract class MyBaseAdListener extends AdListener {

        protected AdRequestInfo adRequestInfo;
        private AdListener wrappedAdListener;

        public MyBaseAdListener(AdRequestInfo adRequestInfo, AdListener wrappedAdListener) {
            this.adRequestInfo = adRequestInfo;
            this.wrappedAdListener = wrappedAdListener;
        }

        /**
         * Called through AdRequestInfo.onDestroy when the request is cancelled, so the listener
         * can report a final outcome.
         */
        public abstract void onDestroy();

        @Override
        public void onAdFailedToLoad(int errorCode) {
            super.onAdFailedToLoad(errorCode);

            if (wrappedAdListener != null) { wrappedAdListener.onAdFailedToLoad(errorCode); }
        }

        @Override
        public void onAdClosed() {
            super.onAdClosed();

            if (wrappedAdListener != null) { wrappedAdListener.onAdClosed(); }
        }

        @Override
        public void onAdLeftApplication() {
            super.onAdLeftApplication();

            if (wrappedAdListener != null) { wrappedAdListener.onAdLeftApplication(); }
        }

        @Override
        public void onAdOpened() {
            super.onAdOpened();

            if (wrappedAdListener != null) { wrappedAdListener.onAdOpened(); }
        }

        @Override
        public void onAdLoaded() {
            super.onAdLoaded();

            if (wrappedAdListener != null) { wrappedAdListener.onAdLoaded(); }
        }
    }

    /**
     * Looks up config, counts requests and builds the request in onExecute, then hands the built
     * request to the view in onPostExecute. At most one of the three request fields is ever set,
     * because onExecute returns as soon as one ad type is accepted.
     */
    protected class AdRequestTask extends ExecutorTask<Void, Void, Void> {

        private AdRequestInfo myAdRequestInfo;
        private PublisherAdRequest bannerAdRequest;
        private PublisherAdRequest interstitialAdRequest;
        private PublisherAdRequest nativeBannerAdRequest;

        public AdRequestTask(AdRequestInfo myAdRequestInfo) {
            this.myAdRequestInfo = myAdRequestInfo;
        }

        @Override
        protected Void onExecute(Void... params) {

            // init
            checkMoatSdkInit();

            // Check Interstitial
            if (myAdRequestInfo.interstitialAdView != null && !myAdRequestInfo.interstitialAdViewFailed) {
                // Frequency
                AdUnitItem adUnitItem = findAdUnitItem(myAdRequestInfo.screenName, AdPosition.INTERSTITIAL.getPosition());
                // This branch is skipped once the interstitial listener sets
                // interstitialAdViewFailed, which is how the fallback re-run reaches the banner.
                // The counter is bumped before the check, even when the check then fails, so every
                // attempt on this slot counts toward the next passing multiple.
                incrementRequestAdFrequency(myAdRequestInfo.screenName, AdPosition.INTERSTITIAL.getPosition());
                if (shouldRequestAdFrequencyCheck(adUnitItem)) {
                    String adUnitId = buildAdUnitId(adUnitItem);

                    // ad unit
                    if (adUnitId != null) {
                        // An ad unit id already set on the view is kept. The config value is used
                        // only when the view has none.
                        if(TextUtils.isEmpty(myAdRequestInfo.interstitialAdView.getAdUnitId())) {
                            myAdRequestInfo.interstitialAdView.setAdUnitId(adUnitId);
                        }

                        // The listener is created here but attached in onPostExecute, together
                        // with the request built on the next line. Returning here skips the banner
                        // and native checks.
                        myAdRequestInfo.adListener = new MyInterstitialAdListener(myAdRequestInfo);
                        interstitialAdRequest = buildAdRequest(myAdRequestInfo.adExtras);
                        return null;


                     //provide analytics when no ad unit id is found (if this ever happens)
                    } else {
                        // A missing ad unit code is tracked, and the task falls through to the
                        // banner check.
                        analyticsManager.trackAdLoadResult(myAdRequestInfo.screenName, AdPosition.INTERSTITIAL, ANALYTICS_NO_AD_UNIT_ID);
                    }

                    //the frequency limit blocks this request
                } else { analyticsManager.trackAdLoadResult(myAdRequestInfo.screenName, AdPosition.INTERSTITIAL, ANALYTICS_FREQUENCY_LIMITED); }
            }

            // Check Banner Ad
            if (myAdRequestInfo.bannerAdView != null) {
                // Frequency
                AdUnitItem adUnitItem = findAdUnitItem(myAdRequestInfo.screenName, myAdRequestInfo.bannerAdPosition.getPosition());
                // The banner slot is keyed by bannerAdPosition, so a caller that passes a
                // bannerAdView must also pass a non-null position.
                incrementRequestAdFrequency(myAdRequestInfo.screenName, myAdRequestInfo.bannerAdPosition.getPosition());
                if (shouldRequestAdFrequencyCheck(adUnitItem)) {

                    // ad unit
                    String adUnitId = buildAdUnitId(adUnitItem);

                    if (adUnitId != null) {
                        if(TextUtils.isEmpty(myAdRequestInfo.bannerAdView.getAdUnitId())) {
                            myAdRequestInfo.bannerAdView.setAdUnitId(adUnitId);
                        }

                        myAdRequestInfo.adListener = new MyBannerAdListener(myAdRequestInfo);
                        bannerAdRequest = buildAdRequest(myAdRequestInfo.adExtras);
                        return null;

                    //provide analytics when no ad unit id is found (if this ever happens)
                    } else {
                        analyticsManager.trackAdLoadResult(myAdRequestInfo.screenName, myAdRequestInfo.bannerAdPosition, ANALYTICS_NO_AD_UNIT_ID);
                    }

                //the frequency limit blocks this request
                } else { analyticsManager.trackAdLoadResult(myAdRequestInfo.screenName, myAdRequestInfo.bannerAdPosition, ANALYTICS_FREQUENCY_LIMITED); }
            }

            // Check Native Ad
            if (myAdRequestInfo.nativeAdView != null) {
                // Native requests reuse bannerAdPosition to find the config entry and skip the
                // frequency counter. A native slot is therefore requested every time it has an ad
                // unit code.
                AdUnitItem adUnitItem = findAdUnitItem(myAdRequestInfo.screenName, myAdRequestInfo.bannerAdPosition.getPosition());
                //not using frequency check

                // ad unit
                String adUnitId = null;
                if (adUnitItem != null) {
                    adUnitId = buildAdUnitId(adUnitItem);
                }

                if (adUnitId != null) {

                    nativeBannerAdRequest = buildAdRequest(myAdRequestInfo.adExtras);

                    MyNativeAdListener nativeAdListener = new MyNativeAdListener(adUnitId, myAdRequestInfo);
                    myAdRequestInfo.adListener = nativeAdListener;

                    // Unlike the other two types, the native AdLoader is built and loadAd is
                    // called here in onExecute, not in onPostExecute. The template listener fills
                    // the ImageView, and the null argument passes no custom click listener.
                    AdLoader.Builder builder = new AdLoader.Builder(appContext, adUnitId);

                    AdLoader adLoader = builder.forCustomTemplateAd(CUSTOM_TEMPLATE_ID,
                            new MyOnCustomTemplateAdLoadedListener(myAdRequestInfo.nativeAdView),
                            null)
                            .withAdListener(myAdRequestInfo.adListener)
                            .withNativeAdOptions(new NativeAdOptions.Builder().build())
                            .build();

                    MmfLogger.debug("PublisherAdController requesting native ad. screenName=" + myAdRequestInfo.screenName
                            + " adPosition=" + myAdRequestInfo.bannerAdPosition + " adUnitId=" + adUnitId);

                    adLoader.loadAd(nativeBannerAdRequest);

                    return null;
                } else {
                    analyticsManager.trackAdLoadResult(myAdRequestInfo.screenName, myAdRequestInfo.bannerAdPosition, ANALYTICS_NO_AD_UNIT_ID);
                }
            }

            // Reached when no ad type was accepted. onPostExecute then loads nothing, because all
            // three request fields are still null.
            MmfLogger.debug("PublisherAdController no ad request. screenName=" + myAdRequestInfo.screenName);

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // The interstitial is checked first. Only the request type chosen in onExecute is
            // non-null, and the listener created there is attached before loadAd is called.
            if (interstitialAdRequest != null) {
                MmfLogger.debug("PublisherAdController requesting interstitial screenName=" + myAdRequestInfo.screenName + " adUnitId = " + myAdRequestInfo.interstitialAdView.getAdUnitId());

                myAdRequestInfo.interstitialAdView.setAdListener(myAdRequestInfo.adListener);
                myAdRequestInfo.interstitialAdView.loadAd(interstitialAdRequest);
            } else if (bannerAdRequest != null) {
                MmfLogger.debug("PublisherAdController requesting banner ad. screenName=" + myAdRequestInfo.screenName
                        + " adPosition=" + myAdRequestInfo.bannerAdPosition + " adUnitId=" + myAdRequestInfo.bannerAdView.getAdUnitId());

                myAdRequestInfo.bannerAdView.setAdListener(myAdRequestInfo.adListener);
                myAdRequestInfo.bannerAdView.loadAd(bannerAdRequest);
            }
        }

        /**
         * Clears the controller's handle once the task ends, whatever the outcome, unless a newer
         * task holds it.
         */
        @Override
        protected void onFinally() {
            if (curAdRequestTask == this) {
                curAdRequestTask = null;
            }
        }
    }

    /**
     * Tracks one banner request with three flags and a Moat web tracker. The flags decide the
     * single result that onDestroy reports.
     */
    protected class MyBannerAdListener extends MyBaseAdListener {

        private boolean failed = false;
        private boolean loaded = false;
        private boolean opened = false;

        private WebAdTracker moatAdTracker;

        public MyBannerAdListener(AdRequestInfo adRequestInfo) {
            // Reads the view's current listener before onPostExecute replaces it, so that earlier
            // listener keeps receiving callbacks.
            super(adRequestInfo, adRequestInfo.bannerAdView.getAdListener());
        }

        @Override
        public void onAdLoaded() {
            super.onAdLoaded();

            loaded = true;

            // Set visibility so upon reentry the ads show up
            View parentView = (View)adRequestInfo.bannerAdView.getParent();
            // A parent that exists and is hidden is made visible. The banner view itself is not
            // changed.
            if(parentView != null && parentView.getVisibility() != View.VISIBLE) {
                parentView.setVisibility(View.VISIBLE);
            }

            // Moat
            if (moatAdTracker != null) {
                // A second load on the same listener, such as a refresh, stops the old tracker
                // before a new one is created. At most one tracker per listener is active.
                moatAdTracker.stopTracking();
            }
            moatAdTracker = MoatFactory.create().createWebAdTracker(adRequestInfo.bannerAdView);
            moatAdTracker.startTracking();
        }

        @Override
        public void onAdFailedToLoad(int errorCode) {
            super.onAdFailedToLoad(errorCode);

            failed = true;
            // The failure is tracked with its error name right away. onDestroy then reports
            // nothing more for this listener.
            analyticsManager.trackAdLoadResult(adRequestInfo.screenName, adRequestInfo.bannerAdPosition, convertErrorCode(errorCode));
            MmfLogger.debug("PublisherAdController failed to load banner ad. adUnitId=" + adRequestInfo.bannerAdView.getAdUnitId() + " errorCode=" + convertErrorCode(errorCode));
        }

        @Override
        public void onAdOpened() {
            super.onAdOpened();
            opened = true;
            // Opening the banner counts as a click. It sets opened, which turns the final result
            // into CLICKTHROUGH, and sends a separate media event.
            analyticsManager.trackGenericEvent(AnalyticsManager.EventCategory.MEDIA, "ad_banner_clicked", adRequestInfo.screenName);
        }

        @Override
        public void onDestroy() {
            if(moatAdTracker != null) {
                moatAdTracker.stopTracking();
                moatAdTracker = null;
            }

            // Reports one final result: CLICKTHROUGH if the ad loaded and was opened, IMPRESSION
            // if it loaded only, and CANCELLED if it neither loaded nor failed. A failed load was
            // already reported. The flags are then cleared.
            if(loaded) {
                analyticsManager.trackAdLoadResult(adRequestInfo.screenName, adRequestInfo.bannerAdPosition, opened ? ANALYTICS_CLICKTHROUGH : ANALYTICS_IMPRESSION);
            } else if(!failed) {
                analyticsManager.trackAdLoadResult(adRequestInfo.screenName, adRequestInfo.bannerAdPosition, ANALYTICS_CANCELLED);
            }
            failed = false;
            loaded = false;
            opened = false;
        }
    }

    /**
     * Passes null as the wrapped listener, so no earlier listener is forwarded. Its onDestroy
     * reports nothing, so native requests send no impression or cancelled result.
     */
    protected class MyNativeAdListener extends MyBaseAdListener {

        private String adUnitId;

        public MyNativeAdListener(String adUnitId, AdRequestInfo adRequestInfo) {
            super(adRequestInfo, null);
            this.adUnitId = adUnitId;
        }

        @Override
        public void onDestroy() {
        }

        @Override
        public void onAdLoaded() {
            super.onAdLoaded();

            // Native requests built by requestNativeAd carry no interstitial view, so for them
            // this returns right after the base call.
            if (adRequestInfo.interstitialAdView == null) {
                return;
            }
            if (adRequestInfo.interstitialAdView.isLoaded()) {
                adRequestInfo.interstitialAdView.show();
            } else {
                MmfLogger.warn("PublisherAdController onAdLoaded() called before it was loaded. This should never happen.");
            }
        }

        @Override
        public void onAdFailedToLoad(int errorCode) {
            super.onAdFailedToLoad(errorCode);

            MmfLogger.debug("PublisherAdController failed to load banner ad. adUnitId=" + adUnitId + " errorCode=" + convertErrorCode(errorCode));

            // On failure the native ImageView is set to GONE, so it takes no layout space.
            adRequestInfo.nativeAdView.setVisibility(View.GONE);
        }
    }

    /**
     * Uses the same outcome flags and onDestroy rules as the banner listener, keyed to the
     * INTERSTITIAL position. It shows the ad as soon as it loads.
     */
    protected class MyInterstitialAdListener extends MyBaseAdListener {
        private boolean failed = false;
        private boolean loaded = false;
        private boolean opened = false;

        public MyInterstitialAdListener(AdRequestInfo adRequestInfo) {
            super(adRequestInfo, adRequestInfo.interstitialAdView.getAdListener());
        }

        @Override
        public void onDestroy() {
            if(loaded) {
                analyticsManager.trackAdLoadResult(adRequestInfo.screenName, AdPosition.INTERSTITIAL, opened ? ANALYTICS_CLICKTHROUGH : ANALYTICS_IMPRESSION);
            } else if(!failed) {
                analyticsManager.trackAdLoadResult(adRequestInfo.screenName, AdPosition.INTERSTITIAL, ANALYTICS_CANCELLED);
            }
            loaded = false;
            opened = false;
            failed = false;
        }

        @Override
        public void onAdLoaded() {
            super.onAdLoaded();

            loaded = true;

            // show is called straight from the load callback, so the interstitial appears as soon
            // as it is ready.
            adRequestInfo.interstitialAdView.show();
        }

        @Override
        public void onAdFailedToLoad(int errorCode) {
            super.onAdFailedToLoad(errorCode);

            failed = true;
            analyticsManager.trackAdLoadResult(adRequestInfo.screenName, AdPosition.INTERSTITIAL, convertErrorCode(errorCode));
            MmfLogger.debug("PublisherAdController failed to load interstitial ad. adUnitId=" + adRequestInfo.interstitialAdView.getAdUnitId() + " errorCode=" + convertErrorCode(errorCode));
            // Marks the shared AdRequestInfo so the re-run below skips the interstitial branch and
            // reaches the banner check. The banner slot's counter and frequency check then apply
            // as in a normal banner request.
            adRequestInfo.interstitialAdViewFailed = true;

            // Fallback to the Banner Ad, show it instead since the interstitial isn't available
            if (adRequestInfo.bannerAdView != null) {
                // The new task replaces curAdRequestTask, so cancelAdRequest and onFinally act on
                // it from now on.
                curAdRequestTask = new AdRequestTask(adRequestInfo);
                curAdRequestTask.execute();
            }
        }

        @Override
        public void onAdOpened() {
            super.onAdOpened();
            opened = true;
            // Sets opened so onDestroy reports CLICKTHROUGH, and sends a separate media event.
            analyticsManager.trackGenericEvent(AnalyticsManager.EventCategory.MEDIA, "interstitial_ad_opened", adRequestInfo.screenName);
        }
    }

    /**
     * Draws the first available asset of the custom template into the ImageView, wires clicks to
     * that same asset, and records the impression. Nothing happens when the asset list is null or
     * empty.
     */
    private static class MyOnCustomTemplateAdLoadedListener implements NativeCustomTemplateAd.OnCustomTemplateAdLoadedListener {

        private final ImageView imageView;

        public MyOnCustomTemplateAdLoadedListener(ImageView imageView) {
            this.imageView = imageView;
        }

        @Override
        public void onCustomTemplateAdLoaded(NativeCustomTemplateAd ad) {
            if (ad.getAvailableAssetNames() != null
                    && ad.getAvailableAssetNames().size() > 0) {
                imageView.setImageDrawable(ad.getImage(ad.getAvailableAssetNames().get(0)).getDrawable());
                imageView.setOnClickListener(new MyOnClickListener(ad));
                // The impression is recorded by hand, because the image is shown in a plain
                // ImageView that the SDK does not manage.
                ad.recordImpression();
            }
        }

        private static class MyOnClickListener implements View.OnClickListener {

            private final NativeCustomTemplateAd ad;

            public MyOnClickListener(NativeCustomTemplateAd ad) {
                this.ad = ad;
            }

            @Override
            public void onClick(View v) {
                // Reads the asset names again at click time and clicks the first one, which is the
                // asset drawn on load.
                ad.performClick(ad.getAvailableAssetNames().get(0));
            }
        }
    }

    /**
     * Shared by the task and its listeners for one request. The view fields are fixed at
     * construction, adListener is set by onExecute, and interstitialAdViewFailed is set by the
     * interstitial listener. A null view means that ad type is not requested.
     */
    protected class AdRequestInfo {

        private final String screenName;
        private final AdExtras adExtras;
        private final PublisherAdView bannerAdView;
        private final AdPosition bannerAdPosition;
        private final PublisherInterstitialAd interstitialAdView;
        private final ImageView nativeAdView;

        private MyBaseAdListener adListener;
        private boolean interstitialAdViewFailed = false;

        public AdRequestInfo(String screenName, AdExtras adExtras, PublisherAdView bannerAdView, AdPosition bannerAdPosition, PublisherInterstitialAd interstitialAdView, ImageView nativeAdView) {
            this.screenName = screenName;
            this.adExtras = adExtras;
            this.bannerAdView = bannerAdView;
            this.bannerAdPosition = bannerAdPosition;
            this.interstitialAdView = interstitialAdView;
            this.nativeAdView = nativeAdView;
        }

        /**
         * Delegates to whichever listener the task created. If the task never got that far, there
         * is no listener and nothing is reported.
         */
        public void onDestroy() {
            if(adListener != null) {
                adListener.onDestroy();
            }
        }
    }
}
