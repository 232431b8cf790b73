/*
 * Inflates the shop banner and wires its button to open the shop address from the app config in a
 * viewing activity.
 */
package com.velvadex.android.gear;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velvadex.android.R;
import com.velvadex.android.config.AppConfig;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.ui.widget.Button;

import javax.inject.Inject;

/**
 * The shop banner under the gear list: opens the shoe shop, and shows nothing when no shop is
 * configured.
 */
public class GearZapposAdFragment extends BaseFragment {

    @Inject
    AppConfig appConfig;

    @Override
    public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final String shopUrl = appConfig.getZapposShopUrl();
        View view = inflater.inflate(R.layout.fragment_gear_zappos_ad, container, false);
        Button button = (Button) view.findViewById(R.id.gear_zappos_shop);
        // With no address, null or empty, the button is removed from the layout with GONE.
        if (TextUtils.isEmpty(shopUrl)) {
            button.setVisibility(View.GONE);
        }
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_VIEW with the parsed address lets the system pick the app that opens it,
                // usually a browser.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(shopUrl)));
            }
        });
        return view;
    }
}
