/*
 * Drives the login screens end to end through the AppDriver rule and a backend it seeds: email
 * login, required-field checks, wrong-password and offline messages, Facebook login for unknown,
 * linked and wrong-password accounts, and the forgot-password screen. Each click is followed by
 * AppDriver.idle() so that queued work finishes before views, toasts or dialogs are checked.
 * Dialog contents are compared as the text dialogTexts() returns: the message lines, then the OK
 * button label.
 */
package com.velvadex.android.activity.login;

import static com.velvadex.android.AppDriver.dialogTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.support.design.widget.TextInputLayout;
import android.widget.TextView;

import com.velvadex.android.AppDriver;
import com.velvadex.android.R;
import com.velvadex.android.activity.record.RecordFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp") // a screen tall enough for every drawer row
public class LoginFragmentTest {

    @Rule
    public final AppDriver app = new AppDriver();

    @Test
    public void emailLoginOpensTheHomeScreen() {
        // A freshly created user lands on the home screen, which holds RecordFragment.
        assertNotNull(AppDriver.fragment(app.signInNewUser("Ann", "Lee"), RecordFragment.class));
    }

    @Test
    public void emptyFieldsShowTheirErrorsAndTheDialog() {
        Activity login = app.loginScreen();
        // Both fields are empty, so both layouts get an error and the dialog lists both messages
        // in field order.
        login.findViewById(R.id.login).performClick();
        AppDriver.idle();

        assertEquals("Email is required.", ((TextInputLayout) login.findViewById(R.id.email_layout)).getError());
        assertEquals("Password is required.", ((TextInputLayout) login.findViewById(R.id.password_layout)).getError());
        assertEquals("Something doesn't look right.\n\nEmail is required.\nPassword is required.\nOK\n", dialogTexts());

        ((TextView) login.findViewById(R.id.email)).setText("someone@example.com");
        login.findViewById(R.id.login).performClick();
        AppDriver.idle();
        // The errors are worked out again on every click: once an email is present, its layout
        // error is cleared and the dialog lists only the password message.
        assertNull(((TextInputLayout) login.findViewById(R.id.email_layout)).getError());
        assertEquals("Something doesn't look right.\n\nPassword is required.\nOK\n", dialogTexts());
    }

    @Test
    public void wrongPasswordIsRefusedThenRetryAndOfflineShowsNoInternet() {
        // The user exists with password secret1, so only the typed password decides the outcome of
        // each attempt below.
        app.createUser("login.bo@example.com", "secret1", "Bo", "Ng");
        Activity login = app.loginScreen();
        ((TextView) login.findViewById(R.id.email)).setText("login.bo@example.com");
        ((TextView) login.findViewById(R.id.password)).setText("wrong1");

        login.findViewById(R.id.login).performClick();
        AppDriver.idle();
        // The first wrong password shows loginFailure, and a second attempt with the same password
        // shows loginFailureRetry instead.
        assertEquals(login.getString(R.string.loginFailure), ShadowToast.getTextOfLatestToast());
        login.findViewById(R.id.login).performClick();
        AppDriver.idle();
        assertEquals(login.getString(R.string.loginFailureRetry), ShadowToast.getTextOfLatestToast());

        // A null active network makes the device look offline. Even the correct password then
        // gives the noInternet toast, no activity is started and the login button stays visible.
        shadowOf((ConnectivityManager) login.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        ((TextView) login.findViewById(R.id.password)).setText("secret1");
        login.findViewById(R.id.login).performClick();
        AppDriver.idle();
        assertEquals(login.getString(R.string.noInternet), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertEquals(android.view.View.VISIBLE, login.findViewById(R.id.login).getVisibility());
    }

    @Test
    public void facebookLoginFindsTheLinkedAccountAndRefusesAWrongPassword() {
        // An unknown Facebook user has no account yet: the app asks for the missing details.
        Activity login = app.loginScreen();
        login.findViewById(R.id.login_with_facebook).performClick();
        SignUpFragmentTest.logInToFacebook("login.new@example.com", "fbpass1");
        assertNotNull(AppDriver.fragment(app.follow(), CompleteAccountFragment.class));

        // Sign-up with Facebook links the account, so a later Facebook login opens the home screen.
        SignUpFragmentTest.seedFacebookAccount("login.liz@example.com", "fbpass2", "Liz", "Ray", "04/15/1990", "female");
        // The seeded profile is picked up by the sign-up screen's Facebook button, and the new
        // account lands on personalization rather than on the home screen.
        app.tap(app.loginIntro(), R.id.login_intro_sign_up).findViewById(R.id.facebook).performClick();
        SignUpFragmentTest.logInToFacebook("login.liz@example.com", "fbpass2");
        AppDriver.idle();
        assertNotNull(AppDriver.fragment(app.follow(), PersonalizationUserFragment.class));
        login = app.loginScreen(); // the launcher opens the home screen: the user logs out first
        login.findViewById(R.id.login_with_facebook).performClick();
        SignUpFragmentTest.logInToFacebook("login.liz@example.com", "fbpass2");
        assertNotNull(AppDriver.fragment(app.follow(), RecordFragment.class));

        login = app.loginScreen();
        login.findViewById(R.id.login_with_facebook).performClick();
        // A wrong Facebook password is reported with the loginFacebookFailed dialog rather than a
        // toast.
        SignUpFragmentTest.logInToFacebook("login.liz@example.com", "wrong");
        assertEquals(login.getString(R.string.loginFacebookFailed) + "\nOK\n", dialogTexts());
        shadowOf((ConnectivityManager) login.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // Offline, the noInternet toast is checked straight after the click, with no idle step and
        // no login dialog to answer.
        login.findViewById(R.id.login_with_facebook).performClick();
        assertEquals(login.getString(R.string.noInternet), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void forgotPasswordRefusesAnEmptyEmailAndConfirmsAReset() {
        app.createUser("forgot.fay@example.com", "secret4", "Fay", "Lee");
        Activity help = app.tap(app.loginScreen(), R.id.forgot_password);

        // On this screen the error sits on the email TextView itself rather than on a
        // TextInputLayout.
        help.findViewById(R.id.submit).performClick();
        AppDriver.idle();
        assertEquals("Email is required.", ((TextView) help.findViewById(R.id.email)).getError().toString());
        assertEquals("Something doesn't look right.\n\nEmail is required.\nOK\n", dialogTexts());

        ((TextView) help.findViewById(R.id.email)).setText("forgot.fay@example.com");
        help.findViewById(R.id.submit).performClick();
        AppDriver.idle();
        // The confirmation names the address the reset was sent to.
        assertEquals("We sent password reset instructions to forgot.fay@example.com.\nOK\n", dialogTexts());
        // The screen stays open until the dialog's OK button is pressed, and pressing it then
        // finishes the screen.
        assertFalse(help.isFinishing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.idle();
        assertTrue(help.isFinishing());
    }
}
