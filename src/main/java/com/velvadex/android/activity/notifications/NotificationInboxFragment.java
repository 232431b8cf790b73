/*
 * Lists inbox notifications in a ListView through NotificationInboxAdapter, with an empty-state
 * text when there are none. On each resume it sets the title, reloads all notifications from
 * NotificationInboxManager and tracks a view of the inbox. A tap updates the tapped notification
 * with "READ" and tracks a click. A long press deletes it by engagement id and tracks the delete
 * only if the manager reports success. After either gesture the whole list is reloaded from the
 * manager rather than changed in place.
 */
package com.velvadex.android.activity.notifications;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.velvadex.android.R;
import com.velvadex.android.activity.notifications.adapters.NotificationInboxAdapter;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.notification.inbox.NotificationInboxManager;
import com.velvadex.android.notification.inbox.NotificationInboxTrackerManager;

import io.uacf.inbox.sdk.model.UacfNotification;

import javax.inject.Inject;

/**
 * The notification inbox (toolbar icon), newest first as the inbox keeps them. A tap marks one
 * read; a long press deletes it.
 */
public class NotificationInboxFragment extends BaseFragment {
    @Inject
    NotificationInboxManager notificationInboxManager;
    @Inject
    NotificationInboxTrackerManager notificationInboxTrackerManager;

    /**
     * Created in onCreateViewSafe; onResumeSafe and both listeners use it, so the view must exist
     * before they run.
     */
    private NotificationInboxAdapter adapter;
    private TextView emptyView;

    public static Bundle createArgs() {
        return new Bundle();
    }

    @Override
    public String getAnalyticsKey() {
        return "notification_inbox";
    }

    @Override
    public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_notification_inbox, container, false);
        ListView listView = (ListView) layout.findViewById(R.id.notification_inbox_list);
        adapter = new NotificationInboxAdapter(getActivity());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                UacfNotification notification = (UacfNotification) adapter.getItem(position);
                // Passes the row's position and the list size as they were before the reload
                // below.
                notificationInboxManager.updateNotification(notification, "READ", position, adapter.getCount());
                notificationInboxTrackerManager.trackNotificationInboxEvent(notification, position,
                        NotificationInboxTrackerManager.EventType.CLICKED);
                adapter.setNotifications(notificationInboxManager.getAllNotifications());
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                UacfNotification notification = (UacfNotification) adapter.getItem(position);
                // A delete the manager reports as failed is not tracked, but the list is still
                // reloaded.
                if (notificationInboxManager.deleteNotification(notification.getEngagementId())) {
                    notificationInboxTrackerManager.trackNotificationInboxEvent(notification, position,
                            NotificationInboxTrackerManager.EventType.DELETED);
                }
                adapter.setNotifications(notificationInboxManager.getAllNotifications());
                // Returning true consumes the long press, so the tap listener does not also fire
                // for it.
                return true;
            }
        });
        emptyView = (TextView) layout.findViewById(R.id.notification_inbox_empty);
        // The ListView shows this text in place of rows whenever the adapter's count is zero.
        listView.setEmptyView(emptyView);
        return layout;
    }

    @Override
    public void onResumeSafe() {
        getHostActivity().setContentTitle(R.string.notification_inbox_title);
        adapter.setNotifications(notificationInboxManager.getAllNotifications());
        notificationInboxTrackerManager.trackViewNotificationInbox();
    }
}
