/*
 * Declares a BaseFragment subclass that adds no fields or methods.
 */
package com.velvadex.android.activity.coaching;

import com.velvadex.android.config.BaseFragment;

public class CoachingSetupFragment extends BaseFragment {
}
