// Stand-in for the inbox SDK's debug screen: lists the inbox (title, state, priority) with the count per state,
// and adds a test notification to it.
package io.uacf.inbox.ui.debug;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import io.uacf.inbox.sdk.UacfNotificationSdk;
import io.uacf.inbox.sdk.UacfNotificationSdkFactory;
import io.uacf.inbox.sdk.model.UacfNotification;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class NotificationInboxDevToolFragment extends Fragment {

    private UacfNotificationSdk notificationSdk;
    private TextView countsView;
    private ArrayAdapter<String> adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        notificationSdk = new UacfNotificationSdkFactory().newSdkInstance();

        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);

        Button addButton = new Button(getActivity());
        addButton.setText("Add test notification");
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int number = notificationSdk.getAllNotifications().size() + 1;
                notificationSdk.insertNotification(new UacfNotification(UUID.randomUUID().toString(), "UNREAD",
                        "test", false, "Test notification " + number, null, System.currentTimeMillis(), null));
                refresh();
            }
        });
        root.addView(addButton);

        countsView = new TextView(getActivity());
        root.addView(countsView);

        ListView listView = new ListView(getActivity());
        adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(adapter);
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        refresh();
        return root;
    }

    private void refresh() {
        List<String> rows = new ArrayList<>();
        for (UacfNotification notification : notificationSdk.getAllNotifications()) {
            rows.add(notification.getTitle() + " [" + notification.getState() + (notification.isPriority() ? ", priority" : "") + "]");
        }
        adapter.clear();
        adapter.addAll(rows);
        countsView.setText("PENDING " + notificationSdk.getCountForStates("PENDING")
                + "  UNREAD " + notificationSdk.getCountForStates("UNREAD")
                + "  READ " + notificationSdk.getCountForStates("READ"));
    }
}
