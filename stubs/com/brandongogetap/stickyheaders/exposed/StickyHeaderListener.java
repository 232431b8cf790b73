// Stand-in for the sticky-headers library's StickyHeaderListener: told when a header view is pinned
// to the top and when it is taken off again.
package com.brandongogetap.stickyheaders.exposed;

import android.view.View;

public interface StickyHeaderListener {
    void headerAttached(View headerView, int adapterPosition);

    void headerDetached(View headerView, int adapterPosition);
}
