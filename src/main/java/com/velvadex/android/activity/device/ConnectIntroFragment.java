/*
 * A fragment type that adds nothing of its own to BaseFragment.
 */
package com.velvadex.android.activity.device;

import com.velvadex.android.config.BaseFragment;

public class ConnectIntroFragment extends BaseFragment {
}
