/*
 * Which credentials a request is signed with: user, client or none.
 */
package com.ua.zenvenix.authentication;

public enum AuthenticationType {
    USER,
    CLIENT,
    NONE
}
