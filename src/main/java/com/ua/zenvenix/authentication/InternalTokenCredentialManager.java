package com.ua.zenvenix.authentication;

/**
 * Service tokens the app holds for internal APIs. The app calls none of its operations.
 */
public interface InternalTokenCredentialManager {
}
