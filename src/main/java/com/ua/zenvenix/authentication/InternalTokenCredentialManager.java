package com.ua.zenvenix.authentication;

public interface InternalTokenCredentialManager {
}
