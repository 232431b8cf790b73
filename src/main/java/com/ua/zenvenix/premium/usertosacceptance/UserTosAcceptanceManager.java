package com.ua.zenvenix.premium.usertosacceptance;

/**
 * A user's acceptances of the terms of service. The app calls none of its operations.
 */
public interface UserTosAcceptanceManager {
}
