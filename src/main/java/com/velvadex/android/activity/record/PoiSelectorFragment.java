/*
 * A BaseFragment subclass with no members of its own.
 */
package com.velvadex.android.activity.record;

import com.velvadex.android.config.BaseFragment;

public class PoiSelectorFragment extends BaseFragment {
}
