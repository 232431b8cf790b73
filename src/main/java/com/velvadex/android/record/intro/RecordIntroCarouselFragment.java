package com.velvadex.android.record.intro;

import com.velvadex.android.config.BaseFragment;

/**
 * Listed in FragmentModule; no screen of the program opens it.
 */
public class RecordIntroCarouselFragment extends BaseFragment {
}
