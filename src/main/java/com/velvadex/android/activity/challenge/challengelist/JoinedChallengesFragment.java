/*
 * Declares a BaseFragment subclass that adds no fields or methods.
 */
package com.velvadex.android.activity.challenge.challengelist;

import com.velvadex.android.config.BaseFragment;

public class JoinedChallengesFragment extends BaseFragment {
}
