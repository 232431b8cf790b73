/*
 * Builds analytics parameter maps for the notification inbox and hands them to AnalyticsManager.
 * Click and delete events carry the row position, the notification's category when its analytic
 * data contains one, and its body deep link. The inbox view event carries the current PENDING,
 * UNREAD and READ counts, which it queries through NotificationInboxManager. Both dependencies are
 * field-injected, so they must be set before any tracking call.
 */
package com.velvadex.android.notification.inbox;

import com.velvadex.android.analytics.AnalyticsManager;

import io.uacf.inbox.sdk.model.UacfNotification;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class NotificationInboxTrackerManager {

    @Inject
    NotificationInboxManager notificationInboxManager;

    @Inject
    AnalyticsManager analyticsManager;

    /**
     * The same text serves as the lookup key in the analytic data and as the name of the output
     * parameter.
     */
    private static final String NOTIFICATION_INBOX_CATEGORY = "notification_category";

    public enum EventType {
        CLICKED,
        DELETED
    }

    public void trackNotificationInboxEvent(UacfNotification notification, int rowPosition, EventType eventType) {


        Map<String, Object> inboxParams = getEventDimensions(notification, rowPosition);
        // Event types other than CLICKED and DELETED fall to the default branch and send nothing.
        switch (eventType) {
            case CLICKED:
                analyticsManager.trackNotificationInboxClick(inboxParams, notification.getBodyDeepLink());
                break;
            case DELETED:
                analyticsManager.trackNotificationInboxDeleted(inboxParams, notification.getBodyDeepLink());
                break;
            default:
                break;
        }

    }

    public void trackViewNotificationInbox() {

        Map<String, Object> inboxParams = getViewDimensions();

        analyticsManager.trackViewNotificationInbox(inboxParams);
    }


    private Map<String, Object> getEventDimensions(UacfNotification notification, int rowPosition) {

        Map<String, Object> inboxParams = new HashMap<>();


        inboxParams.put("notification_position", rowPosition);
        // The analytic object and its data map can each be absent. The category is added only when
        // its key is present, so the map may hold only the position.
        if (notification.getAnalytic() != null
                && notification.getAnalytic().getData() != null
                && notification.getAnalytic().getData().containsKey(NOTIFICATION_INBOX_CATEGORY)) {
            inboxParams.put("notification_category", notification.getAnalytic().getData().get(NOTIFICATION_INBOX_CATEGORY));
        }

        return inboxParams;
    }

    /**
     * Runs three count queries each time it is called, so the values reflect the inbox state at
     * the moment the view is tracked.
     */
    private Map<String, Object> getViewDimensions() {

        Map<String, Object> inboxParams = new HashMap<>();

        inboxParams.put("notification_pending_count",
                notificationInboxManager.getCountForStates("PENDING"));

        inboxParams.put("notification_unread_count",
                notificationInboxManager.getCountForStates("UNREAD"));

        inboxParams.put("notification_read_count",
                notificationInboxManager.getCountForStates("READ"));

        return inboxParams;
    }
}
