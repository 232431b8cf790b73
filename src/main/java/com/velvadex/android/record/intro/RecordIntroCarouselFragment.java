package com.velvadex.android.record.intro;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.velvadex.android.config.BaseFragment;

/**
 * The record screen's introduction carousel.
 */
public class RecordIntroCarouselFragment extends BaseFragment {

    @Override
    public String getAnalyticsKey() {
        return "record_intro_carousel";
    }

    @Override
    public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }
}
