package com.ua.zenvenix.authentication;

public class OAuth2CredentialsImpl {
}
