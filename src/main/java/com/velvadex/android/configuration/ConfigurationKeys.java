package com.velvadex.android.configuration;

/**
 * Keys for items in the configuration
 *
 */

public class ConfigurationKeys
{

	/**
	 * Configuration key of the community metric value
	 */
	public static final String COMMUNITY_METRIC = "mmf-android-community-metric";

}
