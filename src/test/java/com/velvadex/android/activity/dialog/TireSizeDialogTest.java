package com.velvadex.android.activity.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import com.velvadex.android.AppDriver;
import com.velvadex.android.R;
import com.velvadex.android.activity.core.HostActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class TireSizeDialogTest {

    private AppDriver app;
    private android.app.Activity home;

    @Before
    public void setUp() throws Exception {
        app = AppDriver.start();
        home = app.signInNewUser("Tia", "Moe");
    }

    /** The drawer's Settings row; Settings takes the place of the home screen in its activity. */
    private HostActivity openSettings() {
        app.openDrawerRow(home, "Settings");
        return (HostActivity) home;
    }

    @After
    public void tearDown() {
        app.stop();
    }

    private AlertDialog openTireSizes(HostActivity settings) {
        settings.findViewById(R.id.bikeTires).performClick();
        AppDriver.idle();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void aTappedSizeIsSavedShownAndSelectedNextTime() {
        HostActivity settings = openSettings();
        AlertDialog dialog = openTireSizes(settings);
        assertEquals(-1, dialog.getListView().getCheckedItemPosition());
        assertEquals("700x25c", dialog.getListView().getAdapter().getItem(3));
        shadowOf(dialog).clickOnItem(3);
        AppDriver.idle();
        assertFalse(dialog.isShowing());
        assertEquals(true, AppDriver.texts(settings.findViewById(R.id.bikeTires)).endsWith("700x25c\n"));

        settings = openSettings();
        assertEquals(true, AppDriver.texts(settings.findViewById(R.id.bikeTires)).endsWith("700x25c\n"));
        assertEquals(3, openTireSizes(settings).getListView().getCheckedItemPosition());
    }
}
