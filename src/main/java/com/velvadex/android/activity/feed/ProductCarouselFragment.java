/*
 * Declares a fragment that adds nothing to BaseFragment.
 */
package com.velvadex.android.activity.feed;

import com.velvadex.android.config.BaseFragment;

public class ProductCarouselFragment extends BaseFragment {
}
