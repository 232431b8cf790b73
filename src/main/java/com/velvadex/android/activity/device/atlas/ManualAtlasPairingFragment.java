package com.velvadex.android.activity.device.atlas;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velvadex.android.R;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.ui.widget.TextView;

/**
 * The shoe step of onboarding without location: the scan can't run, so the shoes are left for the
 * Gear screen and the user goes on to the home screen.
 */
public class ManualAtlasPairingFragment extends BaseFragment {

    @Override
    public String getAnalyticsKey() {
        return "atlas_manual_pairing";
    }

    @Override
    public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getHostActivity().setShowAppbar(false);
        View view = inflater.inflate(R.layout.fragment_atlas_pairing_entry, container, false);
        ((TextView) view.findViewById(R.id.description_text)).setText(R.string.pairing_manual_text);
        view.findViewById(R.id.pair_button).setVisibility(View.GONE);
        view.findViewById(R.id.skip_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getHostActivity().showDefaultHome();
            }
        });
        return view;
    }
}
