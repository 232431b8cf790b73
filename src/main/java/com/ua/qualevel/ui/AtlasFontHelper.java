/*
 * Hands out the shoe screens' typefaces from one shared instance. Setters store asset paths, and
 * each getter loads its path through one synchronized method that caches the result by path. A
 * path is therefore read from assets at most once per process, and the Context is needed only for
 * that first read.
 */
package com.ua.qualevel.ui;

import android.content.Context;
import android.graphics.Typeface;

import com.ua.dalnelia.DeviceLog;

import java.util.HashMap;
import java.util.Map;

/**
 * The typefaces of the shoe screens. The app sets each face's asset path at start; a face whose
 * asset cannot be loaded falls back to the default typeface.
 */
public class AtlasFontHelper {

    private static AtlasFontHelper instance;

    private String titleTypefacePath;
    private String regularTypefacePath;
    private String xlTypefacePath;
    private String subtitleTypefacePath;
    private String armourBlackTypefacePath;
    /**
     * Keyed by path, so faces set to the same path share one Typeface.
     */
    private final Map<String, Typeface> cache = new HashMap<>();

    public static synchronized AtlasFontHelper getInstance() {
        if (instance == null) {
            instance = new AtlasFontHelper();
        }
        return instance;
    }

    public void setTitleTypefacePath(String path) {
        titleTypefacePath = path;
    }

    public void setRegularTypefacePath(String path) {
        regularTypefacePath = path;
    }

    public void setXlTypefacePath(String path) {
        xlTypefacePath = path;
    }

    public void setSubtitleTypefacePath(String path) {
        subtitleTypefacePath = path;
    }

    public void setArmourBlackTypeface(String path) {
        armourBlackTypefacePath = path;
    }

    public Typeface getTitleTypeface(Context context) {
        return load(context, titleTypefacePath);
    }

    public Typeface getRegularTypeface(Context context) {
        return load(context, regularTypefacePath);
    }

    public Typeface getXlTypeface(Context context) {
        return load(context, xlTypefacePath);
    }

    public Typeface getArmourBlackTypeface(Context context) {
        return load(context, armourBlackTypefacePath);
    }

    private synchronized Typeface load(Context context, String path) {
        // An unset path gives the default face and does not touch the cache.
        if (path == null) {
            return Typeface.DEFAULT;
        }
        Typeface typeface = cache.get(path);
        if (typeface == null) {
            try {
                typeface = Typeface.createFromAsset(context.getAssets(), path);
            } catch (RuntimeException e) {
                DeviceLog.error("Font asset " + path + " could not be loaded", e);
                typeface = Typeface.DEFAULT;
            }
            // The fallback is cached too, so a failing path is not retried or logged again.
            cache.put(path, typeface);
        }
        return typeface;
    }
}
