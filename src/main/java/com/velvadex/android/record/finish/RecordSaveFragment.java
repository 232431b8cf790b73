package com.velvadex.android.record.finish;

import com.velvadex.android.config.BaseFragment;

/**
 * Listed in FragmentModule; no screen of the program opens it.
 */
public class RecordSaveFragment extends BaseFragment {
}
