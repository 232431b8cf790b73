package com.velvadex.android.activity.login;

import com.velvadex.android.config.BaseFragment;

public class PersonalizationUserFragment extends BaseFragment {
}
