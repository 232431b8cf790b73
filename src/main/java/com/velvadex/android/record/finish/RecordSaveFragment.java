package com.velvadex.android.record.finish;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.velvadex.android.config.BaseFragment;

/**
 * Screen for saving a finished recording.
 */
public class RecordSaveFragment extends BaseFragment {

    @Override
    public String getAnalyticsKey() {
        return "record_save";
    }

    @Override
    public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }
}
