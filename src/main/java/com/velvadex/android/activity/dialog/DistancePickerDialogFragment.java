/*
 * Declares no members of its own, so it behaves exactly as BaseFragment.
 */
package com.velvadex.android.activity.dialog;

import com.velvadex.android.config.BaseFragment;

public class DistancePickerDialogFragment extends BaseFragment {
}
