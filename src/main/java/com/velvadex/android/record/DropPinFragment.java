package com.velvadex.android.record;

import com.velvadex.android.config.BaseFragment;

/**
 * Listed in FragmentModule; no screen of the program opens it.
 */
public class DropPinFragment extends BaseFragment {
}
