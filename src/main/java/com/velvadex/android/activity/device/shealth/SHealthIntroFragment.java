package com.velvadex.android.activity.device.shealth;

import com.velvadex.android.config.BaseFragment;

public class SHealthIntroFragment extends BaseFragment {
}
