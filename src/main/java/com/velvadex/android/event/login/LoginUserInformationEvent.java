package com.velvadex.android.event.login;

/**
 * Posted when sign-up finds the e-mail already in use, so that the login screen can fill it in.
 */
public class LoginUserInformationEvent {
    private final String email;

    public LoginUserInformationEvent(String email) {
        this.email = email;
    }

    public String getEmail() {
        return email;
    }
}
