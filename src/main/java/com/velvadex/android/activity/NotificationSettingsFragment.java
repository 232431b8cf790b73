/*
 * Settings screen that turns push-notification registration on or off and lists the per-topic
 * subscriptions for the current registration. Toggling the enable switch runs GcmRegistrationTask
 * or GcmUnregistrationTask. A successful registration calls getSubscriptionData, which loads
 * subscriptions into the adapter through SubscriptionFetchCallback. Row switches send updates and
 * revert on failure. notificationsEnabled mirrors the switch, and ignoreNextSwitchToggle lets
 * code-driven setChecked calls refresh the views without starting another task. Several methods
 * set the visibility of errorText, listView, empty and disclaimer in step with each other.
 */
package com.velvadex.android.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.velvadex.android.R;
import com.velvadex.android.activity.components.EntityListAdapter;
import com.velvadex.android.activity.components.SettingItem.SettingSwitchItem;
import com.velvadex.android.common.UaExceptionHandler;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.dal.ExecutorTask;
import com.ua.zenvenix.CreateCallback;
import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.EntityListRef;
import com.ua.zenvenix.FetchCallback;
import com.ua.zenvenix.Reference;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.UaLog;
import com.ua.zenvenix.internal.gcm.GcmManager;
import com.ua.zenvenix.internal.notifications.NotificationApp;
import com.ua.zenvenix.internal.notifications.registration.NotificationRegistrationManager;
import com.ua.zenvenix.internal.notifications.subscription.NotificationSubscription;
import com.ua.zenvenix.internal.notifications.subscription.NotificationSubscriptionManager;
import com.ua.zenvenix.internal.notifications.subscription.NotificationSubscriptionPageRef;
import com.ua.zenvenix.premium.user.UserManager;
import com.ua.zenvenix.user.User;

import javax.inject.Inject;

public class NotificationSettingsFragment extends BaseFragment {

    /**
     * Filled by NotificationSettingsFragment$$InjectAdapter. onCreateSafe reads gcmManager, so
     * injection has to happen before it runs.
     */
    @Inject GcmManager gcmManager;
    @Inject NotificationSubscriptionManager notificationSubscriptionManager;
    @Inject NotificationRegistrationManager notificationRegistrationManager;
    @Inject UserManager userManager;
    @Inject UaExceptionHandler uaExceptionHandler;


    private SettingSwitchItem enableSwitch;
    /**
     * Starts from gcmManager.isGcmEnabled() in onCreateSafe, then follows the switch in the toggle
     * listener. onResumeSafe, updateSwitchTitle and GcmUnregistrationTask read it.
     */
    private boolean notificationsEnabled;
    /**
     * Set just before a programmatic setChecked so the listener only updates the views. The
     * listener clears it on its next call, so one flag suppresses exactly one listener run, and it
     * stays set until that run happens.
     */
    private boolean ignoreNextSwitchToggle;

    private TextView empty;
    private TextView disclaimer;
    private ListView listView;
    private TextView errorText;
    private NotificationSubscriptionAdapter subscriptionAdapter;

    /**
     * Returns an empty Bundle; the fragment reads no arguments.
     */
    public static Bundle createArgs(){
        return new Bundle();
    }

    /**
     * @return a unique string that represents a particular screen.
     */
    @Override
    public String getAnalyticsKey() {
        return "settings_push_notifications";
    }

    @Override
    public void onCreateSafe(Bundle savedInstanceState) {
        super.onCreateSafe(savedInstanceState);
        notificationsEnabled = gcmManager.isGcmEnabled();
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateViewSafe(LayoutInflater inflater,
                                    ViewGroup container,
                                    Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.notification_settings, container, false);
        getHostActivity().setContentTitle(R.string.pushNotification);

        enableSwitch = (SettingSwitchItem) view.findViewById(R.id.enabled);
        // The checked state is set before the listener is attached, so restoring the saved state
        // does not start a register or unregister task.
        enableSwitch.setChecked(notificationsEnabled);
        enableSwitch.setOnCheckedChangeListener(new PushNotificationOnToggleListener());
        errorText = (TextView)view.findViewById(R.id.errorText);

        subscriptionAdapter = new NotificationSubscriptionAdapter(getActivity());
        empty = (TextView)view.findViewById(R.id.empty);
        disclaimer = (TextView)view.findViewById(R.id.disclaimer);

        listView = (ListView)view.findViewById(R.id.gcm_listview);
        // The ListView shows empty whenever the adapter has no rows. That is why empty's text
        // switches between the loading and no-subscriptions strings.
        listView.setEmptyView(empty);
        listView.setAdapter(subscriptionAdapter);

        // Subscriptions are fetched only while enabled; otherwise the list stays empty and
        // onResumeSafe hides it.
        if (notificationsEnabled) {
            getSubscriptionData();
        }

        updateSwitchTitle();
        return view;
    }

    @Override
    public void onResumeSafe() {
        // Reapplies visibility from notificationsEnabled on each resume. Both branches show the
        // disclaimer; only the enabled branch shows the list.
        if (notificationsEnabled) {
            errorText.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            disclaimer.setVisibility(View.VISIBLE);
        } else {
            errorText.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            empty.setVisibility(View.GONE);
            disclaimer.setVisibility(View.VISIBLE);
        }
    }

    private class PushNotificationOnToggleListener implements CompoundButton.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(CompoundButton button, boolean isChecked) {
            // Updated before the flag check, so even code-driven toggles keep notificationsEnabled
            // equal to the switch state.
            notificationsEnabled = isChecked;
            // A user toggle starts a task. A flagged, code-driven toggle takes the branches below,
            // which only update the views.
            if (!ignoreNextSwitchToggle) {
                if (isChecked) {
                    errorText.setVisibility(View.GONE);
                    empty.setText(getActivity().getString(R.string.loading));
                    empty.setVisibility(View.VISIBLE);
                    disclaimer.setVisibility(View.GONE);

                    // Register for GCM
                    GcmRegistrationTask gcmRegistrationTask = new GcmRegistrationTask();
                    gcmRegistrationTask.execute();
                } else {
                    errorText.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                    empty.setVisibility(View.GONE);
                    disclaimer.setVisibility(View.VISIBLE);

                    // Unregister for GCM
                    GcmUnregistrationTask gcmUnregistrationTask = new GcmUnregistrationTask();
                    gcmUnregistrationTask.execute();
                }
            } else if (isChecked) {
                errorText.setVisibility(View.GONE);
                empty.setText(getActivity().getString(R.string.no_gcm_subscriptions));
                empty.setVisibility(View.VISIBLE);
                disclaimer.setVisibility(View.GONE);
            } else {
                errorText.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
                empty.setVisibility(View.GONE);
                disclaimer.setVisibility(View.VISIBLE);
            }

            // Cleared on every run, so a flag set for one code-driven toggle cannot swallow a
            // later user toggle.
            ignoreNextSwitchToggle = false;
            updateSwitchTitle();
        }
    }

    private class GcmRegistrationTask extends ExecutorTask<Void, Void, Boolean> {
        /**
         * The switch stays disabled until onPostExecute, so no second toggle can start during the
         * call. When this task comes from the listener the switch is already checked, so
         * setChecked(true) changes nothing and does not re-enter the listener.
         */
        @Override
        protected void onPreExecute() {
            // Preemptively set the UI
            enableSwitch.setEnabled(false);
            enableSwitch.setChecked(true);
        }

        /**
         * Registers the current user's id with the consumer app parsed from resources and the
         * project id. A UaException is reported and becomes false, which onPostExecute turns into
         * a revert.
         */
        @Override
        protected Boolean onExecute(Void... params) {
            // Register for GCM
            User user = userManager.getCurrentUser();
            try {
                gcmManager.enableGcmNotifications(
                        NotificationApp.parse(appContext.getString(R.string.gcm_consumer)),
                        user.getId(),
                        appContext.getResources()
                                .getString(R.string.googleApiProjectId),
                        notificationRegistrationManager);
            } catch (UaException e) {
                uaExceptionHandler.handleException("Could not register app/device for GCM Notifications", e);
                return false;
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // The fragment may be detached by the time the task finishes; in that case no views
            // are touched.
            if (isAdded()) {
                enableSwitch.setEnabled(true);
                if (result) {
                    // Success loads the subscriptions for the registration id that was just
                    // obtained.
                    getSubscriptionData();
                } else {
                    // register failed, leave things the way they are
                    ignoreNextSwitchToggle = true;
                    // Flagged, so the listener sets notificationsEnabled to false and shows the
                    // error view without starting an unregistration.
                    enableSwitch.setChecked(false);
                }
            }
        }
    }

    /**
     * Without a registration id there is nothing to query, so it shows the no-subscriptions text.
     * Otherwise it shows loading and requests the first page for that registration id.
     */
    private void getSubscriptionData() {
        if (gcmManager.getRegistrationId() == null) {
            empty.setText(getActivity().getString(R.string.no_gcm_subscriptions));
            empty.setVisibility(View.VISIBLE);
            disclaimer.setVisibility(View.GONE);
        } else {
            empty.setText(getActivity().getString(R.string.loading));
            empty.setVisibility(View.VISIBLE);
            disclaimer.setVisibility(View.GONE);

            NotificationSubscriptionPageRef subscriptionListRef =
                    NotificationSubscriptionPageRef.getBuilder()
                            .setRegistrationId(gcmManager.getRegistrationId())
                            .build();
            // The adapter is cleared first because SubscriptionFetchCallback appends with
            // addCollection; without clearing, rows from an earlier fetch would stay in the list.
            subscriptionAdapter.clear();
            subscriptionAdapter.notifyDataSetChanged();
            subscriptionAdapter.loadPage(subscriptionListRef, new SubscriptionFetchCallback());
        }
    }


    private class GcmUnregistrationTask extends ExecutorTask<Void, Void, Boolean> {
        @Override
        protected void onPreExecute() {
            // Preemptively set the UI
            enableSwitch.setEnabled(false);
            // The listener only runs when the switch actually changes state.
            if (notificationsEnabled) {
                // Only flagged while the switch is on, which is the case when
                // SubscriptionFetchCallback starts this task after NOT_FOUND. When the listener
                // starts it, the switch is already off, so setChecked(false) fires nothing. A flag
                // set then would linger and swallow the user's next toggle.
                ignoreNextSwitchToggle = true;
            }
            enableSwitch.setChecked(false);
        }

        @Override
        protected Boolean onExecute(Void... params) {
            // Unregister for GCM
            try {
                // A UaException is reported and becomes false, so onPostExecute rechecks the
                // switch.
                gcmManager.disableNotifications(notificationRegistrationManager);
            } catch (UaException e) {
                uaExceptionHandler.handleException("Could not unregister app/device for GCM Notifications", e);
                return false;
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            if (isAdded()) {
                enableSwitch.setEnabled(true);
                if (!result) {
                    // un-register failed, leave things the way they are
                    ignoreNextSwitchToggle = true;
                    // Flagged, so the listener sets notificationsEnabled back to true and only
                    // updates the views.
                    enableSwitch.setChecked(true);
                }
            }
        }
    }

    /**
     * Called after view creation and after each listener run, so the title follows
     * notificationsEnabled.
     */
    private void updateSwitchTitle() {
        if (notificationsEnabled) {
            enableSwitch.setTitleText(getContext().getString(R.string.enabled));
        } else {
            enableSwitch.setTitleText(getContext().getString(R.string.disabled));
        }
    }

    /**
     * Paged list of subscriptions. Pages come from notificationSubscriptionManager and each row is
     * a titled switch.
     */
    private class NotificationSubscriptionAdapter extends EntityListAdapter<NotificationSubscription> {

        protected NotificationSubscriptionAdapter(Context context) {
            super(context);
        }

        @Override
        protected void loadPage(EntityListRef<NotificationSubscription> ref, FetchCallback<EntityList<NotificationSubscription>> callback) {
            notificationSubscriptionManager.fetchSubscriptionList(ref, callback);
        }

        /**
         * Left empty, so a callback passed here is never invoked.
         */
        @Override
        protected void fetchItem(Reference ref, FetchCallback<NotificationSubscription> callback) {
            //not supported
        }

        /**
         * View-holder pattern: a row is inflated only when there is no view to reuse, and its two
         * child views are cached in the tag.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final NotificationSubscription notificationSubscription = (NotificationSubscription) getItem(position);
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.view_setting_switch_line, parent, false);
                final ViewHolder holder = new ViewHolder();
                holder.name = (TextView)convertView.findViewById(R.id.title);
                holder.subscribed = (SwitchCompat)convertView.findViewById(R.id.switchSetting);
                convertView.setTag(holder);

            }
			final ViewHolder holder = (ViewHolder) convertView.getTag();
            // A new listener is bound on every call because a reused row may have been showing a
            // different subscription.
            holder.subscribed.setOnClickListener(new MyOnNotificationClickListener(notificationSubscription));
            holder.name.setText(notificationSubscription.getName());
            // setChecked does not fire click listeners, so binding a row never sends an update.
            holder.subscribed.setChecked(notificationSubscription.getSubscribed());
            return convertView;
        }

        private class MyOnNotificationClickListener implements View.OnClickListener {
			private NotificationSubscription subscription;

			public MyOnNotificationClickListener(NotificationSubscription notificationSubscription){
				this.subscription = notificationSubscription;
			}
			
			@Override
			public void onClick(View v) {
				// CompoundButton toggles itself before calling onClick, so isChecked is already
				// the new state.
				boolean newCheckedState = ((Checkable)v).isChecked();
                // The model is changed first (optimistic update) and the request is sent only when
                // the state really differs. For example, a row moving from false to true becomes
                // true at once and is reverted by the callback if the request fails.
                if (newCheckedState != subscription.getSubscribed().booleanValue()) {
                    //update the subscription
                    subscription.setSubscribed(newCheckedState);
                    //reflect this change in the UI
                    notifyDataSetChanged();

                    //send the update; the callback reverts the change on failure
                    notificationSubscriptionManager.updateNotificationSubscription(
                            subscription.getRef(),
                            subscription,
                            new MyUpdateNotificationCallback(subscription));
                }
			}

            private class MyUpdateNotificationCallback implements CreateCallback<NotificationSubscription> {
                private NotificationSubscription notificationSubscription;
                public MyUpdateNotificationCallback(NotificationSubscription notificationSubscription) {
                    this.notificationSubscription = notificationSubscription;
                }

                @Override
                public void onCreated(NotificationSubscription entity, UaException e) {
                    // Failures are handled only while the fragment is attached. After detach, and
                    // on success, the optimistic value stays.
                    if (e != null && NotificationSettingsFragment.this.isAdded()) {
                        uaExceptionHandler.handleException("Subscription could not be update!", e);

                        //reset the state and UI
                        boolean currentCheckedState = notificationSubscription.getSubscribed().booleanValue();
                        // Flips the value back, undoing the single flip made in onClick.
                        notificationSubscription.setSubscribed(!currentCheckedState);
                        notifyDataSetChanged();
                    }
                }
            }
        }

        class ViewHolder {
            TextView name;
            SwitchCompat subscribed;
        }
    }

    /**
     * Receives each page requested by getSubscriptionData and updates the list and the disclaimer
     * to match.
     */
    private class SubscriptionFetchCallback implements FetchCallback<EntityList<NotificationSubscription>> {

        @Override
        public void onFetched(EntityList<NotificationSubscription> subscriptionList, UaException e) {
            // Results that arrive after detach are dropped before any view is touched.
            if (!isAdded()) {
                return;
            }
            // Set before branching, so the empty view stops saying loading whatever the outcome.
            empty.setText(NotificationSettingsFragment.this.getActivity().getString(R.string.no_gcm_subscriptions));
            if (e == null) {
                subscriptionAdapter.addCollection(subscriptionList);
                // The disclaimer, hidden by getSubscriptionData, comes back only when at least one
                // subscription arrived.
                if (subscriptionList != null && subscriptionList.getAll().size() > 0) {
                    disclaimer.setVisibility(View.VISIBLE);
                }
            } else if (e.getCode() == UaException.Code.NOT_FOUND) {
                //we no longer have a registration, so unregister this user's GCM information
                GcmUnregistrationTask gcmUnregistrationTask = new GcmUnregistrationTask();
                // NOT_FOUND means the server has no registration for this id. The switch is still
                // on at this point, so onPreExecute flags the toggle and the listener only updates
                // the views.
                gcmUnregistrationTask.execute();
            } else {
                // Any other error is only logged; the list stays empty and shows the
                // no-subscriptions text.
                UaLog.error("Unable to load GCM subscription information!", e);
            }

            // Runs for every outcome so the ListView redraws against the adapter's current
            // contents.
            subscriptionAdapter.notifyDataSetChanged();
        }
    }
}
