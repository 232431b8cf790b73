package com.ua.zenvenix.premium.usertosacceptance;

/**
 * No call of the app goes through this manager yet; it is provided so the graph holds one.
 */
public class UserTosAcceptanceManagerImpl implements UserTosAcceptanceManager {
}
