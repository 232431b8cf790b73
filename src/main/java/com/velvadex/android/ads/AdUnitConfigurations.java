package com.velvadex.android.ads;

import java.util.ArrayList;
import java.util.List;

/**
 * The ad unit configuration read from the raw resource dfp_ad_unit_config.
 */
public class AdUnitConfigurations {
    private List<AdUnitItem> adUnitConfigurations = new ArrayList<>();

    public List<AdUnitItem> getAdUnitConfigurations() {
        return adUnitConfigurations;
    }
}
