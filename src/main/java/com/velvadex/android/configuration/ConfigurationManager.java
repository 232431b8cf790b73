/*
 * Reads the community metric integer from the UACF configuration SDK, falling back to the caller's
 * default. Dagger fills the SDK field by field injection, so getCommunityMetricValue needs
 * injection to have run first.
 */
package com.velvadex.android.configuration;

import com.velvadex.android.common.MmfLogger;

import io.uacf.configuration.sdk.UacfConfigurationSdk;
import io.uacf.configuration.sdk.exception.UacfRequestedIncorrectTypeException;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Reads values from the remote configuration.
 */

@Singleton
public class ConfigurationManager
{
    private static final String TAG = "ConfigurationManager";

    @Inject UacfConfigurationSdk uacfConfigurationSdk;

    public int getCommunityMetricValue(int defaultValue)
    {
        // Preset so the default survives a wrong-type value: getCommunityMetricValue(5) then logs
        // the error and returns 5.
        int communityMetricValue = defaultValue;
        try
        {
            communityMetricValue = uacfConfigurationSdk.getIntegerForKey(ConfigurationKeys.COMMUNITY_METRIC, defaultValue);
        }
        catch (UacfRequestedIncorrectTypeException e)
        {
            MmfLogger.error(TAG + " " + ConfigurationKeys.COMMUNITY_METRIC + " found but not found with a value of type int", e);
        }

        return communityMetricValue;
    }

}
