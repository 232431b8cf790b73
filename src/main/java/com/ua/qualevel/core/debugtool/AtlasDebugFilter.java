package com.ua.qualevel.core.debugtool;

import com.ua.dalnelia.Device;

import java.util.HashMap;
import java.util.Map;

/**
 * Decides whether a scanned device passes the debug filter, using the list and flag held by
 * AtlasDebugPersistence.
 */
public class AtlasDebugFilter {

    private AtlasDebugPersistence atlasDebugPersistence;
    private Map<String, AtlasDebugDeviceModel> filteredDeviceMap = new HashMap<>();

    public AtlasDebugFilter() {
        this(AtlasDebugPersistence.getInstance());
    }

    public AtlasDebugFilter(AtlasDebugPersistence atlasDebugPersistence) {
        this.atlasDebugPersistence = atlasDebugPersistence;
        // load() throws IllegalArgumentException if AtlasDebugPersistence.setContext was never
        // called. The map is the persistence's own live map, so later adds or loads change what
        // this filter sees.
        this.atlasDebugPersistence.load();
        this.filteredDeviceMap = atlasDebugPersistence.getAtlasDebugDeviceModelMap();
    }


    /**
     * Rules: filter-all set gives false; an empty list gives true; a list with nothing enabled
     * gives true; a null device gives false. Otherwise the device matches only if an enabled entry
     * matches its full address, its name, or the last six hex digits of its address.
     */
    public boolean isMatch(Device device) {
        boolean isMatched = false;

        if (atlasDebugPersistence.isShouldFilterAllShoesOut() == false) {
            if (filteredDeviceMap.isEmpty()) {
                //since we have an intentionally blank list then we want everything to come in "filtered"
                isMatched = true;
            } else {
                //if we have a filter list full check if there is something that is on inside of it.  If not found that everything is currently turned off then we
                // are going to denote we are a "match" as well since we have off boxes checked.
                if (atlasDebugPersistence.atLeastOneModelsAreEnabled() == false) {
                    isMatched = true;
                } else if (device != null) {

                    //list has items so now we need to do comparison for each
                    String deviceAddress = (device.getAddress() != null) ? device.getAddress() : "";

                    // Map lookups are exact and case-sensitive, so an entry must be stored in the
                    // same form the device reports.
                    AtlasDebugDeviceModel bdaMatchedModel = (deviceAddress != null) ? filteredDeviceMap.get(deviceAddress) : null; //check if we find a full bda match
                    AtlasDebugDeviceModel longNameMatchedModel = (device.getName() != null) ? filteredDeviceMap.get(device.getName()) : null; //check if we find a full name match


                    String parsedBda = deviceAddress.replaceAll(":","");
                    // Example: "AA:BB:CC:DD:EE:FF" becomes "AABBCCDDEEFF" and then "DDEEFF". An
                    // address of six or fewer characters after stripping yields "".
                    String convertedAddress = (parsedBda.length() > 6) ? parsedBda.substring(6) : ""; //grab the last 6 characters off the address
                    AtlasDebugDeviceModel shortNameMatchedModel = filteredDeviceMap.get(convertedAddress); //check if we find a shortened bda match

                    boolean bdaEnabled = (bdaMatchedModel != null) ? bdaMatchedModel.isEnabled() : false; //if we found something then do we have it enabled, if we didn't then this will be false
                    boolean foundLongName = (longNameMatchedModel != null) ? longNameMatchedModel.isEnabled() : false; //if we found something then do we have it enabled, if we didn't then this will be false
                    boolean foundShortName = (shortNameMatchedModel != null) ? shortNameMatchedModel.isEnabled() : false; //if we found something then do we have it enabled, if we didn't then this will be false

                    //simple or comparison between the three types for matches and there ON status.
                    isMatched = bdaEnabled || foundLongName || foundShortName;
                }
            }
        }
        return isMatched;
    }
}
