/*
 * Declares a fragment whose behaviour comes entirely from BaseFragment.
 */
package com.velvadex.android.activity.livetracking;

import com.velvadex.android.config.BaseFragment;

public class LiveTrackingFragment extends BaseFragment {
}
