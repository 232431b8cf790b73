/*
 * Declares a BaseFragment subclass that adds no fields or methods.
 */
package com.velvadex.android.activity.challenge.groupchallengecreate.view;

import com.velvadex.android.config.BaseFragment;

public class CreateChallengeFragment extends BaseFragment {
}
