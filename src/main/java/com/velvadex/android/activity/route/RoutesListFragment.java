/*
 * Declares a fragment class that adds no members to BaseFragment.
 */
package com.velvadex.android.activity.route;

import com.velvadex.android.config.BaseFragment;

public class RoutesListFragment extends BaseFragment {
}
