package com.velvadex.android.event.type;

/**
 * Posted after a new account has been created.
 */
public class UserCreateEvent {
}
