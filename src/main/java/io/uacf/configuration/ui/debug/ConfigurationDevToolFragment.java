/*
 * Shows the configuration entries held by a configuration SDK instance in a list, and lets a
 * developer create, edit and delete entries through dialogs or force a remote fetch with a swipe.
 * The SDK is built in onActivityCreated, and metadata and the list are then read from it; every
 * save or delete writes through the SDK and then rereads the whole list. Map entries are drawn as
 * nested rows. Tapping one opens a second edit dialog whose result is written into the parent
 * entry's map, which is stored only when the outer dialog is saved. The fetch runs on an AsyncTask
 * that shares the forceFetchStarted flag with the fragment's pause and resume handling.
 */
package io.uacf.configuration.ui.debug;

import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.fennora.core.constants.DateTime;
import com.fennora.core.util.DeviceInfo;

import io.uacf.configuration.R;
import io.uacf.configuration.sdk.UacfConfigurationSdk;
import io.uacf.configuration.sdk.UacfConfigurationSdkFactory;
import io.uacf.configuration.sdk.model.UacfConfiguration;
import io.uacf.core.api.UacfApiException;

import java.lang.ref.WeakReference;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class ConfigurationDevToolFragment extends Fragment {

    public static final String TAG = "ConfigDevToolFragment";
    private ListView configListView;
    private TextView versionTextView;
    private TextView updateByView;
    private TextView updatedAtView;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * True from the task's onPreExecute until its onPostExecute. A cancelled AsyncTask runs
     * onCancelled instead of onPostExecute, so the flag stays set across a pause, and that is what
     * makes onResume start a new fetch.
     */
    private boolean forceFetchStarted;
    private ForceFetchConfigurationTask forceFetchConfigurationTask;
    private FloatingActionButton createFab;
    /**
     * Created on the first updateList call and bound to currentConfigurations, so later updates
     * must change that same list rather than replace it.
     */
    private ConfigurationAdapter adapter;
    private List<UacfConfiguration> currentConfigurations;
    /**
     * Assigned in onActivityCreated; every method that reads it assumes that has already run.
     */
    private UacfConfigurationSdk configurationSdk;

    /**
     * Returns a fragment with an empty arguments Bundle; no state is passed in.
     */
    public static ConfigurationDevToolFragment newInstance() {
        ConfigurationDevToolFragment fragment = new ConfigurationDevToolFragment();

        Bundle args = new Bundle();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only finds views and wires listeners here; data loading waits for onActivityCreated,
        // where the SDK is created.
        View view = inflater.inflate(R.layout.fragment_configuration, container, false);

        configListView = (ListView) view.findViewById(R.id.configuration_list_view);
        versionTextView = (TextView) view.findViewById(R.id.configuration_version);
        updateByView = (TextView) view.findViewById(R.id.configuration_update_by);
        updatedAtView = (TextView) view.findViewById(R.id.configuration_update_at);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.configuration_list_swipe_container);
        createFab = (FloatingActionButton) view.findViewById(R.id.create_fab);

        createFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCreateConfigDialog();
            }
        });

        // A pull on the list starts a force fetch; the refresh spinner is turned off in the task's
        // onPostExecute.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                startForceFetchTask();
            }
        });

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        getActivity().setTitle(R.string.sdk_name);

        // Must come before loadMetaData and loadConfigurationList, since both read from it.
        configurationSdk = new UacfConfigurationSdkFactory().newSdkInstance();

        loadMetaData();

        loadConfigurationList();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Restarts a fetch that onPause cancelled, because the flag is still true at that point.
        if (forceFetchStarted) {
            startForceFetchTask();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Cancelling with true may interrupt the background thread, and the pending onPostExecute
        // is then skipped.
        if (forceFetchStarted && forceFetchConfigurationTask != null) {
            forceFetchConfigurationTask.cancel(true);
        }
    }

    private void startForceFetchTask() {
        // Hidden while the fetch runs; onPostExecute shows it again whether or not the fetch
        // succeeded.
        configListView.setVisibility(View.GONE);
        // A new task is built each time because an AsyncTask instance can be executed only once.
        forceFetchConfigurationTask = new ForceFetchConfigurationTask(this);
        forceFetchConfigurationTask.execute();
    }

    private void loadMetaData() {
        Integer version = configurationSdk.getMetaDataVersion();
        // A null or non-positive version leaves the view's existing text unchanged; the other two
        // fields likewise keep their text when null.
        if (version != null && version > 0) {
            versionTextView.setText(String.valueOf(version));
        }

        String updatedByString = configurationSdk.getMetaDataUpdateBy();
        if (updatedByString != null) {
            updateByView.setText(updatedByString);
        }

        String updatedAtString = configurationSdk.getMetaDataUpdateAt();
        if (updatedAtString != null) {
            // The stored timestamp is parsed with this formatter and shown again in the default
            // locale's long date and time style. On a ParseException the view keeps its old text
            // and the error is only logged.
            final SimpleDateFormat dateFormat = DateTime.Format.newIso8601DateTimeFormatWithMs();
            try {
                Date updatedAtDate = dateFormat.parse(updatedAtString);
                DateFormat sdf = DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.LONG);
                updatedAtView.setText(sdf.format(updatedAtDate));
            } catch (ParseException e) {
                Log.d(TAG, "Failed to parse Updated At string - " + updatedAtString, e);
            }
        }
    }

    private void loadConfigurationList() {
        // Copies the values of the SDK's map into a new list, so row order follows that map's
        // iteration order.
        updateList(new ArrayList<UacfConfiguration>(configurationSdk.getAllConfigurations().values()));
    }

    private void updateList(List<UacfConfiguration> configurations) {
        // currentConfigurations is the list the adapter reads, so it is cleared and refilled in
        // place and the adapter is only notified. Assigning a new list here would leave the
        // adapter showing stale data.
        if (currentConfigurations == null) {
            currentConfigurations = new ArrayList<>();
        }
        currentConfigurations.clear();
        currentConfigurations.addAll(configurations);
        if (adapter == null) {
            adapter = new ConfigurationAdapter(getActivity(), R.layout.configuration_list_item, currentConfigurations);
            configListView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    private void showCreateConfigDialog() {
        showEditConfigDialog(null);
    }

    private void showEditConfigDialog(final UacfConfiguration config) {
        showEditConfigDialog(config, null);
    }

    /**
     * Builds one dialog for three cases. A null config creates a new entry and a non-null config
     * edits it. A non-null nestedCallback edits a single map entry and hands its text back to the
     * parent dialog instead of saving through the SDK.
     */
    private void showEditConfigDialog(final UacfConfiguration config, @Nullable final NestedDialogCallback nestedCallback) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.edit_configuration_dialog, null);

        final EditText key = (EditText) view.findViewById(R.id.configuration_key);
        final Spinner typeSpinner = (Spinner) view.findViewById(R.id.configuration_type_spinner);
        final EditText value = (EditText) view.findViewById(R.id.configuration_value_text);
        final LinearLayout valuesLayout = (LinearLayout) view.findViewById(R.id.configuration_value_layout);
        if (config == null) {
            // Create mode copies the types array into a mutable list so position 3 can be removed;
            // positions 0 to 2 keep the same meaning as in the switch below.
            List<String> list = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.configuration_types_array)));
            list.remove(3); // NOTE: remove the Map as an option for new config creation in this implementation
            ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(getActivity(),
                    android.R.layout.simple_spinner_item, list);
            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            typeSpinner.setAdapter(dataAdapter);

            typeSpinner.setEnabled(true);
        }

        if (config != null) {
            // In edit mode the key is shown but cannot be focused or changed, and the type cannot
            // be switched, so a save writes the same key with the same type.
            key.setCursorVisible(false);
            key.setFocusable(false);
            key.setFocusableInTouchMode(false);
            key.setClickable(false);

            typeSpinner.setEnabled(false);

            // The first non-null value, checked in the order String, Integer, Float, then Map,
            // picks the spinner position and keyboard type.
            if (config.getStringValue() != null) {
                typeSpinner.setSelection(0);
                value.setInputType(InputType.TYPE_CLASS_TEXT);
            } else if (config.getIntValue() != null) {
                typeSpinner.setSelection(1);
                value.setInputType(InputType.TYPE_CLASS_NUMBER);
            } else if (config.getFloatValue() != null) {
                typeSpinner.setSelection(2);
                value.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);
            } else if (config.getMapValue() != null) {
                typeSpinner.setSelection(3);
                value.setInputType(InputType.TYPE_CLASS_TEXT);
            }

            // Fills key and value from the entry. For a Map entry, each nested row gets a listener
            // that opens a nested dialog for that entry.
            populateConfigValues(config, key, value, valuesLayout, new ClickConfigCallback() {
                @Override
                public View.OnClickListener getOnClickConfigListener(final UacfConfiguration configuration) {
                    return new View.OnClickListener() {
                        @Override
                        public void onClick(final View v) {
                            // The callback closes over both the parent config and the tapped row
                            // v, so a nested save changes the parent's map and the row's text
                            // without rebuilding the list.
                            showEditConfigDialog(configuration, new NestedDialogCallback() {
                                @Override
                                public void nestedValueSet(Class type, String key, String value) {
                                    // The nested dialog's value text must parse as the entry's
                                    // type. Integer.parseInt and Float.parseFloat throw
                                    // NumberFormatException on empty or non-numeric text, so
                                    // empty numeric text is ignored.
                                    if (type != String.class && TextUtils.isEmpty(value)) {
                                        return;
                                    }
                                    // Each branch replaces the map entry with a newly built
                                    // configuration under the same key; for example, key "limit"
                                    // with text "5" and type Integer becomes an entry holding int
                                    // 5. Nothing reaches the SDK until the outer dialog saves the
                                    // map.
                                    if (type == String.class) {
                                        config.getMapValue().put(key, new UacfConfiguration.Builder().setKey(key).setStringValue(value).build());
                                    } else if (type == Integer.class) {
                                        config.getMapValue().put(key, new UacfConfiguration.Builder().setKey(key).setIntValue(Integer.parseInt(value)).build());
                                    } else if (type == Float.class) {
                                        config.getMapValue().put(key, new UacfConfiguration.Builder().setKey(key).setFloatValue(Float.parseFloat(value)).build());
                                    }

                                    // Updates the visible text of the tapped row, which would
                                    // otherwise still show the entry's old value.
                                    TextView valueText = (TextView) v.findViewById(R.id.configuration_value_text);
                                    valueText.setText(value);
                                }
                            });
                        }
                    };
                }
            });
        }

        // Moves the cursor to the end of any prefilled value.
        value.setSelection(value.getText().length());
        // The value view's tag records the chosen Class and is what the save handler reads. The
        // positions here follow the full types array, with Map at 3.
        typeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case 0: // String
                        value.setInputType(InputType.TYPE_CLASS_TEXT);
                        value.setTag(String.class);
                        break;
                    case 1: // Integer
                        value.setInputType(InputType.TYPE_CLASS_NUMBER);
                        value.setTag(Integer.class);
                        break;
                    case 2: // Float
                        value.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);
                        value.setTag(Float.class);
                        break;
                    case 3: // Map
                        value.setInputType(InputType.TYPE_CLASS_TEXT);
                        value.setTag(Map.class);
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // do nothing
            }
        });

        new AlertDialog.Builder(getActivity())
                .setView(view)
                .setTitle(getString(R.string.create_configuration_dialog_title))
                .setPositiveButton(getString(R.string.create_configuration_dialog_save), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        String keyString = key.getText().toString();
                        String valueString = value.getText().toString();
                        // The tag comes from populateConfigValues in edit mode or from the spinner
                        // listener, so it names the type to store.
                        Class typeClass = (Class) value.getTag();
                        // A nested dialog only reports back to its parent; it never writes through
                        // the SDK itself.
                        if (nestedCallback != null) {
                            nestedCallback.nestedValueSet(typeClass, keyString, valueString);
                        } else if (!TextUtils.isEmpty(keyString) && (!TextUtils.isEmpty(valueString) || typeSpinner.getSelectedItemPosition() == 3)) { // NOTE: not checking for empty map values
                            // Reached only with a non-empty key and a non-empty value, except for
                            // a Map, whose data lives in config's map rather than the text box.
                            // For example, key "timeout", type Integer and text "30" call
                            // setIntegerForKey with 30 and then reload the list.
                            if (String.class.equals(typeClass)) {
                                configurationSdk.setStringForKey(keyString, valueString);
                            } else if (Integer.class.equals(typeClass)) {
                                configurationSdk.setIntegerForKey(keyString, Integer.parseInt(valueString));
                            } else if (Float.class.equals(typeClass)) {
                                configurationSdk.setFloatForKey(keyString, Float.parseFloat(valueString));
                            } else if (Map.class.equals(typeClass)) {
                                // Stores the map as edited in place by any nested dialogs. Map is
                                // offered only in edit mode, where config is non-null.
                                configurationSdk.setMapForKey(keyString, config.getMapValue());
                            }
                            // Rereads every entry from the SDK so the list reflects the save.
                            loadConfigurationList();
                        }
                    }
                })
                .setNegativeButton(getString(R.string.create_configuration_dialog_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                })
                .show();
    }

    /**
     * Deletes by the entry's key through the SDK once confirmed, then reloads the list.
     */
    private void showDeleteConfigConfirmationDialog(final UacfConfiguration config) {
        new AlertDialog.Builder(getActivity())
                .setMessage(getString(R.string.delete_configuration_dialog_text))
                .setPositiveButton(getString(R.string.delete_configuration_dialog_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        configurationSdk.deleteConfiguration(config.getKey());
                        loadConfigurationList();
                    }
                })
                .show();
    }

    /**
     * Variant without a callback, used by list rows and nested rows, whose own map entries then
     * get no click listener.
     */
    private void populateConfigValues(UacfConfiguration config, TextView key, TextView value, LinearLayout valuesLayout) {
        populateConfigValues(config, key, value, valuesLayout, null);
    }

    /**
     * Shows the entry's value either as text, tagging the value view with its Class, or, for a
     * Map, as one inflated row per entry in valuesLayout. The checks run Integer, Float, String,
     * then Map, so the first non-null value decides.
     */
    private void populateConfigValues(UacfConfiguration config, TextView key, TextView value, LinearLayout valuesLayout, @Nullable final ClickConfigCallback clickConfigCallback) {
        key.setText(config.getKey());
        if (config.getIntValue() != null) {
            value.setVisibility(View.VISIBLE);
            valuesLayout.setVisibility(View.GONE);
            value.setText(String.valueOf(config.getIntValue()));
            value.setTag(Integer.class);
        } else if (config.getFloatValue() != null) {
            value.setVisibility(View.VISIBLE);
            valuesLayout.setVisibility(View.GONE);
            value.setText(String.valueOf(config.getFloatValue()));
            value.setTag(Float.class);
        } else if (config.getStringValue() != null) {
            value.setVisibility(View.VISIBLE);
            valuesLayout.setVisibility(View.GONE);
            value.setText(config.getStringValue());
            value.setTag(String.class);
        } else if (config.getMapValue() != null) {
            int count = 0;
            value.setVisibility(View.GONE);
            valuesLayout.setVisibility(View.VISIBLE);
            // List rows are recycled by the adapter, so rows left from an earlier entry must be
            // cleared before new ones are added.
            valuesLayout.removeAllViews();
            value.setTag(Map.class);

            DeviceInfo deviceInfo = new DeviceInfo(getActivity());
            LayoutInflater inflater = LayoutInflater.from(getActivity());
            for (Map.Entry<String, UacfConfiguration> entry : config.getMapValue().entrySet()) {
                // Each nested row gets its own view holder, whose setData calls back into
                // populateConfigValues for that entry without a callback.
                View configLayout = inflater.inflate(R.layout.configuration_item, valuesLayout, false);
                // override default parent property
                configLayout.setBackground(null);
                // Padding values pass through deviceInfo.toPixels, as does the separator height
                // below.
                configLayout.setPadding(deviceInfo.toPixels(16), deviceInfo.toPixels(8), deviceInfo.toPixels(16), deviceInfo.toPixels(8));
                configLayout.setClickable(false);
                configLayout.setOnClickListener(clickConfigCallback == null ? null : clickConfigCallback.getOnClickConfigListener(entry.getValue()));

                ConfigurationViewHolder viewHolder = new ConfigurationViewHolder(configLayout);
                viewHolder.setData(entry.getValue());

                valuesLayout.addView(configLayout);

                // Add a line separator between entries if not the last entry
                if (count < config.getMapValue().size() - 1) {
                    // Reached for every entry but the last: with three entries count runs 0, 1, 2,
                    // so two separators are added.
                    View line = new View(getActivity());
                    line.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, deviceInfo.toPixels(1)));
                    line.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.ua_dark_gray));
                    valuesLayout.addView(line);
                }

                count++;
            }
        }
    }

    /**
     * Runs forceFetchConfiguration off the main thread and refreshes the fragment afterwards. It
     * holds the fragment only weakly so a running fetch does not keep it alive, and onPostExecute
     * skips all UI work when the fragment is gone.
     */
    private static class ForceFetchConfigurationTask extends AsyncTask<Void, Void, Boolean> {

        private WeakReference<ConfigurationDevToolFragment> fragmentReference;

        private ForceFetchConfigurationTask(ConfigurationDevToolFragment fragment) {
            fragmentReference = new WeakReference<>(fragment);
        }

        @Override
        protected void onPreExecute() {
            // Marks the fetch as in progress so onPause knows to cancel it and onResume knows to
            // restart it.
            fragmentReference.get().forceFetchStarted = true;
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            try {
                // A UacfApiException yields false, after which onPostExecute shows the list again
                // without reloading it.
                fragmentReference.get().configurationSdk.forceFetchConfiguration();
                return true;
            } catch (UacfApiException e) {
                e.printStackTrace();
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean successful) {
            ConfigurationDevToolFragment fragment = fragmentReference.get();
            if (fragment != null) {
                fragment.configListView.setVisibility(View.VISIBLE);
                // Metadata and the list are reread only on success; the flag and the refresh
                // spinner are reset either way.
                if (successful) {
                    fragment.loadMetaData();
                    fragment.loadConfigurationList();
                }
                fragment.forceFetchStarted = false;
                fragment.swipeRefreshLayout.setRefreshing(false); // dismiss swipe loading
            }
        }
    }

    /**
     * Reads rows straight from the list it was given. ArrayAdapter's own storage stays empty
     * because super gets no list, so getItem and getCount are overridden to match.
     */
    private class ConfigurationAdapter extends ArrayAdapter<UacfConfiguration> {

        private @LayoutRes int resourceId;
        private List<UacfConfiguration> data;

        private ConfigurationAdapter(@NonNull Context context, @LayoutRes int resource, List<UacfConfiguration> data) {
            super(context, resource);

            this.resourceId = resource;
            this.data = data;
        }

        @NonNull
        @Override
        public View getView(int position, View convertView, @NonNull ViewGroup parent) {
            ConfigurationViewHolder viewHolder;
            // A new row stores its holder as the view tag and a recycled row reuses it; setData
            // then rebinds every field and listener for the new position.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(resourceId, parent, false);
                convertView.setClickable(false);
                convertView.setOnClickListener(null);
                viewHolder = new ConfigurationViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ConfigurationViewHolder) convertView.getTag();
            }

            viewHolder.setData(getItem(position));

            return convertView;
        }

        @Nullable
        @Override
        public UacfConfiguration getItem(int position) {
            return data.get(position);
        }

        @Override
        public int getCount() {
            return data.size();
        }
    }

    /**
     * Holds one row's views. Edit and delete may be absent from a layout, so they are null-checked
     * before listeners are set.
     */
    private class ConfigurationViewHolder {
        private TextView key;
        private TextView value;
        private LinearLayout valuesLayout;
        private ImageView edit;
        private ImageView delete;

        public ConfigurationViewHolder(View root) {
            this.key = (TextView) root.findViewById(R.id.configuration_key);
            this.value = (TextView) root.findViewById(R.id.configuration_value_text);
            this.valuesLayout = (LinearLayout) root.findViewById(R.id.configuration_value_layout);
            this.edit = (ImageView) root.findViewById(R.id.configuration_edit);
            this.delete = (ImageView) root.findViewById(R.id.configuration_delete);
        }

        /**
         * A null config leaves the row as it was.
         */
        public void setData(final UacfConfiguration config) {
            if (config != null) {
                populateConfigValues(config, key, value, valuesLayout);

                if (edit != null) {
                    edit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showEditConfigDialog(config);
                        }
                    });
                }

                if (delete != null) {
                    delete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showDeleteConfigConfirmationDialog(config);
                        }
                    });
                }
            }
        }
    }

    /**
     * Supplies the click listener for each nested map row; populateConfigValues sets none when the
     * callback is null.
     */
    private interface ClickConfigCallback {
        View.OnClickListener getOnClickConfigListener(UacfConfiguration configuration);
    }

    /**
     * Carries a nested dialog's type, key and value text back to the dialog that opened it.
     */
    private interface NestedDialogCallback {
        void nestedValueSet(Class type, String key, String value);
    }
}
