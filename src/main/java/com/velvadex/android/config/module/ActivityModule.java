/*
 * Supplies activity-scoped objects to a Dagger graph that extends the graph of ApplicationModule:
 * the activity itself under two types, plus a MultiProgressController and an ImageCache built from
 * it, each kept as a singleton of that graph.
 */
package com.velvadex.android.config.module;

import android.content.Context;

import com.velvadex.android.activity.VideoPlayerActivity;
import com.velvadex.android.activity.core.HostActivity;
import com.velvadex.android.activity.record.MultiProgressController;
import com.velvadex.android.common.ImageCache;
import com.velvadex.android.config.BaseActivity;
import com.velvadex.android.config.qualifier.ForActivity;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

/**
 * With complete = true, every dependency of the listed activities must resolve from this module
 * together with ApplicationModule.
 */
@Module(
	addsTo = ApplicationModule.class,
	library = true,
	complete = true,
	injects = {
		HostActivity.class,
		VideoPlayerActivity.class
	}
)
public class ActivityModule {
	private final BaseActivity activity;

	public ActivityModule(BaseActivity activity) {
		this.activity = activity;
	}

	// This binding and the BaseActivity binding below return the same object.
	@Provides @Singleton @ForActivity Context provideActivityContext() {
		return activity;
	}
	
	@Provides @Singleton BaseActivity providesBaseActivity() {
		return activity;
	}
	
	@Provides @Singleton MultiProgressController providesMultiProgressController() {
		return new MultiProgressController(activity);
	}
	
	@Provides @Singleton @ForActivity public ImageCache providesImageCache() {
		return new ImageCache(activity);
	}
}
