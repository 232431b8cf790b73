/*
 * Checks that an older settings.db is upgraded while keeping its values. The test writes a minimal
 * version-17 database before any user exists. It then signs in, opens Settings, checks what the
 * screen shows, and reads the stored version back.
 */
package com.velvadex.android.dal.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;

import com.velvadex.android.AppDriver;
import com.velvadex.android.R;
import com.velvadex.android.activity.components.SettingItem.SettingSwitchItem;
import com.velvadex.android.activity.core.HostActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class SettingsDatabaseTest {

    @Rule
    public final AppDriver app = new AppDriver();

    @Test
    public void anOlderDatabaseIsUpgradedKeepingItsSettings() {
        // settings.db as an older version left it: the record settings with a 10 s countdown, no POI table
        File file = RuntimeEnvironment.getApplication().getDatabasePath("settings.db");
        // The databases directory may not exist before the app first opens a database.
        file.getParentFile().mkdirs();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
        // Only the two columns the test checks; version 17 marks the file as older than the app's
        // schema.
        old.execSQL("CREATE TABLE recordSettings (id INTEGER PRIMARY KEY AUTOINCREMENT, screenOn BOOLEAN, delayStartMs BIGINT)");
        old.execSQL("INSERT INTO recordSettings (screenOn, delayStartMs) VALUES (1, 10000)");
        old.setVersion(17);
        old.close();

        HostActivity settings = (HostActivity) app.signInNewUser("Ola", "Dee");
        app.openDrawerRow(settings, "Settings");
        String texts = AppDriver.texts(settings.getWindow().getDecorView());
        // The stored 10000 ms delay must appear as the ten-seconds label under "Record Countdown".
        assertTrue(texts, texts.contains("Record Countdown\n" + settings.getString(R.string.tenSeconds) + "\n"));
        assertTrue(((SettingSwitchItem) settings.findViewById(R.id.screenOn)).isChecked());
        // The POI toggle is on although the old file had no POI data, so the upgrade must supply a
        // checked value.
        assertTrue(((SettingSwitchItem) settings.findViewById(R.id.poiToggle)).isChecked());

        SQLiteDatabase upgraded = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        // Opening the database through the app must raise its version from 17 to 21.
        assertEquals(21, upgraded.getVersion());
        upgraded.close();
    }
}
