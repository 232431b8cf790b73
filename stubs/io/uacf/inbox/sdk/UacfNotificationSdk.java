// Stand-in for the notification-inbox SDK (its server can't be had): the inbox is a JSON list in the app's
// SharedPreferences, given newest first with the inbox Settings' priority limits applied: at most
// maxPriorityCount priority entries and, when limited, one per category.
package io.uacf.inbox.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.uacf.core.interfaces.UacfClientEventsCallback;
import io.uacf.inbox.internal.notification.Settings;
import io.uacf.inbox.sdk.model.UacfNotification;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class UacfNotificationSdk {

    private static final String PREFS = "UacfNotifications";
    private static final String KEY_NOTIFICATIONS = "notifications";
    private static final Type LIST_TYPE = new TypeToken<ArrayList<UacfNotification>>() {}.getType();

    private final SharedPreferences prefs;
    private final Settings settings;
    private final UacfClientEventsCallback clientEventsCallback;
    private final Gson gson = new Gson();

    UacfNotificationSdk(Context context, UacfClientEventsCallback clientEventsCallback) {
        this.prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        this.settings = Settings.create(context);
        this.clientEventsCallback = clientEventsCallback;
    }

    public synchronized List<UacfNotification> getAllNotifications() {
        List<UacfNotification> notifications = read();
        Collections.sort(notifications, new Comparator<UacfNotification>() {
            @Override
            public int compare(UacfNotification a, UacfNotification b) {
                return Long.compare(b.getCreatedAt(), a.getCreatedAt());
            }
        });
        int maxPriority = settings.getMaxPriorityCount();
        boolean onePerCategory = settings.getLimitPriorityToOntPerCategory();
        Set<String> categoriesWithPriority = new HashSet<>();
        int priorityCount = 0;
        for (UacfNotification notification : notifications) {
            if (!notification.isPriority()) {
                continue;
            }
            boolean overMax = maxPriority >= 0 && priorityCount >= maxPriority;
            boolean repeatsCategory = onePerCategory && !categoriesWithPriority.add(notification.getCategory());
            if (overMax || repeatsCategory) {
                notification.setPriority(false);
            } else {
                priorityCount++;
            }
        }
        // priority entries first, each part still newest first
        notifications.sort((a, b) -> Boolean.compare(b.isPriority(), a.isPriority()));
        return notifications;
    }

    public synchronized void insertNotification(UacfNotification notification) {
        List<UacfNotification> notifications = read();
        notifications.add(notification);
        save(notifications);
    }

    public synchronized boolean updateNotification(String engagementId, String state) {
        return setState(n -> n.getEngagementId().equals(engagementId), state);
    }

    public synchronized void updateNotifications(List<String> engagementIds, String state) {
        setState(n -> engagementIds.contains(n.getEngagementId()), state);
    }

    public synchronized void updateNotifications(String fromState, String toState) {
        setState(n -> fromState.equals(n.getState()), toState);
    }

    /** Sets the state of the entries that match and keeps the list; whether any matched. */
    private boolean setState(java.util.function.Predicate<UacfNotification> which, String state) {
        List<UacfNotification> notifications = read();
        boolean any = false;
        for (UacfNotification notification : notifications) {
            if (which.test(notification)) {
                notification.setState(state);
                any = true;
            }
        }
        save(notifications);
        return any;
    }

    public synchronized boolean deleteNotification(String engagementId) {
        List<UacfNotification> notifications = read();
        Iterator<UacfNotification> iterator = notifications.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().getEngagementId().equals(engagementId)) {
                iterator.remove();
                save(notifications);
                return true;
            }
        }
        return false;
    }

    public synchronized int getCountForStates(String state) {
        int count = 0;
        for (UacfNotification notification : read()) {
            if (state.equals(notification.getState())) {
                count++;
            }
        }
        return count;
    }

    public void setLimitPriorityToOnePerCategory(boolean limitPriorityToOnePerCategory) {
        settings.setLimitPriorityToOntPerCategory(limitPriorityToOnePerCategory);
    }

    public void reportNotificationRead(String engagementId, int position, int rowCount) {
        if (clientEventsCallback != null) {
            Map<String, Object> payload = new HashMap<>();
            payload.put("engagement_id", engagementId);
            payload.put("position", position);
            payload.put("row_count", rowCount);
            clientEventsCallback.reportEvent("notification_read", payload);
        }
    }

    private List<UacfNotification> read() {
        String json = prefs.getString(KEY_NOTIFICATIONS, null);
        List<UacfNotification> notifications = json != null ? gson.<List<UacfNotification>>fromJson(json, LIST_TYPE) : null;
        return notifications != null ? notifications : new ArrayList<UacfNotification>();
    }

    private void save(List<UacfNotification> notifications) {
        prefs.edit().putString(KEY_NOTIFICATIONS, gson.toJson(notifications, LIST_TYPE)).commit();
    }
}
