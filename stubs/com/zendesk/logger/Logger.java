// Stand-in for the Zendesk SDK's logger switch.
package com.zendesk.logger;

public final class Logger {
    private static volatile boolean loggable;

    public static void setLoggable(boolean isLoggable) {
        loggable = isLoggable;
    }

    public static boolean isLoggable() {
        return loggable;
    }
}
