package com.velvadex.android.event.type;

/**
 * Posted after the user has logged in.
 */
public class LoginEvent {
}
