package com.velvadex.android.activity.format;

import java.util.Locale;

import javax.inject.Inject;

/**
 * Normalises an e-mail address as typed: no surrounding spaces, lower case.
 */
public class EmailFormat extends BaseFormat {

    @Inject
    public EmailFormat() {
    }

    public String format(String email) {
        return email == null ? null : email.trim().toLowerCase(Locale.US);
    }
}
