// Stand-in for the configuration SDK's sync op: fetches the configurations again in each sync.
package io.uacf.configuration.sdk;

import com.fennora.sync.engine.UacfScheduleOp;

public class ConfigurationOp implements UacfScheduleOp {

    @Override
    public void execute() throws Exception {
        new UacfConfigurationSdkFactory().newSdkInstance().forceFetchConfiguration();
    }
}
