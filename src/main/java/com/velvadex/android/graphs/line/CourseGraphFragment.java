package com.velvadex.android.graphs.line;

import com.velvadex.android.config.BaseFragment;

/**
 * Screen for a course's graph. The program reaches it only through the fragment graph's injects
 * list, so it shows nothing of its own.
 */
public class CourseGraphFragment extends BaseFragment {
}
