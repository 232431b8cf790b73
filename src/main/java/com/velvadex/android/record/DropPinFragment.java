package com.velvadex.android.record;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.velvadex.android.config.BaseFragment;

/**
 * Screen for dropping a pin during a recording.
 */
public class DropPinFragment extends BaseFragment {

    @Override
    public String getAnalyticsKey() {
        return "drop_pin";
    }

    @Override
    public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }
}
