/*
 * Keeps the debug device filter list and the filter-all-shoes flag in memory and stores them in
 * SharedPreferences. One shared instance is created on the first getInstance call. The static
 * Context must be set via setContext before load or save, or they throw. load rebuilds the map
 * from a comma-separated blob of identifier;enabled pairs. addDebugDeviceInfo puts models into the
 * map and appends valid ones to a pending buffer, which save writes as the new blob and then
 * empties.
 */
package com.ua.qualevel.core.debugtool;

import android.content.Context;
import android.content.SharedPreferences;

import com.ua.dalnelia.DeviceLog;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class AtlasDebugPersistence {

    private static AtlasDebugPersistence atlasDebugPersistence;

    private static final String TAG = AtlasDebugPersistence.class.getSimpleName();
    private static final String DEBUG_SHARED_PREFS_NAME = "atlas_debug_shared_prefs_name";
    private static final String SHOULD_FILTER_ALL_SHOES = "should_filter_all_shoes";
    private static final String DEBUG_DEVICES_BLOB = "debug_devices_blob";
    private static Context context;

    /**
     * Pending blob text built by addDebugDeviceInfo; save writes it in place of the stored blob,
     * so the saved list holds only devices added since the previous save.
     */
    private StringBuffer stringBuffer = new StringBuffer();
    /**
     * TreeMap keeps entries sorted by identifier; a repeated identifier replaces the earlier
     * model.
     */
    private Map<String, AtlasDebugDeviceModel> atlasDebugDeviceMap = new TreeMap<>();
    private boolean shouldFilterAllShoesOut = false;
    private AtlasDebugValidationStrategy atlasDebugValidationStrategy;
    /**
     * Set when any loaded or added model is enabled; load and addDebugDeviceInfos reset it to
     * false first.
     */
    private boolean atLeastOneModelIsEnabled = false;

    protected AtlasDebugPersistence(AtlasDebugValidationStrategy atlasDebugValidationStrategy) {
        if (atlasDebugValidationStrategy != null) {
            this.atlasDebugValidationStrategy = atlasDebugValidationStrategy;
        } else {
            this.atlasDebugValidationStrategy = new AtlasDebugCoreValidationStrategy();
        }
    }

    public static void setContext(Context applicationContext) {
        context = applicationContext;
    }

    public static AtlasDebugPersistence getInstance() {
        if (atlasDebugPersistence == null) {
            atlasDebugPersistence = new AtlasDebugPersistence(null);
        }
        return atlasDebugPersistence;
    }

    /**
     * The validation strategy is needed to do any type of determination if it is valid or not
     */
    public static AtlasDebugPersistence getInstance(AtlasDebugValidationStrategy atlasDebugValidationStrategy) {
        // The strategy argument is used only when the instance is first created; later calls
        // return the existing instance and ignore it.
        if (atlasDebugPersistence == null) {
            atlasDebugPersistence = new AtlasDebugPersistence(atlasDebugValidationStrategy);
        }
        return atlasDebugPersistence;
    }

    private static SharedPreferences getSharedPrefs(Context context) {
        SharedPreferences sharedPreferences;
        if (context != null) {
            sharedPreferences = context.getSharedPreferences(DEBUG_SHARED_PREFS_NAME, Context.MODE_PRIVATE);
        } else {
            throw new IllegalArgumentException("Context is null please set via setContext");
        }
        return sharedPreferences;
    }

    public AtlasDebugPersistence setFilterAllShoesEnabled(boolean enabled) {
        shouldFilterAllShoesOut = enabled;
        return this;
    }

    /**
     * When true every shoe is filtered out and no debug matching is done
     */
    public boolean isShouldFilterAllShoesOut() {
        return shouldFilterAllShoesOut;
    }

    public void load() {
        SharedPreferences sharedPreferences = getSharedPrefs(context);
        shouldFilterAllShoesOut = sharedPreferences.getBoolean(SHOULD_FILTER_ALL_SHOES, false);
        String debugDeviceStringBlob = sharedPreferences.getString(DEBUG_DEVICES_BLOB, "");
        // Clears the same map object in place, so references obtained from
        // getAtlasDebugDeviceModelMap see the reloaded contents.
        atlasDebugDeviceMap.clear();
        atLeastOneModelIsEnabled = false;

        // Example: "A1:B2:C3:D4:E5:F6;true,AB;false" yields two models, one of them enabled. An
        // empty blob splits into one empty piece, which has a single part and is skipped, leaving
        // the map empty.
        String[] semiSplitSeDebugBlob = debugDeviceStringBlob.split(",");
        for (String s : semiSplitSeDebugBlob ) {
            String[] splitUnblobed = s.split(";");
            // Pieces that do not split into exactly two parts on ';' are dropped silently;
            // Boolean.parseBoolean reads anything other than "true" (ignoring case) as false.
            if (splitUnblobed.length == 2) {
                AtlasDebugDeviceModel debugDeviceInfo = new AtlasDebugDeviceModel(splitUnblobed[0], Boolean.parseBoolean(splitUnblobed[1]));
                if (debugDeviceInfo.isEnabled()) {
                    atLeastOneModelIsEnabled = true;
                }
                atlasDebugDeviceMap.put(debugDeviceInfo.getIdentifier(), debugDeviceInfo);
            }
        }
    }

    public void save() {
        SharedPreferences sharedPreferences = getSharedPrefs(context);
        // commit writes synchronously, and the buffer is then replaced so the next save starts an
        // empty list.
        sharedPreferences.edit()
                .putBoolean(SHOULD_FILTER_ALL_SHOES, shouldFilterAllShoesOut)
                .putString(DEBUG_DEVICES_BLOB, stringBuffer.toString())
                .commit();
        stringBuffer = new StringBuffer();
    }

    /**
     * bulk add of devices
     */
    public AtlasDebugPersistence addDebugDeviceInfos(List<AtlasDebugDeviceModel> debugDeviceInfos) {
        // The flag is recomputed from this list alone, although models added earlier stay in the
        // map.
        atLeastOneModelIsEnabled = false;
        for (AtlasDebugDeviceModel debugDeviceInfo : debugDeviceInfos) {
            addDebugDeviceInfo(debugDeviceInfo);
        }
        return this;
    }

    /**
     * Adds the device to the list to be saved.  It will not be saved if it fails any validation
     * logic.  Please check error logs for further information.
     */
    public AtlasDebugPersistence addDebugDeviceInfo(AtlasDebugDeviceModel debugDeviceInfo) {

        //make sure things aren't blank
        if (debugDeviceInfo != null && debugDeviceInfo.getIdentifier() != null && !debugDeviceInfo.getIdentifier().isEmpty()) {

            if (debugDeviceInfo.isEnabled()) {
                atLeastOneModelIsEnabled = true;
            }


            //always add it to the map
            atlasDebugDeviceMap.put(debugDeviceInfo.getIdentifier(), debugDeviceInfo);


            // The map keeps the identifier as given even when it is invalid, but only a valid one
            // reaches the buffer and so storage.
            String augmentedIdentifier = debugDeviceInfo.getIdentifier();
            //only allow properly formatted devices to get added to the stringBuffer.
            if (atlasDebugValidationStrategy.isValid(augmentedIdentifier) == false) {
                DeviceLog.error(TAG + " Not a valid identifier can't save!");
            } else {

                if (atlasDebugValidationStrategy instanceof AtlasDebugCoreValidationStrategy) {
                    // With the core strategy the stored form is normalised, e.g. enabled
                    // "a1b2c3d4e5f6" is buffered as "A1:B2:C3:D4:E5:F6;true"; other strategies
                    // store the identifier unchanged.
                    augmentedIdentifier = ((AtlasDebugCoreValidationStrategy) atlasDebugValidationStrategy).augmentIdentifierIfNeeded(augmentedIdentifier);
                }

                String baseContentString = augmentedIdentifier + ";" + String.valueOf(debugDeviceInfo.isEnabled());
                // The first entry is written bare and later ones get a leading comma, matching the
                // split in load.
                if (stringBuffer.length() <= 0) {
                    String formattedString = baseContentString;
                    stringBuffer.append(formattedString);

                } else {
                    String formattedString = "," + baseContentString;
                    stringBuffer.append(formattedString);
                }
            }

        }
        return this;
    }

    public Map<String, AtlasDebugDeviceModel> getAtlasDebugDeviceModelMap() {
        // Returns the live map, not a copy, so a caller's changes affect this instance.
        return atlasDebugDeviceMap;
    }

    public boolean atLeastOneModelsAreEnabled() {
        return atLeastOneModelIsEnabled;
    }

}
