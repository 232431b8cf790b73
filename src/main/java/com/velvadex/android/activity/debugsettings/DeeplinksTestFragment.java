/*
 * Shows a fixed list of mmapps: links and, on a tap, sends the tapped link as an ACTION_VIEW
 * intent aimed explicitly at HostActivity, so the host handles it as it would a link arriving from
 * outside. One array, DEEP_LINKS, feeds both the adapter and the click handler, so a row's
 * position indexes straight into it.
 */
package com.velvadex.android.activity.debugsettings;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.velvadex.android.R;
import com.velvadex.android.activity.core.HostActivity;
import com.velvadex.android.config.BaseFragment;

/**
 * Debug list of deep links (one per router location); a tap opens one through HostActivity's
 * mmapps: handling, like an outside link.
 */
public class DeeplinksTestFragment extends BaseFragment {

    /**
     * Row order here is the order on screen, and the click listener reads this same array by
     * position, so the two stay in step.
     */
    private static final String[] DEEP_LINKS = {"mmapps://44", "mmapps://45", "mmapps://23"};

    @Override
    public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getHostActivity().setContentTitle(R.string.layout_debug_deeplinks);
        ListView list = (ListView) inflater.inflate(R.layout.fragment_deeplinks_test, container, false);
        list.setAdapter(new DeeplinksTestAdapter(getActivity(), DEEP_LINKS));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Naming HostActivity as the component keeps the intent inside the app: the link
                // travels as the intent's data and no other app is offered it.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(DEEP_LINKS[position]), getActivity(), HostActivity.class));
            }
        });
        // The inflated layout's root must be a ListView, or the cast above throws; that ListView
        // is also the fragment's whole view.
        return list;
    }
}
