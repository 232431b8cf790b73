package com.velvadex.android.tos;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvadex.android.R;
import com.velvadex.android.activity.WebViewFragment;
import com.velvadex.android.config.BaseFragment;

import javax.inject.Inject;

/**
 * Tells the user that the Terms of Use changed, links to them, and records the acceptance. Until
 * the user accepts, back does not leave the screen.
 */
public class TosUpdateFragment extends BaseFragment {

    @Inject
    TosUpdateChecker tosUpdateChecker;

    @Override
    public boolean hasNavigationDrawer() {
        return false;
    }

    @Override
    public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);

        TextView message = new TextView(getActivity());
        message.setText(R.string.tos_update_message);
        layout.addView(message);

        Button read = new Button(getActivity());
        read.setText(R.string.tos_update_read);
        read.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebViewFragment.showTermsOfUseIntent(getHostActivity(), false);
            }
        });
        layout.addView(read);

        Button accept = new Button(getActivity());
        accept.setText(R.string.tos_update_accept);
        accept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tosUpdateChecker.acceptCurrentTos();
                getHostActivity().showDefaultHome();
            }
        });
        layout.addView(accept);
        return layout;
    }

    @Override
    public void onResumeSafe() {
        getHostActivity().setContentTitle(R.string.tos_update_title);
    }

    @Override
    public boolean onBackPressed() {
        return tosUpdateChecker.isUpdateRequired();
    }
}
