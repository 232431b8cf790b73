package com.ua.zenvenix.authentication;

public interface FilemobileCredentialManager {
}
