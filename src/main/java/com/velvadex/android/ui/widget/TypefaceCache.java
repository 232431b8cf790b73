package com.velvadex.android.ui.widget;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps each typeface the app asks for by name. A name is looked up as a font file under the
 * assets' fonts/ folder, else as a system font family.
 */
public class TypefaceCache {

    private static final Map<String, Typeface> cache = new HashMap<>();

    public static synchronized Typeface getTypefaceByName(Context context, String name) {
        Typeface typeface = cache.get(name);
        if (typeface == null) {
            try {
                typeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + name);
            } catch (RuntimeException e) {
                typeface = Typeface.create(name, Typeface.NORMAL);
            }
            cache.put(name, typeface);
        }
        return typeface;
    }
}
