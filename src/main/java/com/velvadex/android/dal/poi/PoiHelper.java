/*
 * Resolves a point's PoiType with the application context injected into the field below, so
 * callers need no Context of their own.
 */
package com.velvadex.android.dal.poi;

import android.content.Context;

import com.velvadex.android.config.qualifier.ForApplication;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Finds the type of a point of interest.
 */
@Singleton
public class PoiHelper {

    @Inject
    @ForApplication
    Context context;

    @Inject
    public PoiHelper() {
    }

    public PoiType convertPoiToType(Poi poi) {
        return PoiType.getType(poi, context);
    }
}
