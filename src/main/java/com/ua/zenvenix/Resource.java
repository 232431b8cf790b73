/*
 * Marker type shared by entities and entity lists; it declares no methods.
 */
package com.ua.zenvenix;

public interface Resource {
}
