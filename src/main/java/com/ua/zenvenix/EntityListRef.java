/*
 * A parcelable reference to a list rather than to one entity.
 */
package com.ua.zenvenix;

import android.os.Parcelable;

public interface EntityListRef<T> extends Reference, Parcelable {
}
