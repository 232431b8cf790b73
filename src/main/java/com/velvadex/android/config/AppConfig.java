package com.velvadex.android.config;

import android.content.Context;
import android.os.Build;

import com.velvadex.android.R;
import com.velvadex.android.config.qualifier.ForApplication;

import java.util.Locale;

import javax.inject.Inject;

/**
 * All configurable parameters of the app which are defined externally in resources. Not only can this be defined externally, but can also be defined from within the libraries
 * themselves
 * which is exposed through this interface.
 */
public class AppConfig {

	public String getAppName() {
		return applicationContext.getResources().getString(R.string.app_name);
	}

	/**
	 * A Plus app is defined only as a build without ads, so changing the hasAds resource also
	 * changes this result.
	 */
	public boolean isPlusApp() {
		return !getHasAds();
	}

	/**
	 * Cached after the first successful lookup. If the lookup fails, the field stays null, so
	 * every later call repeats the lookup and throws again.
	 */
	private AppType appType;
	public AppType getAppType() {
		if (appType == null) {
			final String brand = getBrandName().toLowerCase(Locale.US);
			for (final AppType type : AppType.values()) {
				if (type.isType(brand)) {
					appType = type;
					break;
				}
			}

			// The brand resource must equal one of the AppType strings exactly once lowercased, or
			// this configuration cannot start.
			if (appType == null) {
				throw new IllegalStateException("unknown app type");
			}
		}
		return appType;
	}

	/**
	 * This is generically the organization name and not the particular app name.
	 * 
	 * @return String name of the product (organization name)
	 */
	public String getProductName() {
		return applicationContext.getResources().getString(R.string.product_name);
	}

	/**
	 * Returns the brand link url.
	 * 
	 * @return brand link url
	 */
	public String getBrandLink() {
		return "www." + applicationContext.getResources().getString(R.string.site);
	}

	/**
	 * Returns the brand name.
	 * 
	 * @return brand name
	 */
	public String getBrandName() {
		return applicationContext.getResources().getString(R.string.brand);
	}

	/**
	 * Returns the host canonical.
	 * 
	 * @return host canonical
	 */
	public String getHostCanon() {
		return applicationContext.getResources().getString(R.string.hostCanon);
	}

	/**
	 * Returns the consumer key.
	 * 
	 * @return consumer key
	 */
	public String getConsumerKey() {
		return applicationContext.getResources().getString(R.string.consumerKey);
	}

	/**
	 * Returns the site url.
	 * 
	 * @return site url
	 */
	public String getSiteUrl() {
		return applicationContext.getResources().getString(R.string.site);
	}

	/**
	 * Returns the premium upgrade url.
	 * 
	 * @return premium upgrade url
	 */
	public String getPremiumUpgradeUrl() {
		return applicationContext.getResources().getString(R.string.premiumUpgradeUrl);
	}

	/**
	 * Returns the Google IAB key.
	 * 
	 * @return Google IAB key
	 */
	public String getGoogleIabKey() {
		return applicationContext.getResources().getString(R.string.googleIabKey);
	}

	/**
	 * Returns if mvp is enabled.
	 * 
	 * @return is mvp enabled
	 */
	public boolean isMvpEnabled() {
		return applicationContext.getResources().getBoolean(R.bool.mvpEnabled);
	}

	/**
	 * Returns if ads are enabled.
	 * 
	 * @return is ads enabled
	 */
	public boolean getHasAds() {
		return applicationContext.getResources().getBoolean(R.bool.hasAds);
	}

	/**
	 * Returns the ad unit ID for the dfp global Id.
	 * 
	 * @return the ad unit ID
	 */
	public String getAdGlobalId() {
		return applicationContext.getResources().getString(R.string.dfpGlobalId);
	}

	/**
	 * Returns the google analytics key.
	 * 
	 * @return google analytics key
	 */
	public String getGoogleAnalyticsKey() {
		return applicationContext.getResources().getString(R.string.ga_trackingId);
	}

	/**
	 * Returns the Facebook App Id.
	 * 
	 * @return the facebook app id
	 */
	public String getFacebookAppId() {
		return applicationContext.getResources().getString(R.string.facebookAppId);
	}

	/**
	 * Returns version name.
	 * 
	 * @return version name
	 */
	public String getVersionName() {
		// The version name and version code are fixed values and must be kept in step.
		return "18.2.3";
	}

	/**
	 * Returns version code.
	 * 
	 * @return version code
	 */
	public int getVersionCode() {
		// This matches 18.2.3 as 18 * 1,000,000 + 2 * 10,000 + 3 * 100 = 18,020,300.
		return 18020300;
	}

	/**
	 * Returns build hash (short commit hash).
	 * 
	 * @return build hash
	 */
	public String getBuildHash() {
		return "54b8b37";
	}

	/**
	 * Returns build date and time.
	 * 
	 * @return build date
	 */
	public String getBuildDate() {
		return "2018-02-17T02:36:45+0000";
	}

	/**
	 * Returns build type.
	 * 
	 * @return build type
	 */
	public String getBuildType() {
		return "release";
	}

	/**
	 * Returns build label.
	 * 
	 * @return build label
	 */
	public String getBuildLabel() {
		return "master_54b8";
	}

	/**
	 * Returns build branch. If HEAD is returned, it indicates a detached head.
	 * 
	 * @return build branch
	 */
	public String getBuildBranch() {
		return "HEAD";
	}

	/**
	 * Returns a multi-line string with 3 lines:
	 * <p>
	 * line 1: App Name, version name and version code<br>
	 * line 2: build type - build label - build hash<br>
	 * line 3: build date
	 * </p>
	 */
	public String getBuildInfo() {
		StringBuilder buildInfoBuilder = new StringBuilder();

		buildInfoBuilder.append(getAppName())
				.append(" ")
				.append(getVersionName())
				.append(" (")
				.append(getVersionCode())
				.append(")")
				.append("\n");
		buildInfoBuilder.append(getBuildType())
				.append(" - ")
				.append(getBuildLabel())
				.append(" - ")
				.append(getBuildHash())
				.append("\n");
		// There is no trailing newline after the date line, so the result has exactly three lines.
		buildInfoBuilder.append(getBuildDate());

		return buildInfoBuilder.toString();
	}

	/**
	 * Returns the current SDK version.
	 * 
	 * @return SDK version
	 */
	public int getSdkInt() {
		return Build.VERSION.SDK_INT;
	}

	/**
	 * Returns the URL for check app update.
	 * 
	 * @return the URL for check app update
	 */
	public String getVersionStatusUrl() {
		return applicationContext.getResources().getString(R.string.versionStatusUrl);
	}

	/**
	 * Returns the Google API project id.
	 * 
	 * @return Google API project id
	 */
	public String getGoogleApiProjectId() {
		return applicationContext.getResources().getString(R.string.googleApiProjectId);
	}

	/**
	 * Returns the brand support email address.
	 * 
	 * @return brand support email address
	 */
	public String getSupportEmailAddress() {
		return applicationContext.getResources().getString(R.string.supportEmailAddress);
	}

	/**
	 * Indicates whether the app is a debug build.
	 * 
	 * @return if app is a debug build
	 */
	public boolean isDebug() {
		// This is fixed to false, so code that branches on it always takes the non-debug path.
		return false;
	}

	/**
	 * Indicates whether the app is a beta build.
	 * 
	 * @return if app is a beta build
	 */
	public boolean isBeta() {
		return applicationContext.getResources().getBoolean(R.bool.beta);
	}
	
	/**
	 * Indicates whether the app is a release build.
	 * 
	 * @return if app is a release build
	 */
	public boolean isRelease() {
		return applicationContext.getResources().getBoolean(R.bool.release);
	}

	/**
	 * Returns the brand short URL.
	 * 
	 * @return brand short URL
	 */
	public String getBrandShortUrl() {
		return applicationContext.getResources().getString(R.string.shortUrl);
	}

	/**
	 * Returns the auth string for the Zendesk help desk.
	 * 
	 * @return auth string for Zendesk
	 */
	public String getZendeskAuth() {
		return applicationContext.getResources().getString(R.string.zendeskAuth);
	}

	/**
	 * Returns the logging level.
	 * 
	 * @return logging level
	 */
	public String getLogLevel() {
		return applicationContext.getResources().getString(R.string.log_level);
	}

	/**
	 * Returns the size of the log file which the app creates for keeping the logs
	 * 
	 * @return Size of log file
	 */
	public int getLogSize() {
		return applicationContext.getResources().getInteger(R.integer.log_size);
	}

	/**
	 * Number of log files to be used
	 * 
	 * @return number of log files
	 */
	public int getLogCount() {
		return applicationContext.getResources().getInteger(R.integer.log_count);
	}

	/**
	 * Returns the Zappos Shop App URL
	 * 
	 * @return the Zappos Shop App URL
	 */
	public String getZapposShopUrl() {
		return applicationContext.getResources().getString(R.string.zapposShopUrl);
	}

	/**
	 * Return the Comscore Customer ID.
	 * 
	 * @return the Comscore Customer ID
	 */
	public String getComscoreCustomerId() {
		return applicationContext.getResources().getString(R.string.comscoreCustomerId);
	}

	/**
	 * Return the Comscore Publisher Secret.
	 * 
	 * @return the Comscore Publisher Secret
	 */
	public String getComscorePublisherSecret() {
		return applicationContext.getResources().getString(R.string.comscorePublisherSecret);
	}

	/**
	 * Return the Apps Flyer Api Key.
	 * 
	 * @return the Apps Flyer Api Key
	 */
	public String getAppsflyerApiKey() {
		// Context.getString resolves the resource the same way as getResources().getString.
		return applicationContext.getString(R.string.appsflyerApiKey);
	}

	public String getBuyGearUrl() {
		return applicationContext.getResources().getString(R.string.buyGearUrl);
	}

	public String getAdAppName() {
		return applicationContext.getResources().getString(R.string.adAppName);
	}

	public String getMfpEventClientId() {
		return applicationContext.getResources().getString(R.string.mfpClientId);
	}

	public String getMfpEventClientToken() {
		// Because isDebug() always returns false here, the production token is the one returned.
		if (isDebug()) {
			return applicationContext.getResources().getString(R.string.mfpClientTokenInteg);
		} else {
			return applicationContext.getResources().getString(R.string.mfpClientTokenProd);
		}
	}

	public enum AppType {
		FITNESS("fitness"),
		HIKE("hike"),
		RIDE("ride"),
		RUN("run"),
		WALK("walk");
		
		private String type;
		
		AppType(final String type) {
			this.type = type;
		}
		
		/**
		 * The match is exact and case-sensitive, so callers must lowercase the value first, as
		 * getAppType does.
		 */
		protected boolean isType(final String type) {
			return this.type.equals(type);
		}
	}

	public String getMvpSkuPrefix() {
		return applicationContext.getResources().getString(R.string.mvpSkuPrefix);
	}

	public String getSharethroughPlacementKey() {
		return applicationContext.getResources().getString(R.string.sharethroughPlacementKey);
	}

	public String getFileProviderKey() {
		// A FileProvider authority must match the authority declared for the provider in the
		// manifest, or building content URIs fails.
		return "com.mapmywalkplus.android2.fileprovider";
	}
	
	public String getAmplitudeApiKey() {
		return applicationContext.getResources().getString(R.string.amplitudeApiKey);
	}

	/**
	 * Every resource getter reads this field, so nothing here works until injection has filled it
	 * in.
	 */
	@ForApplication @Inject Context applicationContext;

	public String getPasswordResetUrl() {
		// The passwordResetUrl resource is a format string, and the site URL is substituted into
		// it as its only argument.
		return applicationContext.getResources().getString(R.string.passwordResetUrl, getSiteUrl());
	}

	public String getPlayStoreUriOrUrl(String appName, boolean playStoreInstalled) {

		String playStoreUri = null;

		// Uses the Play Store app URI when the store is installed, and the web URL otherwise so
		// the link still opens in a browser.
		if (playStoreInstalled) {
			playStoreUri = applicationContext.getResources().getString(R.string.play_store_uri);			
		} else {
			playStoreUri = applicationContext.getResources().getString(R.string.play_store_url);
		}

		return playStoreUri;		
	}
	
	public String getAppNameForPlusApp() {
		return applicationContext.getResources().getString(R.string.parent_app);
	}
}
