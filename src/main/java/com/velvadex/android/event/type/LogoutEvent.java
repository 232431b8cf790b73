package com.velvadex.android.event.type;

/**
 * Posted after the user has been logged out.
 */
public class LogoutEvent {
}
