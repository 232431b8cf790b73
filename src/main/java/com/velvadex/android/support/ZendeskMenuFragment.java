/*
 * Help screen with two buttons. One opens the help center URL from the Zendesk SDK config in a
 * browser. The other shows the ticket form in the host activity with the report_problem tag. The
 * screen title is set each time it resumes.
 */
package com.velvadex.android.support;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velvadex.android.R;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.config.BaseFragment;
import com.zendesk.sdk.network.impl.ZendeskConfig;

/**
 * The Help screen of the navigation drawer: opens the help center, or the report-a-problem form.
 */
public class ZendeskMenuFragment extends BaseFragment {

    /**
     * The screen takes no arguments, so the Bundle is empty.
     */
    public static Bundle createArgs() {
        return new Bundle();
    }

    @Override
    public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_zendesk_menu, container, false);
        layout.findViewById(R.id.support_help_center).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Without a browser the tap is only logged, and nothing is shown to the user.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(ZendeskConfig.INSTANCE.getZendeskUrl())));
                } catch (ActivityNotFoundException e) {
                    MmfLogger.warn("ZendeskMenuFragment no browser to open the help center.");
                }
            }
        });

        layout.findViewById(R.id.support_report_issue).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This createArgs overload makes the form require a signed-in user.
                getHostActivity().show(ZendeskCreateTicketFragment.class,
                        ZendeskCreateTicketFragment.createArgs(new String[]{"report_problem"}));
            }
        });
        return layout;
    }

    @Override
    public void onResumeSafe() {
        getHostActivity().setContentTitle(R.string.help);
    }
}
