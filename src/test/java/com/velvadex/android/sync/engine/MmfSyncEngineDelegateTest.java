/*
 * Checks the sync engine delegate after sign-in and on an enqueue event. Rollout variants are
 * seeded in UacfVariants before sign-in. The Startup sync must then leave a sync token for
 * ImportDataseries and turn on an inbox notification setting. The test then registers itself on
 * the record fragment's event bus and posts MmfEnqueueSyncEvent. It collects the
 * UacfScheduleFinishedInfo events its subscriber method receives.
 */
package com.velvadex.android.sync.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.fennora.sync.engine.UacfScheduleFinishedInfo;
import com.squareup.otto.Subscribe;
import com.velvadex.android.AppDriver;
import com.velvadex.android.activity.record.RecordFragment;
import com.velvadex.android.event.EventBus;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import io.uacf.inbox.internal.notification.Settings;

@RunWith(RobolectricTestRunner.class)
public class MmfSyncEngineDelegateTest {

    @Rule
    public final AppDriver app = new AppDriver();
    private final List<UacfScheduleFinishedInfo<?>> finished = new ArrayList<>();

    /**
     * Otto delivers each UacfScheduleFinishedInfo here only while the test is registered on the
     * bus; finished keeps them in arrival order.
     */
    @Subscribe
    public void onSyncFinished(UacfScheduleFinishedInfo<?> info) {
        finished.add(info);
    }

    private static SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * Finds a sync mode's token by scanning every sync-settings key for one ending in :sync_token_
     * plus the mode, whatever comes before the colon. It returns the first match's value, or null
     * when no key matches. The polling loop below treats null as not yet.
     */
    public static String token(String mode) {
        for (String key : prefs("sync-settings").getAll().keySet()) {
            if (key.endsWith(":sync_token_" + mode)) {
                return prefs("sync-settings").getString(key, null);
            }
        }
        return null;
    }

    @Test
    public void signInSyncAppliesTheRolloutsAndAnEnqueueEventRunsAForegroundSync() throws Exception {
        // Seeded before sign-in, so the variants are in place when the sign-in sync applies the
        // rollouts.
        prefs("UacfVariants").edit()
                .putString("mmf-android-cha-edu-17-11", "{\"rolloutName\":\"mmf-android-cha-edu-17-11\",\"variantName\":\"control\"}")
                .putString("mmf-android-nis-phase2", "{\"rolloutName\":\"mmf-android-nis-phase2\",\"variantName\":\"Phase2\"}")
                .commit();
        Activity home = app.signInNewUser("Syn", "Cer");
        // Idles up to five rounds, stopping as soon as the token appears.
        for (int i = 0; i < 5 && token("ImportDataseries") == null; i++) {
            AppDriver.idle();
        }

        // The sign-in's Startup sync ran the main sync op for the user, and its callback applied the rollouts.
        assertNotNull(token("ImportDataseries"));
        assertTrue(Settings.create(RuntimeEnvironment.getApplication()).getLimitPriorityToOntPerCategory());

        EventBus bus = ReflectionHelpers.getField(AppDriver.fragment(home, RecordFragment.class), "eventBus");
        bus.register(this);
        bus.postAsync(new MmfEnqueueSyncEvent());
        for (int i = 0; i < 5 && finished.isEmpty(); i++) {
            AppDriver.idle();
        }
        // Unregistered before asserting, so later events no longer reach finished.
        bus.unregister(this);
        // The single enqueue event must produce exactly one finished schedule, in the Foreground
        // group with status OK.
        assertEquals(1, finished.size());
        assertEquals(MmfSyncGroup.Foreground, finished.get(0).getScheduleGroup());
        assertEquals("OK", finished.get(0).getStatusMessage());
    }
}
