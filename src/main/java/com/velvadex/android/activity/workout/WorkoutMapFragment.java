/*
 * Declares a fragment that inherits everything from BaseFragment and adds nothing.
 */
package com.velvadex.android.activity.workout;

import com.velvadex.android.config.BaseFragment;

public class WorkoutMapFragment extends BaseFragment {
}
