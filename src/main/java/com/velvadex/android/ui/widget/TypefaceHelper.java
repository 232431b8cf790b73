/*
 * Applies the cached semi-bold system font to views built by libraries, such as a TabLayout's
 * tabs. The font is fetched through TypefaceCache by family name.
 */
package com.velvadex.android.ui.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;

/**
 * Typeface shortcuts for views the app doesn't inflate itself.
 */
public class TypefaceHelper {

    private static final String SEMI_BOLD_FAMILY = "sans-serif-medium";

    public static Typeface getDefaultSemiBold(Context context) {
        return TypefaceCache.getTypefaceByName(context, SEMI_BOLD_FAMILY);
    }

    /**
     * Sets the semi-bold typeface on the title of every tab.
     */
    public static void updateTypefaceTabLayout(TabLayout tabLayout) {
        Typeface typeface = getDefaultSemiBold(tabLayout.getContext());
        // A TabLayout's first child is the strip that holds one view per tab.
        ViewGroup strip = (ViewGroup) tabLayout.getChildAt(0);
        for (int i = 0; i < strip.getChildCount(); i++) {
            setTypeface(strip.getChildAt(i), typeface);
        }
    }

    private static void setTypeface(View view, Typeface typeface) {
        // Fully qualified because this package has its own TextView class, which extends the
        // platform one and is matched here too.
        if (view instanceof android.widget.TextView) {
            ((android.widget.TextView) view).setTypeface(typeface);
        } else if (view instanceof ViewGroup) {
            // Recurses into containers so every TextView nested in a tab gets the typeface,
            // however deep it sits.
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                setTypeface(group.getChildAt(i), typeface);
            }
        }
    }
}
