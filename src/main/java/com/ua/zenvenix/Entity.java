/*
 * An API resource that can hand out a typed reference to itself.
 */
package com.ua.zenvenix;

public interface Entity<R extends Reference> extends Resource {
    R getRef();
}
