/*
 * Declares a BaseFragment subclass that adds no fields or methods.
 */
package com.velvadex.android.activity.activitytype;

import com.velvadex.android.config.BaseFragment;

public class ActivityTypesFragment extends BaseFragment {
}
