package com.ua.qualevel.ui.debugtool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.*;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Switch;

import com.ua.qualevel.ui.R;
import com.ua.qualevel.ui.oobe.AtlasUpsellActivity;
import com.velvadex.android.AppDriver;
import com.velvadex.android.activity.dashboard.adapter.RecoveryViewHolderTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AtlasDebugToolActivityTest {

    private static void enter(RecyclerView list, int row, String identifier, boolean enabled) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        ViewGroup item = (ViewGroup) list.getLayoutManager().findViewByPosition(row);
        for (int i = 0; i < item.getChildCount(); i++) {
            if (item.getChildAt(i) instanceof EditText) {
                ((EditText) item.getChildAt(i)).setText(identifier);
            } else if (item.getChildAt(i) instanceof Switch) {
                ((Switch) item.getChildAt(i)).setChecked(enabled);
            }
        }
    }

    @Test
    public void hiddenEntryOfTheUpsellKeepsAddressesAndPodNamesAndDropsInvalidOnes() throws Exception {
        AppDriver app = AppDriver.start();
        Activity dashboard = RecoveryViewHolderTest.openWorkouts(app, app.signInNewUser("Ann", "Lee"));
        dashboard.findViewById(com.velvadex.android.R.id.footerAction).performClick();
        AtlasUpsellActivity upsell = (AtlasUpsellActivity) app.follow();
        assertEquals(View.INVISIBLE, upsell.findViewById(R.id.shoe_home_debug).getVisibility());
        for (int i = 0; i < 5; i++) {
            upsell.findViewById(R.id.shoe_debug_button).performClick();
        }
        assertEquals(View.VISIBLE, upsell.findViewById(R.id.shoe_home_debug).getVisibility());
        upsell.findViewById(R.id.shoe_home_debug).performClick();
        Intent started = shadowOf(upsell).getNextStartedActivity();
        assertEquals(AtlasDebugToolActivity.class.getName(), started.getComponent().getClassName());

        ActivityController<AtlasDebugToolActivity> tool = Robolectric.buildActivity(AtlasDebugToolActivity.class, started).setup();
        RecyclerView list = (RecyclerView) tool.get().findViewById(R.id.shoeFilterList);
        enter(list, 0, "00:11:22:AA:BB:CC", true);
        enter(list, 1, "UA Footpod 0A1B2C", false);
        enter(list, 2, "not an address", true);
        Switch hideAll = (Switch) tool.get().findViewById(R.id.filterAll);
        assertEquals("Hide all shoes", hideAll.getText().toString());
        hideAll.setChecked(true);
        tool.pause();

        SharedPreferences prefs = RuntimeEnvironment.getApplication()
                .getSharedPreferences("atlas_debug_shared_prefs_name", Context.MODE_PRIVATE);
        assertEquals("00:11:22:AA:BB:CC;true,UA Footpod 0A1B2C;false", prefs.getString("debug_devices_blob", null));
        assertTrue(prefs.getBoolean("should_filter_all_shoes", false));
        app.stop();
    }
}
