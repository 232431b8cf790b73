/*
 * A parcelable reference to one entity, typed by the entity it names.
 */
package com.ua.zenvenix;

import android.os.Parcelable;

public interface EntityRef<T> extends Reference, Parcelable {
}
