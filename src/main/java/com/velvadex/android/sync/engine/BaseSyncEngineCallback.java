/*
 * Abstract scheduler callback that ignores progress and acts once a sync schedule completes. On
 * completion it logs and tracks rollout variants, then pushes two rollout-derived flags: one to
 * the educational UI and one to the notification inbox. Both fields are set by the inject adapter,
 * so onCompleted depends on injection having happened first.
 */
package com.velvadex.android.sync.engine;

import com.velvadex.android.notification.inbox.NotificationInboxManager;
import com.velvadex.android.rollout.RolloutManager;
import com.ua.qualevel.ui.AtlasUiManager;
import com.fennora.sync.engine.UacfScheduleFinishedInfo;
import com.fennora.sync.engine.UacfScheduleProgressInfo;
import com.fennora.sync.engine.UacfSchedulerEngine;

import javax.inject.Inject;

public abstract class BaseSyncEngineCallback implements UacfSchedulerEngine.Callbacks<MmfSyncGroup> {
    @Inject
    RolloutManager rolloutManager;
    @Inject
    NotificationInboxManager notificationInboxManager;

    @Override
    public void onProgress(UacfScheduleProgressInfo<MmfSyncGroup> uacfScheduleProgressInfo) {

    }

    @Override
    public void onCompleted(UacfScheduleFinishedInfo<MmfSyncGroup> syncFinishedInfo) {
        rolloutManager.logAllVariants();
        rolloutManager.trackRolloutUserProperties();

        // The flag is true only when the user's variant for that experiment name equals "control";
        // any other variant hides the last educational screen.
        AtlasUiManager.setShouldDisplayLastEducationalScreen(rolloutManager.variantNameEquals("mmf-android-cha-edu-17-11", "control"));

        // for notification inbox
        notificationInboxManager.setLimitPriorityToOnePerCategory(rolloutManager.shouldEnableNotificationInboxPhase2());
    }
}
