/*
 * Turns bytes into uppercase hex, two characters per byte with the high nibble first; null gives
 * an empty string.
 */
package com.ua.qualevel.core.util;

public class AtlasUtil {

    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    public static String byteArrayToHexString(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        char[] chars = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            // The mask drops sign extension: byte -1 shifts to -1 and masks to 15, so it prints as
            // FF.
            chars[i * 2] = HEX[(bytes[i] >> 4) & 0x0F];
            chars[i * 2 + 1] = HEX[bytes[i] & 0x0F];
        }
        return new String(chars);
    }
}
