/*
 * Maps an API privacy id to a Privacy; unknown ids give PRIVATE.
 */
package com.ua.zenvenix.privacy;

public final class PrivacyHelper {

    public static Privacy getPrivacyFromId(int id) {
        return new Privacy(Privacy.Level.fromId(id));
    }

}
