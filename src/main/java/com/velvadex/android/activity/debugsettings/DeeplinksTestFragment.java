package com.velvadex.android.activity.debugsettings;

import com.velvadex.android.config.BaseFragment;

public class DeeplinksTestFragment extends BaseFragment {
}
