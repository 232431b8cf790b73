/*
 * Builds a hidden developer settings screen that shows build, device and user details and lets a
 * tester override backend hosts, mock GPS, analytics flags, premium and sponsorship states, and
 * ads, and trigger sync, health-sync, export and client-event actions. Text fields and checkboxes
 * are filled from stored values in onViewCreatedSafe, and most are written back together in
 * settingsSave on every pause. A few controls (record harness, debug-tool switch, premium and
 * sponsor pickers, test-ads checkbox) apply their change at once instead. Long clicks on host,
 * file and name fields open pick-lists that only fill the field. Bus events are received between
 * onStartSafe and onStopSafe and drive permission retries and health-sync progress.
 */
package com.velvadex.android.debug;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Toast;

import com.velvadex.android.R;
import com.velvadex.android.activity.debugsettings.DeeplinksTestFragment;
import com.velvadex.android.activity.device.atlas.DowngradeAtlasFragment;
import com.velvadex.android.ads.AdDebugSettingManager;
import com.velvadex.android.analytics.AnalyticsToolFragment;
import com.velvadex.android.api.CustomUrlBuilder;
import com.velvadex.android.common.Device;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.common.PermissionsManager;
import com.velvadex.android.common.Utils;
import com.velvadex.android.config.AppConfig;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.config.CustomUaProviderImpl;
import com.velvadex.android.config.UacfSdkConfig;
import com.velvadex.android.config.qualifier.ForApplication;
import com.velvadex.android.dal.ExecutorTask;
import com.velvadex.android.dal.settings.fit.FitFragment;
import com.velvadex.android.dal.workouts.pending.PendingWorkoutManager;
import com.velvadex.android.event.EventBus;
import com.velvadex.android.event.type.RequestPermissionsEvent;
import com.velvadex.android.premium.PremiumManager;
import com.velvadex.android.premium.ProductFragment;
import com.velvadex.android.record.RecordHarness;
import com.velvadex.android.remote.SamsungGearMessageService;
import com.velvadex.android.sensor.gps.GpsStatusManager;
import com.velvadex.android.sensor.gps.LocationManager;
import com.velvadex.android.sponsorship.SponsorshipManager;
import com.velvadex.android.storage.UserInfo;
import com.velvadex.android.sync.engine.MmfSyncGroup;
import com.velvadex.android.sync.engine.MmfSyncOpDelegate;
import com.velvadex.android.sync.engine.MmfSyncScheduler;
import com.velvadex.android.sync.shealth.SHealthConnectManager;
import com.velvadex.android.sync.shealth.SHealthSyncManager;
import com.velvadex.android.sync.shealth.event.SHealthConnectionErrorEvent;
import com.velvadex.android.sync.shealth.event.SHealthConnectionEvent;
import com.velvadex.android.sync.shealth.event.SHealthJobFinishedEvent;
import com.velvadex.android.sync.shealth.event.SHealthJobStartedEvent;
import com.velvadex.android.sync.shealth.event.SHealthReadExercisesStateChangeEvent;
import com.velvadex.android.sync.shealth.event.SHealthWriteExercisesStateChangeEvent;
import com.velvadex.android.sync.shealth.mixin.SHealthMixin;
import com.velvadex.android.ui.widget.TextView;
import com.velvadex.android.version.VersionChecker;
import com.squareup.otto.Subscribe;
import com.ua.zenvenix.premium.user.UserManager;
import com.ua.zenvenix.user.User;
import com.fennora.identity.sdk.UacfIdentitySdk;

import io.uacf.clientevents.internal.ClientEventsService;
import io.uacf.clientevents.sdk.UacfClientEventsSdk;
import io.uacf.configuration.ui.debug.ConfigurationDevToolFragment;
import io.uacf.inbox.ui.debug.NotificationInboxDevToolFragment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

/**
 * One fragment serves as click and long-click listener for most views, so each onClick case and
 * onLongClick branch must match a view registered in onViewCreatedSafe.
 */
public class DebugSettingsFragment extends BaseFragment implements View.OnClickListener, View.OnLongClickListener {

    /**
     * Mock GPS toggles; their checked state is persisted only by settingsSave, not when clicked.
     */
    private CheckBox btnGpsMockEnabled = null;
    private CheckBox btnGpsMockFast = null;
    private Button mvpOverride;
    private Button sponsorOverride;
    /**
     * Host override fields; an empty or blank value is stored as null on save.
     */
    private EditText apiEndpoint = null;
    private EditText mowebEndpoint = null;
    private EditText mockGpsUrl = null;
    private EditText idmEndpoint = null;
    private EditText versionStatusUrl = null;
    /**
     * Holds a name relative to the app files directory; read when the export button is pressed.
     */
    private EditText exportFile = null;
    /**
     * Analytics switches have no listeners; settingsSave writes their state under fixed UserInfo
     * keys.
     */
    private SwitchCompat analyticsDebugMode = null;
    private SwitchCompat analyticsOverlayMode = null;
    private SwitchCompat recordHarnessMode = null;
    private SwitchCompat accessAtlasDebugTool = null;
    private SwitchCompat amplitudeAnalytics = null;
    private SwitchCompat clientEventsAnalytics = null;
    private SwitchCompat analyticsSnackbarMode = null;
    /**
     * Created in onViewCreatedSafe, so health connection errors arriving before then have no
     * handler object.
     */
    private SHealthMixin sHealthMixin;
    /**
     * Updated by job started and finished events to show the last job class seen.
     */
    private TextView sHealthSyncStatus;
    private TextView devicesLibTextView;
    private TextView atlasLibTextView;
    private TextView jblLibTextView;
    private EditText samsungGearText;
    private Button samsungGearButton;
    /**
     * Enabled only while test ads are on; its text is saved to adDebugSettingManager on pause.
     */
    private EditText testAdsName = null;

    @Inject
    EventBus eventBus;
    @Inject
    PermissionsManager permissionsManager;
    @Inject
    PremiumManager premiumManager;
    /**
     * Application context used where no activity is needed: toasts, the files directory and the
     * content resolver.
     */
    @Inject @ForApplication
    Context appContext;
    @Inject
    PendingWorkoutManager pendingWorkoutManager;
    @Inject
    GpsStatusManager gpsStatusManager;
    @Inject
    RecordHarness recordHarness;
    @Inject
    VersionChecker versionChecker;
    @Inject
    UacfIdentitySdk identitySdk;
    @Inject
    CustomUaProviderImpl customUaProvider;
    @Inject
    UacfSdkConfig uacfSdkConfig;
    @Inject
    CustomUrlBuilder customUrlBuilder;
    @Inject
    SamsungGearMessageService samsungGearMessageService;
    @Inject
    SHealthConnectManager sHealthConnectManager;
    @Inject
    SHealthSyncManager sHealthSyncManager;
    @Inject
    LocationManager locationManager;
    @Inject
    MmfSyncOpDelegate syncOpDelegate;
    @Inject
    MmfSyncScheduler syncScheduler;
    @Inject
    AdDebugSettingManager adDebugSettingManager;
    @Inject
    SponsorshipManager sponsorshipManager;
    @Inject
    AppConfig appConfig;
    @Inject
    UacfClientEventsSdk uacfClientEventsSdk;
    @Inject
    UserManager userManager;

    /**
     * Returns an empty bundle; the fragment reads no arguments.
     */
    public static Bundle createArgs(){
        return new Bundle();
    }

    @Override
    public String getAnalyticsKey() {
        return "Settings_Developer";
    }

    /**
     * Only sets the title and inflates the layout; all wiring waits for onViewCreatedSafe, where
     * getView() is available to setClick.
     */
    @Override
    public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // title
        getHostActivity().setContentTitle("Private Settings");

        // inflate view
        View rootView = inflater.inflate(
                R.layout.hiddensettings,
                container, false);

        return rootView;
    }

    /**
     * Returns false, so the screen can open with no signed-in user; the user block below prints
     * "null" values in that case.
     */
    @Override
    public boolean isAuthRequired(){
        return false;
    }

    @Override
    public void onViewCreatedSafe(View view, Bundle savedInstanceState) {
        super.onViewCreatedSafe(view, savedInstanceState);

        sHealthMixin = new SHealthMixin(this);

        // Every id here must also have a case in onClick, or the tap does nothing.
        setClick(R.id.btnClearPending);
        setClick(R.id.btnSavePending);
        setClick(R.id.btnClearGpsCache);
        setClick(R.id.btnGpsColdStart);
        setClick(R.id.btnIab);
        setClick(R.id.btnInspectSQLiteDatabase);
        setClick(R.id.btnLogFile);
        setClick(R.id.btnFitData);
        setClick(R.id.btnSHealth);
        setClick(R.id.btnSHealthCancel);
        setClick(R.id.btnOpenFotaDowngrade);
        setClick(R.id.btnTestDeepLinks);
        setClick(R.id.btnExportFile);
        setClick(R.id.gaiLogging);
        setClick(R.id.forceSync);
        setClick(R.id.expireSyncToken);
        setClick(R.id.removeSyncToken);
        setClick(R.id.forceSendClientEvents);
        setClick(R.id.btnOpenConfigurationDevTool);
        setClick(R.id.notificationInboxDevTool);


        // gps mocker checkbox
        btnGpsMockEnabled = (CheckBox)view.findViewById(R.id.mockGps);
        btnGpsMockFast = (CheckBox)view.findViewById(R.id.mockGpsFastForward);
        mockGpsUrl = (EditText)view.findViewById(R.id.etMockGpsUrl);
        // Restores the last stored mock URL; the checkboxes below are restored from their own
        // keys.
        mockGpsUrl.setText(UserInfo.getUserInfoDataString("mockGpsUrl"));
        mockGpsUrl.setOnLongClickListener(this);
        btnGpsMockEnabled.setOnClickListener(this);
        btnGpsMockFast.setOnClickListener(this);
        btnGpsMockEnabled.setChecked(UserInfo.getUserInfoDataBoolean("mockGpsEnabled"));
        btnGpsMockFast.setChecked(UserInfo.getUserInfoDataBoolean("mockGpsFast"));

        // API endpoint
        idmEndpoint = (EditText)view.findViewById(R.id.idmHost);
        idmEndpoint.setOnLongClickListener(this);
        // Shows the saved environment key, which idmDialog can replace with one of its three
        // choices.
        idmEndpoint.setText(uacfSdkConfig.getSavedApiEnvironmentKey(appContext));
        apiEndpoint = (EditText)view.findViewById(R.id.etApiHost);
        apiEndpoint.setOnLongClickListener(this);
        // The field is left empty when no override exists, and settingsSave turns empty text back
        // into null, so an untouched field keeps the default.
        apiEndpoint.setText(customUrlBuilder.hasBaseUrlOverride() ? customUrlBuilder.getBaseUrl() : null);
        mowebEndpoint = (EditText)view.findViewById(R.id.etWwwHost);
        mowebEndpoint.setOnLongClickListener(this);
        mowebEndpoint.setText(customUrlBuilder.hasBaseWebUrlOverride() ? customUrlBuilder.getBaseWebUrl() : null);
        versionStatusUrl = (EditText)view.findViewById(R.id.etVersionStatusUrl);
        // Whatever text is here, empty included, is passed back to setVersionStatusUrlOverride on
        // pause without trimming.
        versionStatusUrl.setText(versionChecker.getVersionStatusUrlOverride());

        mvpOverride = (Button) view.findViewById(R.id.mvpOverride);
        mvpOverride.setOnClickListener(this);
        // Sets the button label from the current premium override before any dialog runs.
        updateMVPTitle();

        //username
        TextView emailText = (TextView) view.findViewById(R.id.emailText);
        TextView usernameText = (TextView) view.findViewById(R.id.usernameText);
        TextView userIdText = (TextView) view.findViewById(R.id.userIdText);
        TextView userUacfIdText = (TextView) view.findViewById(R.id.userUacfIdText);

        User currUser = userManager.getCurrentUser();
        // With no current user every line shows "null"; otherwise email, username and id come from
        // the user object and the second id from the identity SDK.
        if(currUser != null){
            emailText.setText("user.email=" + currUser.getEmail());
            usernameText.setText("user.username="+currUser.getUsername());
            userIdText.setText("user.id="+ currUser.getId());
            userUacfIdText.setText("user.UacfId="+ identitySdk.getCurrentUserId());
        }
        else{
            emailText.setText("user.email=null");
            usernameText.setText("user.username=null");
            userIdText.setText("user.id=null");
            userUacfIdText.setText("user.UacfId=null");
        }


        TextView deviceIdText = (TextView) view.findViewById(R.id.deviceIdText);
        // The secure ANDROID_ID is read through the application context's content resolver.
        deviceIdText.setText("deviceId="
                + Settings.Secure.getString(appContext.getContentResolver(), Settings.Secure.ANDROID_ID));

        // Build flavor, type, date, branch and hash are fixed text set here, not read from the
        // running build.
        TextView buildFlavorText = (TextView) view.findViewById(R.id.buildFlavorText);
        buildFlavorText.setText("buildFlavor=mapmywalkplus");

        TextView buildTypeText = (TextView) view.findViewById(R.id.buildTypeText);
        buildTypeText.setText("buildType=release");

        TextView buildDate = (TextView) view.findViewById(R.id.buildDate);
        buildDate.setText("buildDate=2018-02-17T02:36:45+0000");

        TextView buildBranch = (TextView) view.findViewById(R.id.buildBranch);
        buildBranch.setText("buildBranch=HEAD");

        TextView commitHash = (TextView) view.findViewById(R.id.buildHash);
        commitHash.setText("buildHash=54b8b37");

        TextView buildUserAgent = (TextView) view.findViewById(R.id.buildUserAgent);
        // String concatenation prints "null" if the http.agent property is not set.
        buildUserAgent.setText("http.agent=" + System.getProperty("http.agent"));

        testAdsName = (EditText)view.findViewById(R.id.testAdName);
        testAdsName.setOnLongClickListener(this);
        testAdsName.setText(adDebugSettingManager.getTestAdsName());
        // The name field follows the test-ads flag; the useTestAds case in onClick keeps it in
        // step after each toggle.
        testAdsName.setEnabled(adDebugSettingManager.isUsingTestAds());

        CheckBox useTestAds = (CheckBox)view.findViewById(R.id.useTestAds);
        useTestAds.setChecked(adDebugSettingManager.isUsingTestAds());
        useTestAds.setOnClickListener(this);

        sponsorOverride = (Button) view.findViewById(R.id.sponsorOverride);
        sponsorOverride.setOnClickListener(this);
        // Label shows the current sponsorship override, refreshed again after each pick in
        // sponsorDialog.
        updateSponsorTitle();

        exportFile = (EditText) view.findViewById(R.id.etExportFile);
        // Only a long-click listener; the name usually comes from exportFileDialog or is typed by
        // hand.
        exportFile.setOnLongClickListener(this);

        analyticsDebugMode = (SwitchCompat)view.findViewById(R.id.switchAnalyticsDebugTools);
        // Each switch defaults to off when its key has never been stored.
        analyticsDebugMode.setChecked(UserInfo.getUserInfoDataBoolean("debug_key", false));

        analyticsOverlayMode = (SwitchCompat)view.findViewById(R.id.switchOverlay);
        analyticsOverlayMode.setChecked(UserInfo.getUserInfoDataBoolean("overlay_key", false));

        analyticsSnackbarMode = (SwitchCompat)view.findViewById(R.id.switchGaiSnackbar);
        analyticsSnackbarMode.setChecked(UserInfo.getUserInfoDataBoolean("snackbar_key", false));

        amplitudeAnalytics = (SwitchCompat) view.findViewById(R.id.switchAmplitude);
        amplitudeAnalytics.setChecked(UserInfo.getUserInfoDataBoolean("amplitude_key", false));

        clientEventsAnalytics = (SwitchCompat) view.findViewById(R.id.switchClientEvents);
        clientEventsAnalytics.setChecked(UserInfo.getUserInfoDataBoolean("client_events_key", false));

        // Unlike the analytics switches, this one acts at once through its listener.
        recordHarnessMode = (SwitchCompat)view.findViewById(R.id.recordHarness);
        recordHarnessMode.setChecked(recordHarness.isEnabled());
        // The listener is attached after setChecked, so restoring the stored state does not call
        // enable or disable.
        recordHarnessMode.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    recordHarness.enable();
                } else {
                    recordHarness.disable();
                }
            }
        });

        accessAtlasDebugTool = (SwitchCompat) view.findViewById(R.id.switchAccessAtlasDebugTool);
        accessAtlasDebugTool.setChecked(UserInfo.getAccessAtlasDebugTool());
        // Also attached after setChecked; each later toggle is written to UserInfo immediately.
        accessAtlasDebugTool.setOnCheckedChangeListener(new MyAtlasDebugToolOnCheckedChangeListener());
        
        samsungGearText = (EditText)view.findViewById(R.id.etSamsungGearDebug);
        samsungGearButton = (Button)view.findViewById(R.id.btSamsungGearDebug);
        // The gear button has its own listener and is not routed through this fragment's onClick
        // switch.
        samsungGearButton.setOnClickListener(new MySamsungGearOnClickListener());

        sHealthSyncStatus = (TextView) view.findViewById(R.id.s_health_sync_status);

        // Library version lines are fixed text.
        devicesLibTextView = (TextView) view.findViewById(R.id.devices_lib_version);
        devicesLibTextView.setText("Devices Lib 2.2.0-7e47a98-SNAPSHOT");

        atlasLibTextView = (TextView) view.findViewById(R.id.atlas_lib_version);
        atlasLibTextView.setText("Atlas Lib 2.4.2");

        jblLibTextView = (TextView) view.findViewById(R.id.jbl_lib_version);
        jblLibTextView.setText("JBL Lib 1.11.0-b97656c-SNAPSHOT");
    }

    private CompoundButton.OnCheckedChangeListener MyAccessAtlasDebugToolOnChangeListener() {
        return new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            }
        };
    }

    @Override
    public void onStartSafe(){
        eventBus.register(this);
    }

    @Override
    public void onStopSafe(){
        eventBus.unregister(this);
    }

    /**
     * Requires getView() to be non-null, which holds when called from onViewCreatedSafe.
     */
    private void setClick(int id){
        //noinspection ConstantConditions
        getView().findViewById(id).setOnClickListener(this);
    }

    /**
     * Every pause, including leaving the screen, writes all field values back, so edits take
     * effect without a save button.
     */
    @Override
    public void onPauseSafe() {
        settingsSave();
    }

    @Override
    public void onClick(View v) {
        // Set only by cases that want a short confirmation toast; stays null for the rest.
        String message = null;
        switch (v.getId()) {
            case R.id.mvpOverride:
                mvpDialog();
                break;
            case R.id.useTestAds:
                // The checkbox state has already changed when the click arrives, so isChecked is
                // the new value.
                boolean testAds = ((CheckBox)v).isChecked();
                adDebugSettingManager.setUsingTestAds(testAds);
                testAdsName.setEnabled(testAds);
                break;
            case R.id.sponsorOverride:
                sponsorDialog();
                break;
            case R.id.btnClearPending:
                // Deletes every pending workout and then shows a toast.
                pendingWorkoutManager.deleteAllPendingWorkouts();
                message = "All pending save data erased.";
                break;
            case R.id.btnSavePending:
                pendingWorkoutManager.processAllPendingWorkoutAsync();
                message = "All pending save data saved (?).";
                break;
            case R.id.btnClearGpsCache:
                // true clears the GPS cache; the cold-start case below passes false to the same
                // call.
                gpsStatusManager.clearGpsCache(true);
                message = "GPS data cleared";
                break;
            case R.id.btnGpsColdStart:
                gpsStatusManager.clearGpsCache(false);
                message = "GPS cold start";
                break;
            case R.id.btnIab:
                // Opens other screens through the host activity, passing null or createArgs as
                // arguments.
                getHostActivity().show(ProductFragment.class, null);
                break;
            case R.id.btnInspectSQLiteDatabase:
                Intent dbmanager = new Intent(getActivity(), DatabaseInspectorActivity.class);
                startActivity(dbmanager);
                break;
            case R.id.btnLogFile:
                // Without storage permission the request is shown and the method returns before
                // the toast; the log is not sent, and onRequestPermissionsEvent only asks the user
                // to tap again.
                if (!permissionsManager.areStoragePermissionsGranted()) {
                    permissionsManager.requestStoragePermissions(getHostActivity());
                    return;
                }
                sendEmailFile();
                break;
            case R.id.btnOpenFotaDowngrade:
                getHostActivity().show(DowngradeAtlasFragment.class, null);
                break;
            case R.id.btnTestDeepLinks:
                getHostActivity().show(DeeplinksTestFragment.class, null);
                break;
            case R.id.btnSHealth:
                // When connected, syncs start now; otherwise connect() is called and
                // onSHealthConnectionEvent follows with the permission request once the connection
                // event arrives.
                if (sHealthConnectManager.isConnected()) {
                    sHealthSyncManager.startSHealthSyncs();
                    Toast.makeText(appContext, "Starting S Health syncs.", Toast.LENGTH_LONG).show();
                } else {
                    sHealthConnectManager.connect();
                }
                break;
            case R.id.btnSHealthCancel:
                sHealthSyncManager.cancelSHealthSyncs();
                Toast.makeText(appContext, "Canceling S Health syncs.", Toast.LENGTH_LONG).show();
                break;
            case R.id.btnFitData:
                getHostActivity().show(FitFragment.class, null);
                break;
            case R.id.gaiLogging:
                getHostActivity().show(AnalyticsToolFragment.class, AnalyticsToolFragment.createArgs());
                break;
            case R.id.btnExportFile:
                // Same permission gate as the log button; the export runs only on a later tap
                // after permission is granted.
                if (!permissionsManager.areStoragePermissionsGranted()) {
                    permissionsManager.requestStoragePermissions(getHostActivity());
                    return;
                }
                // The raw field text is used as a path under the files directory, without
                // trimming.
                exportFile(exportFile.getText().toString());
                break;
            case R.id.forceSync:
                // Enqueues the Foreground sync group.
                syncScheduler.enqueue(MmfSyncGroup.Foreground);
                break;
            case R.id.expireSyncToken:
                syncOpDelegate.expireSyncToken();
                break;
            case R.id.removeSyncToken:
                syncOpDelegate.removeSyncToken();
                break;
            case R.id.forceSendClientEvents:
                // Runs MySendClientEventsTask, which reaches the client events service by
                // reflection.
                new MySendClientEventsTask().execute();
                break;
            case R.id.btnOpenConfigurationDevTool:
                getHostActivity().show(ConfigurationDevToolFragment.class, null);
                break;
            case R.id.notificationInboxDevTool:
                getHostActivity().show(NotificationInboxDevToolFragment.class, null);
                break;
        }
        // Only cases that set a message reach this toast; the permission branches return earlier
        // and skip it.
        if (message != null)
            Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Returns true when a picker dialog was shown so the long click is consumed; other views
     * return false and keep their default long-click behaviour.
     */
    @Override
    public boolean onLongClick(View view) {
        if (view == idmEndpoint)
            return idmDialog();
        if (view == apiEndpoint)
            return apiDialog();
        if (view == mowebEndpoint)
            return mowebDialog();
        if (view == mockGpsUrl)
            return mockGpsDialog();
        if (view == testAdsName)
            return testAdsDialog();
        if (view == exportFile)
            return exportFileDialog();
        return false;
    }

    /**
     * Picking a name only fills the field; it is saved with the other fields on the next pause.
     */
    public boolean testAdsDialog() {
        // The array is final so the click callback can index it with the chosen position.
        final String[] adNames = {"TestApp", "TestApp1"};

        AlertDialog.Builder builder =
                new AlertDialog.Builder(getActivity());
        builder.setItems(adNames, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {
                // put the chosen ad name into the text box
                testAdsName.setText(adNames[item]);
            }
        });
        builder.setCancelable(true);
        AlertDialog alert = builder.create();
        alert.show();
        // Returning true lets onLongClick consume the event.
        return true;
    }

    @Subscribe
    public void onRequestPermissionsEvent(RequestPermissionsEvent event) {
        // Only a grant triggers the toast; a denial shows nothing, and the original action is
        // never replayed.
        if (permissionsManager.areResultsGranted(event.getGrantResults())) {
            Toast.makeText(getContext(), "Retry request.", Toast.LENGTH_SHORT).show();
        }
    }

    @Subscribe
    public void onSHealthConnectionEvent(SHealthConnectionEvent event) {
        // Reached after connect() from the btnSHealth case; the activity is needed to show the
        // permission request.
        sHealthConnectManager.startPermissionRequest(getActivity());
    }

    @Subscribe
    public void onSHealthConnectionErrorEvent(SHealthConnectionErrorEvent event) {
        // Passes the error to the mixin built in onViewCreatedSafe.
        sHealthMixin.handleSHealthConnectionError(event.getError());
    }

    @Subscribe
    public void onSHealthReadExercisesStateChangeEvent(SHealthReadExercisesStateChangeEvent event) {
        // Enabling starts read syncs and disabling cancels them; the write handler below does the
        // same for write syncs.
        if (event.isEnabled()) {
            sHealthSyncManager.startSHealthReadSyncs();
        } else {
            sHealthSyncManager.cancelSHealthReadSyncs();
        }
    }

    @Subscribe
    public void onSHealthWriteExercisesStateChangeEvent(SHealthWriteExercisesStateChangeEvent event) {
        if (event.isEnabled()) {
            sHealthSyncManager.startSHealthWriteSyncs();
        } else {
            sHealthSyncManager.cancelSHealthWriteSyncs();
        }
    }

    @Subscribe
    public void onSHealthJobStartedEvent(SHealthJobStartedEvent event) {
        // The status line keeps only the newest job message, so a finish replaces its start.
        sHealthSyncStatus.setText("starting job=" + event.getKlass());
    }

    @Subscribe
    public void onSHealthJobFinishedEvent(SHealthJobFinishedEvent event) {
        sHealthSyncStatus.setText("finished job=" + event.getKlass());
    }

    public boolean mockGpsDialog() {
        // The list is built fresh on each long click, so new raw files in the log directory appear
        // without reopening the screen.
        final String[] mockDialogItems = createGpsFileList().toArray(new String[0]);

        AlertDialog.Builder builder =
                new AlertDialog.Builder(getActivity());
        builder.setItems(mockDialogItems, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                // add this url to the url text box
                mockGpsUrl.setText(mockDialogItems[item]);
            }
        });
        builder.setCancelable(true);
        AlertDialog alert = builder.create();
        alert.show();
        return true;
    }

    /**
     * Builds the mock GPS choices: "random", then four fixed remote URLs, then raw text files from
     * the log directory.
     */
    private List<String> createGpsFileList() {
        List<String> answer = new ArrayList<>();
        answer.add("random");

        String file_url = "https://test-data.example/test-sensor-data/master/gps_austin_run_1.txt";
        answer.add(file_url);

        file_url = "https://test-data.example/test-sensor-data/master/gps_austin_run_2.txt";
        answer.add(file_url);

        file_url = "https://test-data.example/test-sensor-data/master/gps_austin_walk_1.txt";
        answer.add(file_url);

        file_url = "https://test-data.example/test-sensor-data/master/gps_austin_walk_2.txt";
        answer.add(file_url);

        // Scans the logger's log directory; if that path is not a directory only the five fixed
        // entries are returned.
        File dir = new File(MmfLogger.getInstance().getLogDir());
        if (dir.isDirectory()) {
            File[] matches = dir.listFiles(new FilenameFilter() {
                public boolean accept(File dir, String name) {
                    // Keeps names that start with "raw" and end with ".txt", for example raw_1.txt
                    // but not raw_1.log.
                    return name.startsWith("raw") && name.endsWith(".txt");
                }
            });


            if (matches.length != 0) {
                List<File> rawSorted = new ArrayList<>(Arrays.asList(matches));
                // Files sort by pathname, and the loop below walks from the end, so the later name
                // comes first: raw_1.txt and raw_2.txt are added as raw_2.txt, then raw_1.txt.
                Collections.sort(rawSorted);
                for(int i = rawSorted.size()-1; i >=0; i--){
                    answer.add("file://" + rawSorted.get(i).getAbsolutePath());
                }
            }
        }

        return answer;
    }

    /**
     * Offers three environment keys; the choice replaces the field text and is saved through
     * setSavedApiEnvironmentKey on pause.
     */
    public boolean idmDialog() {
        final CharSequence[] idmDialogItems = {
                "prod",
                "integ",
                "dev"
        };

        AlertDialog.Builder builder =
                new AlertDialog.Builder(getActivity());
        builder.setItems(idmDialogItems, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {
                // put the chosen environment into the text box
                idmEndpoint.setText(idmDialogItems[item]);
            }
        });
        builder.setCancelable(true);
        AlertDialog alert = builder.create();
        alert.show();
        return true;
    }


    /**
     * Offers three API hosts; the choice fills the field and becomes the base URL override when
     * settingsSave runs.
     */
    public boolean apiDialog() {
        final CharSequence[] apiDialogItems = {
                "devint.fitness-app.example",
                "staging.fitness-app.example",
                "api.fitness-app.example"
        };

        AlertDialog.Builder builder =
                new AlertDialog.Builder(getActivity());
        builder.setItems(apiDialogItems, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {
                // add this host to the url text box
                apiEndpoint.setText(apiDialogItems[item]);
            }
        });
        builder.setCancelable(true);
        AlertDialog alert = builder.create();
        alert.show();
        return true;
    }

    /**
     * Offers four web hosts, one a local address with port; the choice is applied through
     * setWebUrl on pause.
     */
    public boolean mowebDialog() {
        final CharSequence[] mowebDialogItems = {
                "10.0.2.2:8000",
                "staging.fitness-app.example",
                "devint.fitness-app.example",
                "www.fitness-app.example"
        };

        AlertDialog.Builder builder =
                new AlertDialog.Builder(getActivity());
        builder.setItems(mowebDialogItems, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {
                // add this host to the url text box
                mowebEndpoint.setText(mowebDialogItems[item]);
            }
        });
        builder.setCancelable(true);
        AlertDialog alert = builder.create();
        alert.show();
        return true;
    }

    private void mvpDialog() {
        // Items are enum names in declaration order, so the clicked index maps back through
        // values()[which]; for example the third item sets values()[2].
        CharSequence[] items = new CharSequence[PremiumManager.DevOverride.values().length];
        for (int i=0; i<PremiumManager.DevOverride.values().length; i++) {
            items[i] = PremiumManager.DevOverride.values()[i].name();
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setItems(items, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // The premium override applies as soon as an item is picked, with no wait for
                // pause.
                premiumManager.setDevOverride(PremiumManager.DevOverride.values()[which]);
                // Refreshes the button label so it shows the override just set.
                updateMVPTitle();
            }
        });

        builder.setCancelable(true);
        builder.create().show();
    }

    /**
     * Lists the names of the entries directly in the app files directory; a picked name fills the
     * export field for exportFile.
     */
    public boolean exportFileDialog() {

        List<String> paths = new ArrayList<>();

        File dir = appContext.getFilesDir();
        for(File f : dir.listFiles()){
            paths.add(f.getName());
        }

        // The final array lets the callback turn the clicked position back into a file name.
        final String[] items = paths.toArray(new String[0]);

        AlertDialog.Builder builder =
                new AlertDialog.Builder(getActivity());
        builder.setItems(items, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {
                // put the chosen file name into the text box
                exportFile.setText(items[item]);
            }
        });
        builder.setCancelable(true);
        AlertDialog alert = builder.create();
        alert.show();
        return true;
    }

    /**
     * Label format is "MVP - " plus the enum name of the current premium override.
     */
    private void updateMVPTitle() {
        mvpOverride.setText("MVP - " + premiumManager.getDevOverride().name());
    }

    private void sponsorDialog() {
        // Built the same way as mvpDialog, so each index matches
        // SponsorshipManager.DevOverride.values().
        CharSequence[] items = new CharSequence[SponsorshipManager.DevOverride.values().length];
        for (int i=0; i<SponsorshipManager.DevOverride.values().length; i++) {
            items[i] = SponsorshipManager.DevOverride.values()[i].name();
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setItems(items, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Applies the sponsorship override at once, then refreshes the label.
                sponsorshipManager.setDevOverride(SponsorshipManager.DevOverride.values()[which]);
                updateSponsorTitle();
            }
        });

        builder.setCancelable(true);
        builder.create().show();
    }

    private void updateSponsorTitle() {
        sponsorOverride.setText("Sponsor Campaign - " + sponsorshipManager.getDevOverride().name());
    }

    /**
     * Writes every field and switch back to its store; called from onPauseSafe and nowhere else.
     */
    private void settingsSave(){
        locationManager.stopLocationUpdates();
        // Host values are trimmed and blank text becomes null, for example " dev " becomes "dev"
        // and "   " becomes null.
        String idmEnvironment = idmEndpoint.getText().toString().trim();
        if(Utils.isEmpty(idmEnvironment)){
            idmEnvironment = null;
        }
        String api = apiEndpoint.getText().toString().trim();
        if(Utils.isEmpty(api)){
            api = null;
        }
        String moweb = mowebEndpoint.getText().toString().trim();
        if(Utils.isEmpty(moweb)){
            moweb = null;
        }
        // The environment key and both URLs are passed on even when null.
        uacfSdkConfig.setSavedApiEnvironmentKey(getContext(), idmEnvironment);
        customUrlBuilder.setApiUrl(api);
        customUrlBuilder.setWebUrl(moweb);
        UserInfo.setUserInfoDataBoolean("mockGpsEnabled", btnGpsMockEnabled.isChecked());
        UserInfo.setUserInfoDataBoolean("mockGpsFast", btnGpsMockFast.isChecked());
        // The mock URL, version URL and test ad name are stored as typed, not trimmed, and an
        // empty value stays an empty string.
        String mockGps = mockGpsUrl.getText().toString();
        UserInfo.setUserInfoDataString("mockGpsUrl", mockGps);
        UserInfo.setUserInfoDataBoolean("debug_key", analyticsDebugMode.isChecked());
        UserInfo.setUserInfoDataBoolean("overlay_key", analyticsOverlayMode.isChecked());
        UserInfo.setUserInfoDataBoolean("amplitude_key", amplitudeAnalytics.isChecked());
        UserInfo.setUserInfoDataBoolean("client_events_key", clientEventsAnalytics.isChecked());
        UserInfo.setUserInfoDataBoolean("snackbar_key", analyticsSnackbarMode.isChecked());
        versionChecker.setVersionStatusUrlOverride(versionStatusUrl.getText().toString());
        adDebugSettingManager.setTestAdsName(testAdsName.getText().toString());
    }

    /**
     * Builds a plain-text report, logs it, sends it by email with the exported log attached, then
     * closes the screen.
     */
    private void sendEmailFile() {
        User user = userManager.getCurrentUser();

        StringBuilder body = new StringBuilder();
        // The first lines read "Problem:", two blank lines, then "App: name
        // versionName(versionCode) buildHash".
        body.append("Problem:\n\n\nApp: ").append(appConfig.getAppName()).append(" ")
                .append(appConfig.getVersionName()).append("(").append(appConfig.getVersionCode())
                .append(") ").append(appConfig.getBuildHash());
        // With no current user both the username and id are empty, giving "User:  - ".
        body.append("\nBuild: ").append(appConfig.getBuildInfo()).append("\nUser: ")
                .append((user != null) ? user.getUsername() : "")
                .append(" - ").append((user != null) ? user.getId() : "").append("\nDevice: ")
                .append(Device.getManufacturer())
                .append(" ").append(Device.getModel()).append("\nCarrier: ")
                .append(Device.getCarrier(getContext())).append("\nAndroid Vers: ")
                .append(Build.VERSION.RELEASE).append(" (").append(Build.VERSION.SDK_INT)
                .append(")").append("\nLocale: ").append(Device.getLocale())
                .append(" - ").append(Device.getLocaleName());

        String bodyText = body.toString();
        // The same report text is written to the log before the email is sent.
        MmfLogger.info("==EmailIssue== \n" + bodyText);
        // The empty strings fill three email fields the report leaves blank; the attachment is the
        // path returned by exportLogForEmail.
        Utils.sendEmailWithAttachment(
                getActivity(),
                appConfig.getFileProviderKey(),
                getString(R.string.emailLogFile),
                bodyText,
                "",
                "",
                "",
                MmfLogger.getInstance().exportLogForEmail());
        finish();
    }

    /**
     * Copies one file from the app files directory into the public Downloads directory and shares
     * the copy by email; any failure ends in a toast and a log entry.
     */
    public void exportFile(String path) {
        // copy the app file to Downloads and share it
        try {
            File downloadDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
            // The result of mkdirs is not checked; if the directory is missing, createNewFile
            // fails below and the catch block reports it.
            downloadDir.mkdirs();
            // The copy keeps only the last name segment, so "logs/a.txt" is read from the files
            // directory and written as Downloads/a.txt.
            File oldFile = new File(appContext.getFilesDir().toString() + "/" + path);
            File newFile = new File(downloadDir, oldFile.getName());
            // Checked before anything is created, so a missing source leaves nothing in Downloads.
            if (!oldFile.exists()) {
                throw new IllegalArgumentException("File does not exist.");
            }
            // createNewFile returns false when a file of that name already exists, so exporting
            // the same name twice fails with the toast.
            if (!newFile.createNewFile()) {
                throw new IllegalArgumentException("Failed to create export file.");
            }
            // The nested finally blocks close the output before the input, even when the copy
            // throws.
            InputStream in = new FileInputStream(oldFile);
            try {
                OutputStream out = new FileOutputStream(newFile);
                try {
                    // Copies in chunks of up to 1024 bytes until read returns -1 at end of file.
                    byte[] buf = new byte[1024];
                    int len;
                    while ((len = in.read(buf)) > 0) {
                        out.write(buf, 0, len);
                    }
                } finally {
                    out.close();
                }
            } finally {
                in.close();
            }
            // Reached only after a full copy; the attachment is the new Downloads file, and the
            // screen then closes.
            Utils.sendEmailWithAttachment(getActivity(),
                    appConfig.getFileProviderKey(),
                    "Export File",
                    "",
                    "",
                    "",
                    "",
                    newFile.getPath());
            finish();
        } catch (Exception ex) {
            // Both IllegalArgumentExceptions and any I/O error from the copy or the email step are
            // handled here.
            Toast.makeText(getContext(), "File export failed.", Toast.LENGTH_LONG).show();
            MmfLogger.error("File export failed.", ex);
        }
    }

    /**
     * Stores the debug-tool flag as soon as the switch changes.
     */
    private class MyAtlasDebugToolOnCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            UserInfo.setAccessAtlasDebugTool(b);
        }
    }

    private class MySamsungGearOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
           // Sends the field text as-is through the service's static debug method with the
           // application context.
           SamsungGearMessageService.sendDebugMessage(appContext, samsungGearText.getText().toString());
        }
    }

    /**
     * Asks the client events service to send its queued events at once.
     */
    private class MySendClientEventsTask extends ExecutorTask<Void, Void, Void> {

        @Override
        protected Void onExecute(Void... params) {
            try {
                // getDeclaredField searches only the SDK object's runtime class, not its
                // superclasses, for a field with this exact name.
                Field f = uacfClientEventsSdk.getClass().getDeclaredField("clientEventsService");
                // Needed because the field is not public; without it, get() throws.
                f.setAccessible(true);
                ClientEventsService service = (ClientEventsService) f.get(uacfClientEventsSdk);
                // A missing field, a wrong type or a null service throws and is logged below
                // instead of crashing the task.
                service.sendEventsToBackend();
            } catch (Exception ex) {
                MmfLogger.error("MySendClientEventsTask failed to send client events.", ex);
            }
            // Returns null since the task has no result.
            return null;
        }
    }
}
