package com.velvadex.android.activity.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import com.velvadex.android.AppDriver;
import com.velvadex.android.R;
import com.velvadex.android.activity.core.HostActivity;
import com.velvadex.android.activity.settings.SettingsFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class TireSizeDialogTest {

    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        app = AppDriver.start();
        String email = "tia" + System.nanoTime() + "@example.com";
        app.createUser(email, "secret1", "Tia", "Moe");
        app.signIn(email, "secret1");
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
        HostActivity settings = app.show(SettingsFragment.class, SettingsFragment.createArgs());
        AlertDialog dialog = openTireSizes(settings);
        assertEquals(-1, dialog.getListView().getCheckedItemPosition());
        assertEquals("700x25c", dialog.getListView().getAdapter().getItem(3));
        shadowOf(dialog).clickOnItem(3);
        AppDriver.idle();
        assertFalse(dialog.isShowing());
        assertEquals(true, AppDriver.texts(settings.findViewById(R.id.bikeTires)).endsWith("700x25c\n"));

        settings.finish();
        settings = app.show(SettingsFragment.class, SettingsFragment.createArgs());
        assertEquals(true, AppDriver.texts(settings.findViewById(R.id.bikeTires)).endsWith("700x25c\n"));
        assertEquals(3, openTireSizes(settings).getListView().getCheckedItemPosition());
    }
}
