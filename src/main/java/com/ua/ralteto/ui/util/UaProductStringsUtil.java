package com.ua.ralteto.ui.util;

/**
 * Builds the device screens' texts from the product descriptor that the app sets at start.
 */
public class UaProductStringsUtil {

    private static UaProductDescriptor uaProductDescriptor;

    public static void setUaProductDescriptor(UaProductDescriptor descriptor) {
        uaProductDescriptor = descriptor;
    }

    public static UaProductDescriptor getUaProductDescriptor() {
        return uaProductDescriptor;
    }

    /**
     * Replaces {app} and {product} in the template with the descriptor's names.
     */
    public static String format(String template) {
        if (uaProductDescriptor == null || template == null) {
            return template;
        }
        return template.replace("{app}", uaProductDescriptor.getAppName())
                .replace("{product}", uaProductDescriptor.getProductName());
    }
}
