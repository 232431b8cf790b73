/*
 * Reads an input stream in 4096-byte chunks into memory until read returns -1, then decodes all
 * the bytes at once as UTF-8.
 */
package com.ua.zenvenix.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class Streams {

    /**
     * Reads the stream to its end as UTF-8 text.
     */
    public static String readFully(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        // Decoding after the loop keeps multi-byte characters intact when they span chunk
        // boundaries.
        return out.toString("UTF-8");
    }
}
