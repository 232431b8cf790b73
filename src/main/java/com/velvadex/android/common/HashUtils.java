/*
 * Turns text into its MD5 digest in hexadecimal form.
 */
package com.velvadex.android.common;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Hash helpers.
 */
public class HashUtils {

    /**
     * @return the MD5 hash of the UTF-8 text as 32 lower-case hex digits
     */
    public static String md5(String text) {
        try {
            // MD5 is one of the digests every Java platform must provide.
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] hash = digest.digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder(hash.length * 2);
            for (byte b : hash) {
                // Masking with 0xff maps the signed byte to 0 through 255, and %02x pads it to two
                // digits, so byte -1 gives "ff" and 10 gives "0a"; 16 bytes give 32 characters.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException("MD5 is not available.", e);
        }
    }
}
