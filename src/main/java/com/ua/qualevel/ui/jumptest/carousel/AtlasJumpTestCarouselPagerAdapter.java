/*
 * Supplies the jump test carousel's slides by position, each made by its fragment's newInstance
 * factory.
 */
package com.ua.qualevel.ui.jumptest.carousel;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * The four carousel slides in order: how, why, rationale, when. The last one shows Continue.
 */
public class AtlasJumpTestCarouselPagerAdapter extends FragmentPagerAdapter {

    public AtlasJumpTestCarouselPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return AtlasJumpTestCarouselHowFragment.newInstance();
            case 1:
                return AtlasJumpTestCarouselWhyFragment.newInstance();
            case 2:
                return AtlasJumpTestCarouselRationaleFragment.newInstance();
            // Position 3 lands here; getCount keeps the pager from asking for anything past it.
            default:
                return AtlasJumpTestCarouselWhenFragment.newInstance();
        }
    }

    @Override
    public int getCount() {
        // Must match the cases in getItem: raising it without adding a case would repeat the last
        // slide.
        return 4;
    }
}
