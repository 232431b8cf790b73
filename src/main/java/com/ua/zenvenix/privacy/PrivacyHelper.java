package com.ua.zenvenix.privacy;

public final class PrivacyHelper {

    private PrivacyHelper() {
    }

    public static Privacy getPrivacyFromId(int id) {
        return new Privacy(Privacy.Level.fromId(id));
    }

}
