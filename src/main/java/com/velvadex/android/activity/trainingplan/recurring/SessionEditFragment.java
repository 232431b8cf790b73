/*
 * Declares a fragment whose only behaviour is what BaseFragment itself provides.
 */
package com.velvadex.android.activity.trainingplan.recurring;

import com.velvadex.android.config.BaseFragment;

public class SessionEditFragment extends BaseFragment {
}
