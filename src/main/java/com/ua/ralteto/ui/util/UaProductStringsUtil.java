package com.ua.ralteto.ui.util;

/**
 * Holds the product descriptor that the app sets at start, for the device screens' texts.
 */
public class UaProductStringsUtil {

    public static void setUaProductDescriptor(UaProductDescriptor descriptor) {
    }
}
