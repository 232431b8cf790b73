/*
 * Contract for deciding whether a debug model, scanned device or raw identifier is acceptable.
 */
package com.ua.qualevel.core.debugtool;

import com.ua.dalnelia.Device;

public interface AtlasDebugValidationStrategy {

    boolean isValid(AtlasDebugDeviceModel atlasDebugDeviceModel);
    boolean isValid(Device device);
    boolean isValid(String identifier);


}
