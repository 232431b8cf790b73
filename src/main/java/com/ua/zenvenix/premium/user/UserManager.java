package com.ua.zenvenix.premium.user;

/**
 * The user manager that the app injects.
 */
public interface UserManager extends com.ua.zenvenix.user.UserManager {
}
