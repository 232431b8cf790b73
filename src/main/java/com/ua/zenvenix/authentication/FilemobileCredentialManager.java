package com.ua.zenvenix.authentication;

/**
 * Upload credentials for the video host. The app calls none of its operations.
 */
public interface FilemobileCredentialManager {
}
