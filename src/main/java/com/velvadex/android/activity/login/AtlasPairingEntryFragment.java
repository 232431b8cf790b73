package com.velvadex.android.activity.login;

import com.velvadex.android.config.BaseFragment;

public class AtlasPairingEntryFragment extends BaseFragment {
}
