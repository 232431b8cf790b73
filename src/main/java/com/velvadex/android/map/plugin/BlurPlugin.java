package com.velvadex.android.map.plugin;

import android.view.View;

/**
 * Map plugin that sets a blurred picture of the map as the background of a view.
 */
public interface BlurPlugin extends MapPlugin {
    void blur(View view);
}
