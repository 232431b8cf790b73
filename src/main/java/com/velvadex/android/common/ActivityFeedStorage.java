/*
 * Persists one integer, the sticky activity-feed tab id, in a private SharedPreferences file that
 * is opened lazily from the injected application Context.
 */
package com.velvadex.android.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.velvadex.android.config.qualifier.ForApplication;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ActivityFeedStorage {
	private static final String PREF_NAME = "activity_feed_storage";
	private static final String STICKY_TAB_ID = "sticky-tab-id";
	private static final int DEFAULT_TAB = 1;

	@Inject
	@ForApplication
	Context context;

	private SharedPreferences sharedPreferences;

	public void setStickyTab(int tabId) {
		getSharedPref().edit().putInt(STICKY_TAB_ID, tabId).apply();
	}

	public int getStickyTab() {
		// Falls back to DEFAULT_TAB, 1, until setStickyTab has been called.
		return getSharedPref().getInt(STICKY_TAB_ID, DEFAULT_TAB);
	}

	private SharedPreferences getSharedPref() {
		// Opened on first use, so context must already be injected when either accessor runs.
		if(sharedPreferences == null){
			sharedPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		}
		return sharedPreferences;
	}
}
