/*
 * Declares a BaseFragment subclass that adds no fields or methods.
 */
package com.velvadex.android.activity.challenge.leaderboard;

import com.velvadex.android.config.BaseFragment;

public class LeaderBoardFragment extends BaseFragment {
}
