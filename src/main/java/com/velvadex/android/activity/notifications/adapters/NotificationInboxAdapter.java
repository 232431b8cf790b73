/*
 * Backs the inbox ListView with its own copy of the notification list. setNotifications replaces
 * the whole copy and tells the list to redraw, and each row is a plain TextView showing its
 * notification's title.
 */
package com.velvadex.android.activity.notifications.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import io.uacf.inbox.sdk.model.UacfNotification;

/**
 * The rows of the notification inbox: one title per notification.
 */
public class NotificationInboxAdapter extends BaseAdapter {
    private final Context context;
    private final List<UacfNotification> notifications = new ArrayList<>();

    public NotificationInboxAdapter(Context context) {
        this.context = context;
    }

    public void setNotifications(List<UacfNotification> newNotifications) {
        notifications.clear();
        // A null list just empties the copy, so the screen shows its empty view.
        if (newNotifications != null) {
            notifications.addAll(newNotifications);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return notifications.size();
    }

    @Override
    public Object getItem(int position) {
        return notifications.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so it does not follow a notification across reloads.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused only when it is a TextView; anything else is replaced by a new
        // one.
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        row.setText(notifications.get(position).getTitle());
        return row;
    }
}
