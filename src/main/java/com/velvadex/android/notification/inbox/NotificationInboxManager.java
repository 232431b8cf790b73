/*
 * Wraps the inbox SDK so callers can read, update, delete and count notifications, and keeps a
 * cached flag for whether the inbox feature is on. The constructor reads that flag once.
 * checkInboxStatusChanged reads it again and acts only when the value changed: it posts a sync
 * event when the inbox was turned on, and it purges the local notification import state when the
 * inbox was turned off. updateNotification sends a read report only after the SDK confirms the
 * state change.
 */
package com.velvadex.android.notification.inbox;

import com.velvadex.android.checker.FeatureChecker;
import com.velvadex.android.event.EventBus;
import com.velvadex.android.sync.engine.MmfEnqueueSyncEvent;
import com.velvadex.android.sync.engine.MmfSyncModes;
import com.velvadex.android.sync.engine.MmfSyncOpDelegate;

import io.uacf.inbox.sdk.UacfNotificationSdk;
import io.uacf.inbox.sdk.model.UacfNotification;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class NotificationInboxManager {

    private final UacfNotificationSdk notificationSdk;
    private final EventBus eventBus;
    /**
     * Holds the inbox feature flag. Only the constructor and checkInboxStatusChanged refresh it,
     * so it can lag behind the feature checker between those calls.
     */
    private boolean isInboxEnabled;
    private final FeatureChecker featureChecker;
    private final MmfSyncOpDelegate delegate;

    @Inject
    public NotificationInboxManager(UacfNotificationSdk notificationSdk, EventBus eventBus,
                                    FeatureChecker featureChecker, MmfSyncOpDelegate delegate) {
        this.notificationSdk = notificationSdk;
        this.eventBus = eventBus;
        this.featureChecker = featureChecker;
        this.delegate = delegate;

        // The flag is read here so that the first checkInboxStatusChanged call compares against
        // the real starting state and not the default false.
        updateInboxFeatureStatus(featureChecker);

    }

    public List<UacfNotification> getAllNotifications() {

        return notificationSdk.getAllNotifications();
    }

    /**
     * position and rowCount are used only in the read report that the SDK receives.
     */
    public void updateNotification(final UacfNotification notification, final String state, int position, int rowCount) {

        boolean isUpdated = notificationSdk.updateNotification(notification.getEngagementId(), state);

        // For example, moving a notification to "READ" when the SDK returns false sends no report,
        // and a move to any other state never reports.
        if (isUpdated && "READ".equals(state)) {
            notificationSdk.reportNotificationRead(notification.getEngagementId(), position, rowCount);
        }

    }

    /**
     * Gathers engagement ids in list order and sends them in a single SDK call. An empty list
     * passes an empty id list.
     */
    public void updateNotifications(List<UacfNotification> uacfNotifications, String state) {

        List<String> notificationUuidList = new ArrayList<>();
        for (UacfNotification uacfNotification : uacfNotifications) {
            notificationUuidList.add(uacfNotification.getEngagementId());
        }

        notificationSdk.updateNotifications(notificationUuidList, state);
    }

    /**
     * This overload selects notifications by their current state instead of by id, and passes both
     * states straight to the SDK.
     */
    public void updateNotifications(String fromState, String toState) {

        notificationSdk.updateNotifications(fromState, toState);
    }

    public boolean deleteNotification(String notificationToDeleteId) {

        return notificationSdk.deleteNotification(notificationToDeleteId);
    }

    public int getCountForStates(String state) {
        return notificationSdk.getCountForStates(state);
    }

    public void setLimitPriorityToOnePerCategory(boolean shouldLimitPriority) {

        notificationSdk.setLimitPriorityToOnePerCategory(shouldLimitPriority);
    }

    public void checkInboxStatusChanged() {

        // sync when the inbox got enabled, purge local data when it got disabled
        boolean tempInbox = isInboxEnabled;
        updateInboxFeatureStatus(featureChecker);
        // For example, a flag that was true and is now false purges local data, and an unchanged
        // value does nothing.
        if (isInboxEnabled != tempInbox) {
            if (isInboxEnabled) {
                eventBus.postAsync(new MmfEnqueueSyncEvent());
            } else {
                purgeDatabaseData();
            }
        }
    }

    /**
     * Clears sync state only for the ImportNotification import mode.
     */
    public void purgeDatabaseData() {

        delegate.purgeStateForImportModes(MmfSyncModes.ImportNotification);
    }

    private void updateInboxFeatureStatus(FeatureChecker featureChecker) {

        isInboxEnabled = featureChecker.hasNotificationInboxFeature();
    }
}
