/*
 * Lets the app pass the shoe screens their jump-test controller, shoe loader, device manager and
 * onboarding callbacks through static fields. Each value is shared by the whole process, stays
 * null until its setter runs and is replaced by any later call. The app must therefore set what a
 * screen needs before starting that screen.
 */
package com.ua.qualevel.ui;

import com.ua.dalnelia.DeviceManager;
import com.ua.qualevel.control.jumptest.AtlasJumpTestController;
import com.ua.qualevel.control.shoehome.AtlasShoeHomeLoader;
import com.ua.qualevel.ui.oobe.AtlasOobeFirmwareIntegrationCallback;
import com.ua.qualevel.ui.oobe.gear.AtlasOobeGearCallback;

/**
 * What the app hands the shoe screens before starting them.
 */
public class AtlasUiManager {

    /**
     * Static state outlives any one screen, and this class never resets it.
     */
    private static AtlasJumpTestController jumpTestController;
    private static AtlasShoeHomeLoader atlasShoeHomeLoader;
    private static DeviceManager deviceManager;
    private static AtlasOobeGearCallback atlasOobeGearCallback;
    private static AtlasOobeFirmwareIntegrationCallback atlasOobeFirmwareIntegrationCallback;
    private static boolean shouldDisplayLastEducationalScreen;

    /**
     * Null if the app has not set a controller yet.
     */
    public static AtlasJumpTestController getJumpTestController() {
        return jumpTestController;
    }

    public static void setJumpTestController(AtlasJumpTestController controller) {
        jumpTestController = controller;
    }

    /**
     * Null until setAtlasShoeHomeLoader runs.
     */
    public static AtlasShoeHomeLoader getAtlasShoeHomeLoader() {
        return atlasShoeHomeLoader;
    }

    public static void setAtlasShoeHomeLoader(AtlasShoeHomeLoader loader) {
        atlasShoeHomeLoader = loader;
    }

    /**
     * Null until setDeviceManager runs.
     */
    public static DeviceManager getDeviceManager() {
        return deviceManager;
    }

    public static void setDeviceManager(DeviceManager manager) {
        deviceManager = manager;
    }

    /**
     * Null until setAtlasOobeGearCallback runs.
     */
    public static AtlasOobeGearCallback getAtlasOobeGearCallback() {
        return atlasOobeGearCallback;
    }

    public static void setAtlasOobeGearCallback(AtlasOobeGearCallback callback) {
        atlasOobeGearCallback = callback;
    }

    public static AtlasOobeFirmwareIntegrationCallback getAtlasOobeFirmwareIntegrationCallback() {
        return atlasOobeFirmwareIntegrationCallback;
    }

    public static void setAtlasOobeFirmwareIntegrationCallback(AtlasOobeFirmwareIntegrationCallback callback) {
        atlasOobeFirmwareIntegrationCallback = callback;
    }

    public static void setShouldDisplayLastEducationalScreen(boolean display) {
        shouldDisplayLastEducationalScreen = display;
    }
}
