package com.velvadex.android.checker;

import com.velvadex.android.R;
import com.velvadex.android.ui.widget.TypefaceCache;

import javax.inject.Inject;

/**
 * Loads the app's fonts from the assets into the typeface cache in the background on every start,
 * so the first screens that draw text don't read them on the main thread.
 */
public class AssetPreCacheChecker extends Checker {
    private static final String PREF_NAME = "assetPreCacheChecker";
    /**
     * The cache lives in memory, so it is filled again on every start.
     */
    private static final long RECHECK_DURATION_MS = 0;

    private static final int[] FONT_NAMES = {
            R.string.font_regular,
            R.string.font_bold,
            R.string.font_condensed_medium,
            R.string.font_condensed_black
    };

    @Inject
    public AssetPreCacheChecker() {
    }

    @Override
    protected boolean isUserAuthenticationRequired() {
        return false;
    }

    @Override
    protected long getRecheckDurationInMillis() {
        return RECHECK_DURATION_MS;
    }

    @Override
    protected String getPreferencesName() {
        return PREF_NAME;
    }

    @Override
    protected void blockingTask() {
        for (int fontName : FONT_NAMES) {
            TypefaceCache.getTypefaceByName(context, context.getString(fontName));
        }
    }
}
