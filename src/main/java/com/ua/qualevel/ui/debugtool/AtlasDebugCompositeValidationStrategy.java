/*
 * Treats a device model, an identifier or a device as valid when either the core strategy or the
 * V2 strategy accepts it. Both delegates are built once in the constructor and kept for the
 * object's lifetime.
 */
package com.ua.qualevel.ui.debugtool;

import com.ua.qualevel.core.debugtool.AtlasDebugCoreValidationStrategy;
import com.ua.qualevel.core.debugtool.AtlasDebugDeviceModel;
import com.ua.qualevel.core.debugtool.AtlasDebugValidationStrategy;
import com.ua.belrefen.debugtool.AtlasDebugV2ValidationStrategy;
import com.ua.dalnelia.Device;

public class AtlasDebugCompositeValidationStrategy implements AtlasDebugValidationStrategy {

    private AtlasDebugCoreValidationStrategy atlasDebugCoreValidationStrategy;
    private AtlasDebugV2ValidationStrategy atlasDebugV2ValidationStrategy;

    public AtlasDebugCompositeValidationStrategy() {
        atlasDebugCoreValidationStrategy = new AtlasDebugCoreValidationStrategy();
        atlasDebugV2ValidationStrategy = new AtlasDebugV2ValidationStrategy();

    }


    @Override
    public boolean isValid(AtlasDebugDeviceModel atlasDebugDeviceModel) {
        // Short-circuit OR: the V2 check runs only when the core check returns false, in each of
        // the three overloads.
        return atlasDebugCoreValidationStrategy.isValid(atlasDebugDeviceModel)
                || atlasDebugV2ValidationStrategy.isValid(atlasDebugDeviceModel);
    }

    @Override
    public boolean isValid(String identifier) {
        return atlasDebugCoreValidationStrategy.isValid(identifier)
                || atlasDebugV2ValidationStrategy.isValid(identifier);
    }

    @Override
    public boolean isValid(Device device) {
        return atlasDebugCoreValidationStrategy.isValid(device)
                || atlasDebugV2ValidationStrategy.isValid(device);
    }
}
