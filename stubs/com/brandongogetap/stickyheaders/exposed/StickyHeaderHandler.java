// Stand-in for the sticky-headers library's StickyHeaderHandler: the adapter's items, in adapter
// order, so the layout manager can find the StickyHeader ones.
package com.brandongogetap.stickyheaders.exposed;

import java.util.List;

public interface StickyHeaderHandler {
    List<?> getAdapterData();
}
