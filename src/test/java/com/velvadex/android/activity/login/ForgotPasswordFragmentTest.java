package com.velvadex.android.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.TextView;

import com.velvadex.android.AppDriver;
import com.velvadex.android.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordFragmentTest {

    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        app = AppDriver.start();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void emptyEmailIsRefusedAndAResetIsConfirmed() {
        app.createUser("forgot.fay@example.com", "secret4", "Fay", "Lee");
        Activity login = LoginFragmentTest.loginScreen(app);
        login.findViewById(R.id.forgot_password).performClick();
        AppDriver.idle();
        Activity help = app.follow();

        help.findViewById(R.id.submit).performClick();
        AppDriver.idle();
        assertEquals("Email is required.", ((TextView) help.findViewById(R.id.email)).getError().toString());
        assertEquals("Something doesn't look right.\n\nEmail is required.\nOK\n", dialogTexts());

        ((TextView) help.findViewById(R.id.email)).setText("forgot.fay@example.com");
        help.findViewById(R.id.submit).performClick();
        AppDriver.idle();
        assertEquals("We sent password reset instructions to forgot.fay@example.com.\nOK\n", dialogTexts());
        assertFalse(help.isFinishing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.idle();
        assertTrue(help.isFinishing());
    }

    private static String dialogTexts() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? AppDriver.texts(dialog.getWindow().getDecorView()) : null;
    }
}
