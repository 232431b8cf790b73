/*
 * Sets up the application's services when the process starts and runs follow-up checks once the
 * host activity is ready. onApplicationCreated does the quick setup on the calling thread, then
 * starts an ApplicationLoadTask whose background step, loadApplicationAsync, does the slower work
 * in a fixed order. When the task completes, it sets applicationLoaded and posts an
 * ApplicationLoadedEvent carrying success or failure. onHostFragmentReady later posts a runnable
 * through uiHandler that runs the checkers and schedules periodic sync. All dependencies arrive by
 * field injection and must be set before any method runs, and the single instance shares
 * applicationLoadTask and applicationLoaded between the caller and the task.
 */
package com.velvadex.android.config;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Handler;

import com.facebook.FacebookSdk;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.security.ProviderInstaller;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.table.DatabaseTableConfig;
import com.j256.ormlite.table.DatabaseTableConfigLoader;
import com.velvadex.android.R;
import com.velvadex.android.activity.core.HostActivity;
import com.velvadex.android.ads.AdvertisingIdManager;
import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.auth.login.UpdateUserAnalyticsProcess;
import com.velvadex.android.checker.ActivityTypeChecker;
import com.velvadex.android.checker.AntSensorChecker;
import com.velvadex.android.checker.AssetPreCacheChecker;
import com.velvadex.android.checker.CommunityMetricsChecker;
import com.velvadex.android.checker.FeatureChecker;
import com.velvadex.android.checker.PremiumChecker;
import com.velvadex.android.checker.RatingCampaignChecker;
import com.velvadex.android.checker.UserChecker;
import com.velvadex.android.checker.UserLocationChecker;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.common.RecordSettingsStorage;
import com.velvadex.android.common.SystemFeatures;
import com.velvadex.android.config.qualifier.ForApplication;
import com.velvadex.android.dal.ExecutorTask;
import com.velvadex.android.dal.workouts.pending.PendingWorkoutManager;
import com.velvadex.android.device.BluetoothBroadcastReceiver;
import com.velvadex.android.device.DeviceManagerWrapper;
import com.velvadex.android.device.JblProductDescriptor;
import com.velvadex.android.device.atlas.shoehome.AtlasShoeHomeListener;
import com.velvadex.android.device.atlas.shoehome.AtlasShoeHomeLoaderImpl;
import com.velvadex.android.device.atlas.shoehome.PopulateShoeHomeTask;
import com.velvadex.android.event.EventBus;
import com.velvadex.android.event.type.ApplicationLoadedEvent;
import com.velvadex.android.gcm.GcmRegisterTask;
import com.velvadex.android.premium.PremiumManager;
import com.velvadex.android.premium.google.GoogleConfig;
import com.velvadex.android.record.RecordManager;
import com.velvadex.android.record.RecordNotificationManager;
import com.velvadex.android.remote.WearRemoteControlHostService;
import com.velvadex.android.rollout.RolloutManager;
import com.velvadex.android.storage.UserInfo;
import com.velvadex.android.sync.engine.ForegroundSyncEngineCallback;
import com.velvadex.android.sync.engine.MmfSyncGroup;
import com.velvadex.android.sync.engine.MmfSyncScheduler;
import com.velvadex.android.sync.googlefit.GoogleFitManager;
import com.velvadex.android.sync.shealth.SHealthConnectManager;
import com.velvadex.android.time.NtpSystemTime;
import com.velvadex.android.tos.TosUpdateChecker;
import com.velvadex.android.user.UserSettingsHelper;
import com.velvadex.android.version.VersionChecker;
import com.ua.qualevel.control.jumptest.AtlasJumpTestController;
import com.ua.qualevel.ui.AtlasFontHelper;
import com.ua.qualevel.ui.AtlasUiManager;
import com.ua.ralteto.ui.util.UaProductStringsUtil;
import com.ua.zenvenix.premium.user.UserManager;
import com.zendesk.logger.Logger;
import com.zendesk.sdk.network.impl.ZendeskConfig;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.sql.SQLException;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.inject.Singleton;

import net.danlew.android.joda.JodaTimeAndroid;

/**
 * This is the core class for the application lifecycle
 */
@Singleton
public class ApplicationLifecycle {

    /**
     * Prefix for every log message written by this class.
     */
    private static final String TAG = "ApplicationLifecycle";
    @Inject @ForApplication Context applicationContext;
    @Inject AppConfig appConfig;
    @Inject EventBus eventBus;
    @Inject AnalyticsManager analytics;

    /**
     * Non-null only while a load is running; onApplicationCreated uses it to avoid starting a
     * second load, and the task's onFinally clears it.
     */
    private ApplicationLoadTask applicationLoadTask;
    /**
     * Starts false, becomes true after a successful load and is set back to false when the load
     * throws; only the load task writes it.
     */
    private boolean applicationLoaded = false;
    /**
     * Created when the object is constructed, so the Handler binds to the Looper of the
     * constructing thread and its posts run on that thread; constructing it on a thread without a
     * Looper throws.
     */
    private Handler uiHandler = new Handler();

    @Inject NtpSystemTime ntpSystemTime;
    @Inject RecordNotificationManager notificationManager;
    @Inject RecordManager recordManager;
    @Inject RolloutManager rolloutManager;
    @Inject TosUpdateChecker tosUpdateChecker;
    @Inject AtlasJumpTestController jumpTestController;
    @Inject VersionChecker versionChecker;
    @Inject UserManager userManager;
    @Inject Provider<PopulateShoeHomeTask> populateShoeHomeTaskProvider;
    @Inject AtlasShoeHomeLoaderImpl atlasShoeHomeLoader;
    @Inject AtlasShoeHomeListener atlasShoeHomeListener;
    @Inject GoogleFitManager fitManager;
    @Inject SHealthConnectManager sHealthConnectManager;
    @Inject RatingCampaignChecker ratingCampaignChecker;
    @Inject FeatureChecker featureChecker;
    @Inject PendingWorkoutManager pendingWorkoutManager;
    @Inject Provider<GcmRegisterTask> gcmRegisterTaskProvider;
    @Inject Provider<UpdateUserAnalyticsProcess> updateUserAnalyticsProcessProvider;
    @Inject UserChecker userChecker;
    @Inject PremiumChecker premiumChecker;
    @Inject UserSettingsHelper userSettingsHelper;
    @Inject UserLocationChecker userLocationChecker;
    @Inject AntSensorChecker antSensorChecker;
    @Inject ActivityTypeChecker activityTypeChecker;
    @Inject AssetPreCacheChecker assetPreCacheChecker;
    @Inject MmfSyncScheduler syncScheduler;
    @Inject Provider<ForegroundSyncEngineCallback> syncEngineCallbackProvider;
    @Inject AdvertisingIdManager advertisingIdManager;
    @Inject BluetoothBroadcastReceiver bluetoothBroadcastReceiver;
    @Inject RecordSettingsStorage recordSettingsStorage;
    @Inject DeviceManagerWrapper deviceManagerWrapper;
    @Inject SystemFeatures systemFeatures;
    @Inject GoogleConfig googleConfig;
    @Inject PremiumManager premiumManager;
    @Inject CommunityMetricsChecker communityMetricsChecker;

    /**
     * Called when the application is created
     */
    public void onApplicationCreated() {
        // Ensure initial application information is ready
        installNetworkCryptoUpdates();
        // Runs before the load task starts, whose checkUpgrade reads and writes the stored version
        // code through UserInfo.
        UserInfo.init();

        setupZendesk();
        // Init facebook SDK
        FacebookSdk.sdkInitialize(applicationContext);

        // These steps run synchronously on the caller's thread, before any background work starts.
        ntpSystemTime.init();
        analytics.init();

        notificationManager.clearOrphanedNotification();
        recordSettingsStorage.init();
        // Runs after recordSettingsStorage.init on the same thread, so any record settings it
        // reads are already initialised.
        recordManager.checkRecovery();

        // A second call while a load is running finds the task set and starts nothing; once the
        // task finishes and clears the field, a new call starts a fresh load.
        if (applicationLoadTask == null) {
            applicationLoadTask = new ApplicationLoadTask();
            applicationLoadTask.execute();
        }
    }

    /**
     * Called when Google Play Services is ready (available, updated, etc.)
     */
    public void onGooglePlayServicesReady() {
        // Does nothing unless Play Services reports SUCCESS. loadApplicationAsync checks first and
        // then calls this, so on that path the check runs twice. The crypto provider install is
        // retried here because the attempt in onApplicationCreated may have failed while Play
        // Services was unavailable.
        if (isGooglePlayServicesReady()) {
            //Initialize fit manager to listen for sync changes
            fitManager.init();
            googleConfig.connectToPlayServices();
            installNetworkCryptoUpdates();
        }
    }

    /**
     * @return True if Google Play Services is available and update to date.
     */
    public boolean isGooglePlayServicesReady() {
        // Any code other than SUCCESS, for example when Play Services is missing or needs an
        // update, gives false.
        int resultCode = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(applicationContext);
        return resultCode == ConnectionResult.SUCCESS;
    }

    /**
     * Ensure the application is using updated network crypto libraries.
     * First google play services must be successfully updated.
     */
    private void installNetworkCryptoUpdates() {
        // Both Play Services exceptions are only logged, so startup continues with whatever
        // security provider the device already has; any other exception propagates to the caller.
        try {
            ProviderInstaller.installIfNeeded(applicationContext);
        }
        catch (GooglePlayServicesRepairableException e) {
            MmfLogger.error(TAG + " failed to install updated network crypto libraries. Update Google Play Services needed.", e);
        }
        catch (GooglePlayServicesNotAvailableException e) {
            MmfLogger.error(TAG + " failed to install updated network crypto libraries. Google Play Services is not installed.", e);
        }
    }

    private void setupZendesk() {
        // Zendesk logging is turned off before init; the domain, application id and OAuth client
        // id all come from string resources.
        Logger.setLoggable(false);
        ZendeskConfig.INSTANCE.init(applicationContext, applicationContext.getString(R.string.zendeskDomainName),
                applicationContext.getString(R.string.zendeskApplicationId), applicationContext.getString(R.string.zendeskOauthClientId));

        // Takes the default locale once at setup; a later change of system language is not passed
        // on by this method.
        Locale languagePreference = Locale.getDefault();
        ZendeskConfig.INSTANCE.setDeviceLocale(languagePreference);
    }

    /**
     * @return True if the application has finished loading
     */
    public boolean isApplicationLoaded() {
        // False both before the load completes and after it fails, so callers cannot tell those
        // two cases apart from this value alone.
        return applicationLoaded;
    }

    /**
     * Called once the first ready resume is executed on HostActivity
     * @param hostActivity The HostActivity
     */
    public void onHostFragmentReady(HostActivity hostActivity) {
        // Run all ready process after the UI has been drawn.
        uiHandler.post(new OnHostActivityReadyRunnable(hostActivity));
    }

    /**
     * Main task for loading the application.
     */
    private class ApplicationLoadTask extends ExecutorTask<Void, Void, Void> {

        /**
         * Returns null because the task has no result; the outcome is reported only through
         * applicationLoaded and the event.
         */
        @Override
        protected Void onExecute(Void... params) {
            //do on a thread
            loadApplicationAsync();
            return null;
        }

        /**
         * Sets the flag before posting, so a subscriber handling the event already sees
         * isApplicationLoaded return true.
         */
        @Override
        protected void onPostExecute(Void returnValue) {
            // post to UI thread
            applicationLoaded = true;
            eventBus.post(new ApplicationLoadedEvent(true));
        }

        @Override
        protected void onException(Exception e) {
            // The base handling runs first, then failure is reported: the flag goes false and an
            // ApplicationLoadedEvent with false is posted.
            super.onException(e);
            applicationLoaded = false;
            eventBus.post(new ApplicationLoadedEvent(false));
        }

        @Override
        protected void onFinally() {
            // Clearing the reference lets a later onApplicationCreated call start a new load.
            applicationLoadTask = null;
        }
    }

    /**
     * Aynchronous application load code.
     */
    protected void loadApplicationAsync() {
        // The steps run in order on one thread; if one throws, none of the steps after it run.
        MmfLogger.debug(TAG + " loadApplicationAsync");

        JodaTimeAndroid.init(applicationContext);

        // checkUpgrade runs before the ORMLite config is loaded. loadOrmliteConfig must finish
        // before any DAO is created, or the cached table configs are not applied to it.
        checkUpgrade();
        loadOrmliteConfig();

        premiumManager.init();
        advertisingIdManager.init();

        // Each startup sync gets its own callback from the Provider.
        syncScheduler.enqueue(MmfSyncGroup.Startup, syncEngineCallbackProvider.get());

        // The analytics update runs as its own ExecutorTask via executeSerial rather than inline
        // in this method.
        UpdateAnalyticsTask updateAnalyticsTask = new UpdateAnalyticsTask();
        updateAnalyticsTask.executeSerial();

        if (isGooglePlayServicesReady()) {
            onGooglePlayServicesReady();
        }

        // init runs for every user; connect below runs only for an authenticated one.
        sHealthConnectManager.init();

        // Pending workout processing, GCM registration, user settings startup and the
        // SHealthConnectManager connection all need an authenticated user and are skipped
        // otherwise.
        if (userManager.isAuthenticated()) {
            pendingWorkoutManager.processAllPendingWorkoutAsync();

            GcmRegisterTask gcmRegisterTask = gcmRegisterTaskProvider.get();
            gcmRegisterTask.setLocation("APP LOAD");
            gcmRegisterTask.executeSerial();

            userSettingsHelper.onStartup();
            sHealthConnectManager.connect();
        }

        // Any exception from starting the service is logged and swallowed, so the remaining steps
        // still run.
        try {
            // Start the remote control host service.
            applicationContext.startService(new Intent(applicationContext, WearRemoteControlHostService.class));
        } catch (Exception e) {
            MmfLogger.error(TAG + " failed to start WearRemoteControlHostService on app start.",
                    e);
        }

        // Registered on the application context, so the receiver gets Bluetooth adapter state
        // changes until it is unregistered, independent of any activity.
        applicationContext.registerReceiver(bluetoothBroadcastReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));

        // sets up the jump test controller
        AtlasUiManager.setJumpTestController(jumpTestController);

        // initiate UA product string util for atlas ui
        JblProductDescriptor jblProductDescriptor = new JblProductDescriptor(applicationContext);
        // The descriptor is built from the application context and installed globally for the
        // Atlas UI.
        UaProductStringsUtil.setUaProductDescriptor(jblProductDescriptor);

        userLocationChecker.check();
        antSensorChecker.check(); // ANT+ setup and checking should happen before enabling atlas.
        // Fonts are configured after the ANT+ check and before the shoe home setup below.
        setupAtlasSdkFonts();

        // The listener is initialised before the populate task is queued, and the loader is handed
        // to AtlasUiManager after that.
        atlasShoeHomeListener.initialize();

        // initialize atlas shoe home
        populateShoeHomeTaskProvider.get().executeSerial();
        AtlasUiManager.setAtlasShoeHomeLoader(atlasShoeHomeLoader);

        activityTypeChecker.check();
    }

    private void checkUpgrade() {
        // The stored version code is compared with a fixed current code. A stored 3050000 is below
        // 18020300, so the What's New preference is checked and the stored code becomes 18020300;
        // on the next start the codes are equal and nothing runs. A stored code at or above the
        // current one changes nothing.
        int lastVersionId = UserInfo.getVersionCode();
        int currentVersionId = 18020300;

        // Check for upgrade
        if (lastVersionId < currentVersionId) {
            // Android package upgrade, cleanup tasks goes here
            checkWhatsNewUpgrade(lastVersionId);
            // upgrade application version
            UserInfo.setVersionCode(currentVersionId);
        }
    }

    private void checkWhatsNewUpgrade(int lastVersionId) {
        SharedPreferences sharedPref = getSharedPreferences("Whats_New");

        // A lastVersionId of 3050000 is non-zero and below 3100000, so setPreV310 is true, while 0
        // or 3100000 give false. The marker is written only when versionSeen has no value yet, so
        // an existing value is never overwritten; apply saves it in the background.
        boolean setPreV310 = lastVersionId != 0 && lastVersionId < 3100000;
        if (setPreV310 && sharedPref.getString("versionSeen", null) == null) {
            SharedPreferences.Editor editor = sharedPref.edit();
            editor.putString("versionSeen", "pre-3.10");
            editor.apply();
        }
    }

    private SharedPreferences getSharedPreferences(String key) {
        // MODE_PRIVATE limits the preference file to this app.
        return applicationContext.getSharedPreferences(key, Context.MODE_PRIVATE);
    }

    private void loadOrmliteConfig() {
        int rawResourceId = R.raw.ormlite_config;
        InputStream inputStream = this.applicationContext.getResources().openRawResource(rawResourceId);
        if (inputStream == null) {
            throw new IllegalStateException("Could not find object config file with id " + rawResourceId);
        }

        // The reader wraps the stream with a 4096-character buffer, and closing inputStream in
        // finally releases the resource, ignoring an IOException from that close. A SQLException
        // from parsing becomes an IllegalStateException, which stops the rest of
        // loadApplicationAsync.
        try {
            // leave the reader open
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream), 4096);
            // this caches the configs in the class
            List<DatabaseTableConfig<?>> configs = DatabaseTableConfigLoader.loadDatabaseConfigFromReader(reader);
            // add our configs to the configs
            DaoManager.addCachedDatabaseConfigs(configs);
        } catch (SQLException e) {
            throw new IllegalStateException("Could not load object config file", e);
        } finally {
            try {
                inputStream.close();
            } catch (IOException e) {
                // ignore it
            }
        }
    }

    private void setupAtlasSdkFonts() {
        // Every path is "fonts/" followed by a file name from string resources. Title, regular and
        // XL all use the same condensed medium font, subtitle uses bold, and the black typeface
        // uses condensed black.
        String fontsDir = "fonts/";
        AtlasFontHelper sharedHelper = AtlasFontHelper.getInstance();
        sharedHelper.setTitleTypefacePath(fontsDir + applicationContext.getString(R.string.font_condensed_medium));
        sharedHelper.setRegularTypefacePath(fontsDir + applicationContext.getString(R.string.font_condensed_medium));
        sharedHelper.setXlTypefacePath(fontsDir + applicationContext.getString(R.string.font_condensed_medium));
        sharedHelper.setSubtitleTypefacePath(fontsDir + applicationContext.getString(R.string.font_bold));
        sharedHelper.setArmourBlackTypeface(fontsDir + applicationContext.getString(R.string.font_condensed_black));
    }

    private class UpdateAnalyticsTask extends ExecutorTask<Void, Void, Void> {

        @Override
        protected Void onExecute(Void... params) {
            // A new UpdateUserAnalyticsProcess comes from the Provider on each run; its process
            // call completes before rollout user properties are tracked.
            UpdateUserAnalyticsProcess updateUserAnalyticsProcess = updateUserAnalyticsProcessProvider.get();
            updateUserAnalyticsProcess.process();

            rolloutManager.trackRolloutUserProperties();

            return null;
        }
    }

    private class OnHostActivityReadyRunnable implements Runnable {

        /**
         * Held until the runnable runs, so the activity passed to onHostFragmentReady stays
         * referenced until then.
         */
        private HostActivity hostActivity;

        public OnHostActivityReadyRunnable(HostActivity hostActivity) {
            this.hostActivity = hostActivity;
        }

        @Override
        public void run() {
            // The checks run in this order on the handler's thread. Only versionChecker and
            // tosUpdateChecker receive the activity, and periodic sync is scheduled last.
            premiumChecker.check();
            versionChecker.checkVersion(hostActivity);
            userChecker.check();
            featureChecker.check();
            ratingCampaignChecker.check();
            tosUpdateChecker.checkUpdate(hostActivity);
            assetPreCacheChecker.check();
            communityMetricsChecker.check();
            syncScheduler.schedulePeriodicSyncIfNecessary();
        }
    }
}
