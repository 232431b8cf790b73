/*
 * Caches the latest community metrics in a private SharedPreferences file. The aggregate and rate
 * of change are stored as text, and the update time in milliseconds. All three read back as zero
 * when unset.
 */
package com.velvadex.android.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.velvadex.android.config.qualifier.ForApplication;
import com.ua.jalriro.api.communityMetrics.model.CommunityMetricsTO;

import javax.inject.Inject;

public class CommunityMetricStorage {
	private static final String PREF_NAME = "community_metrics_storage";
	private static final String LAST_COMMUNITY_METRICS_REQUEST = "last_community_metrics_request";
	private static final String COMMUNITY_METRIC_AGGREGATE = "community_metrics_aggregate";
	private static final String COMMUNITY_METRIC_RATE_OF_CHANGE = "community_metrics_rate_of_change";

	@Inject
	@ForApplication
	Context context;

	private SharedPreferences sharedPreferences;

	public void setCommunityObject(CommunityMetricsTO communityObject) {
		setAggregate(String.valueOf(communityObject.getAggregate()));
		// getUpdatedAt must not return null; the three values go through separate apply calls
		// rather than one edit.
		setLastCommunityMetricsRequest(communityObject.getUpdatedAt().getTime());
		setRateOfChange(String.valueOf(communityObject.getRateOfChange()));
	}

	public void setLastCommunityMetricsRequest(long lastRequestTime) {
		getSharedPref().edit().putLong(LAST_COMMUNITY_METRICS_REQUEST, lastRequestTime).apply();
	}

	public void setAggregate(String aggregate) {
		// String.valueOf turns a null argument into the text "null".
		getSharedPref().edit().putString(COMMUNITY_METRIC_AGGREGATE, String.valueOf(aggregate)).apply();
	}

	public void setRateOfChange(String rateOfChange) {
		getSharedPref().edit().putString(COMMUNITY_METRIC_RATE_OF_CHANGE, rateOfChange).apply();
	}

	public Double getAggregate() {
		// Parsed with Double.valueOf, so the stored text must be numeric; an unset key gives 0.0.
		return Double.valueOf(getSharedPref().getString(COMMUNITY_METRIC_AGGREGATE, "0"));
	}

	public Double getRateOfChange() {
		return Double.valueOf(getSharedPref().getString(COMMUNITY_METRIC_RATE_OF_CHANGE, "0"));
	}

	public long getLastCommunityMetricsRequest() {
		// Zero until a request time has been saved.
		return getSharedPref().getLong(LAST_COMMUNITY_METRICS_REQUEST, 0);
	}

	private SharedPreferences getSharedPref() {
		// Created on first access and then reused by this instance.
		if(sharedPreferences == null){
			sharedPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		}
		return sharedPreferences;
	}
}
