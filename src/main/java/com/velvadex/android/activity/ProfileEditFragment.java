/*
 * Declares a BaseFragment subclass that adds no fields or methods.
 */
package com.velvadex.android.activity;

import com.velvadex.android.config.BaseFragment;

public class ProfileEditFragment extends BaseFragment {
}
