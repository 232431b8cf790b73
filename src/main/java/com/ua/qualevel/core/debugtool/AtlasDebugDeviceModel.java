package com.ua.qualevel.core.debugtool;

/**
 * One entry of the debug tool's list: a device identifier and whether the scan lets it through.
 */
public class AtlasDebugDeviceModel {

    private String identifier;
    private boolean enabled;

    public AtlasDebugDeviceModel(String identifier, boolean enabled) {
        this.identifier = identifier;
        this.enabled = enabled;
    }

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
