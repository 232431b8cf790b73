// Stand-in for the sticky-headers library's marker: an adapter item that sticks to the top.
package com.brandongogetap.stickyheaders.exposed;

public interface StickyHeader {
}
