package com.velvadex.android.gear;

import com.velvadex.android.config.BaseFragment;

/**
 * A gear screen reached through the fragment graph.
 */
public class UserGearFragment extends BaseFragment {
}
