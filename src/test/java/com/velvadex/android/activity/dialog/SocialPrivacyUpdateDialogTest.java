/*
 * Shows a SocialPrivacyUpdateDialog over a host activity and checks which listener callbacks its
 * buttons and a cancel trigger. The show helper builds a fresh dialog each time and wires a
 * listener that appends to the shared answers buffer. It then shows the dialog, idles, and returns
 * the platform dialog Robolectric saw last. Each press adds to one accumulated string, which is
 * checked once at the end.
 */
package com.velvadex.android.activity.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.velvadex.android.AppDriver;
import com.velvadex.android.activity.core.HostActivity;
import com.velvadex.android.activity.feed.FeedTesting;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** No line of the program shows this dialog (README: classes reached only by their tests), so the test shows it. */
public class SocialPrivacyUpdateDialogTest extends FeedTesting {

    /**
     * Collects callback names in firing order across every dialog shown in one test. A cancel that
     * calls neither listener method leaves no trace, which is how the final assertion tells it
     * apart from a button press.
     */
    private final StringBuilder answers = new StringBuilder();

    private AlertDialog show(HostActivity host) {
        SocialPrivacyUpdateDialog dialog = SocialPrivacyUpdateDialog.newInstance();
        dialog.setListener(new SocialPrivacyUpdateDialog.Listener() {
            @Override
            public void onAccept() {
                answers.append("accept;");
            }

            @Override
            public void onDeny() {
                answers.append("deny;");
            }
        });
        dialog.show(host.getSupportFragmentManager(), "SocialPrivacyUpdateDialog");
        // Showing a DialogFragment commits a fragment transaction that does not run at once.
        // Idling first lets getLatestDialog return this dialog rather than an earlier one.
        AppDriver.idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void yesAcceptsNoDeniesAndATouchOutsideAnswersNothing() {
        HostActivity host = (HostActivity) app.loginIntro();
        AlertDialog dialog = show(host);
        assertTrue(AppDriver.texts(dialog.getWindow().getDecorView()).contains("Privacy Update"));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.idle();
        assertFalse(dialog.isShowing());
        show(host).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppDriver.idle();
        show(host).cancel();
        AppDriver.idle();
        // Three dialogs were shown but only two answers were recorded, so the cancel of the third
        // called neither onAccept nor onDeny.
        assertEquals("accept;deny;", answers.toString());
    }
}
