package com.ua.zenvenix.authentication;

/**
 * No call of the app goes through this manager yet; it is provided so the graph holds one.
 */
public class FilemobileCredentialManagerImpl implements FilemobileCredentialManager {
}
