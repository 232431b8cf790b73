package com.velvadex.android.config;

import android.content.Context;
import android.content.res.Resources;
import android.os.SystemClock;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.getkeepsafe.relinker.ReLinker;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.config.module.DefaultModuleConfig;
import com.velvadex.android.test.VisibleForTesting;
import com.ua.qualevel.core.debugtool.AtlasDebugPersistence;
import com.ua.qualevel.ui.debugtool.AtlasDebugCompositeValidationStrategy;
import com.ua.dalnelia.DeviceLog;
import com.ua.zenvenix.UaLog;
import com.ua.zenvenix.recorder.datasource.derived.location.KalmanFilter;
import com.ua.jalriro.api.common.Logger;
import com.fennora.core.util.Ln;

import dagger.ObjectGraph;

import io.fabric.sdk.android.Fabric;
import io.fabric.sdk.android.Kit;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class BaseApplication extends MultiDexApplication implements Injector {
    private static final String TAG = "BaseApplication";

    @Inject
    protected ApplicationLifecycle applicationLifecycle;

    private ObjectGraph applicationGraph;
    private ModuleConfig moduleConfig;
    private long appStartRealtime;

    @Deprecated
    public static Context context;

    @Deprecated
    public static Resources res;

    @Override
    protected void attachBaseContext(Context base) {
        // Captured before anything else so that durationSinceStart includes base-context setup and
        // the MultiDex install.
        appStartRealtime = SystemClock.elapsedRealtime();
        super.attachBaseContext(base);
        // MultiDex must be installed here, before any class from a secondary dex file is loaded.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Legacy static references
        context = getApplicationContext();
        // Set first so that everything later in startup can already use the static references.
        res = getResources();

        setupDebugStrictMode();

        // Init Fabric on another thread to keep it off the UI thread.
        FabricInitThread reloader = new FabricInitThread(this);
        // Runs concurrently with the rest of onCreate, so crashes early in startup may happen
        // before Crashlytics is ready.
        reloader.start();

        // Set up logging and route the libraries' logs through MmfLogger.
        try {
            MmfLogger.init(getApplicationContext());
            // The uncaught-exception handler depends on MmfLogger having been initialised first.
            // If any step throws, the remaining adapters are skipped and the failure goes only to
            // Logcat.
            MmfLogger.MmfLoggerUncaughtExceptionHandler.install();
            UaLog.setLogger(new MmfLogger.UasdkLogAdapter());
            DeviceLog.setLogger(new MmfLogger.UasdkDevicesLogAdapter());
            Logger.setLogger(new MmfLogger.ServerApiLogAdapter());
            Ln.setPrinter(new MmfLogger.SsoSdkLogAdapter());
        } catch (Exception ex) {
            Log.e(TAG, "MmfLogger failed.", ex);
        }

        // Load the Kalman filter native lib before the object graph is created.
        setupNativeLibraries();

        // Configure and inject the object graph
        installModuleConfig(getDefaultModuleConfig());

        // applicationLifecycle is only set by the injection in installModuleConfig, so this call
        // must come after it.
        applicationLifecycle.onApplicationCreated();

        AtlasDebugPersistence.setContext(getApplicationContext());
        // The debug tool keeps V2 pod names as well as addresses.
        AtlasDebugPersistence.getInstance(new AtlasDebugCompositeValidationStrategy());
    }

    public ModuleConfig getDefaultModuleConfig() {
        return new DefaultModuleConfig();
    }

    /**
     * This is the place to change the object graph's ModuleConfig and re-inject the app
     */
    public void installModuleConfig(ModuleConfig moduleConfig) {
        this.moduleConfig = moduleConfig;
        // Creating a new graph drops every object held by the previous one. Injecting this
        // instance again makes its fields refer to the new graph.
        applicationGraph = ObjectGraph.create(moduleConfig.getApplicationModules(this));

        applicationGraph.inject(this);
    }

    /**
     * Resets the module config and object graph. Intended for tests.
     */
    @VisibleForTesting
    public void clearModuleConfig() {
        // After this call, getModuleConfig and getObjectGraph return null until
        // installModuleConfig runs again.
        this.moduleConfig = null;
        this.applicationGraph = null;
    }

    @Override
    public ModuleConfig getModuleConfig() {
        return moduleConfig;
    }

    @Override
    public ObjectGraph getObjectGraph() {
        return applicationGraph;
    }

    public long durationSinceStart() {
        // elapsedRealtime is monotonic and counts deep sleep, so wall-clock changes do not affect
        // the result.
        return SystemClock.elapsedRealtime() - appStartRealtime;
    }

    private void setupDebugStrictMode() {
    }

    private void setupNativeLibraries() {
        try {
            // force() bypasses the System.loadLibrary() call, forcing relinker to always extract
            // and install the library
            // recursively() ensures all linked libraries are forcefully extracted and re-installed
            ReLinker.log(new MmfLogger.RelinkerLogAdapter())
                    .force()
                    .recursively()
                    .loadLibrary(this, "KalmanFilterJni", new KalmanFilterLoadListener());
        } catch(Exception e) {
            MmfLogger.error("BaseApplication failed to load native libs.", e);
        }
    }

    // This little guy lets our kalman filter code use its native implementation when enabled.
    private class KalmanFilterLoadListener implements ReLinker.LoadListener {
        @Override
        public void success() {
            // Both callbacks initialise KalmanFilter, so it is set up whichever way the load ends,
            // with native code only when the load succeeded.
            KalmanFilter.getInstance().init(true);
        }

        @Override
        public void failure(Throwable t) {
            KalmanFilter.getInstance().init(false);
        }
    }

    /**
     * Initializes Fabric with Crashlytics and Answers off the main thread.
     */
    private class FabricInitThread extends Thread {
        private Context context;

        public FabricInitThread(Context context) {
            super("FabricInitThread");
            this.context = context;
        }

        @Override
        public void run() {
            try {
                // Initialize third-party SDKs and libraries
                List<Kit> fabricKits = new ArrayList<>(1); // Default len of 10 seems excessive
                fabricKits.add(new Crashlytics());
                fabricKits.add(new Answers());
                Fabric fabric = new Fabric.Builder(this.context)
                        .kits(fabricKits.toArray(new Kit[fabricKits.size()]))
                        .appIdentifier("com.mapmyrun.android2")
                        .build();
                Fabric.with(fabric);
                // These keys are set only after Fabric.with, once Crashlytics has been started.
                Crashlytics.setBool("are_crashes_enabled", true);
                Crashlytics.setString("app_name", "mapmywalkplus");
            } catch (Exception ex) {
                // Crashlytics may not be running at this point, so this failure is visible only in
                // Logcat.
                Log.e(TAG, "Fabric failed to init.", ex);
            }
        }
    }
}
