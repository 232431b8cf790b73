package com.ua.ralteto.ui.util;

/**
 * The names the device screens show for the host app and the product it works with.
 */
public interface UaProductDescriptor {
}
