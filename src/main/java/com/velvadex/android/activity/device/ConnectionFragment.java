/*
 * Lists sensors, Samsung Health and remote apps in a RecyclerView driven by the injected
 * ConnectionAdapter, and opens the matching screen when a row is tapped. Each resume sets the
 * title and first hands the adapter empty lists. It then fetches the connection types and, only if
 * they arrive without error, the user's connections; both go to the adapter together.
 * MyConnectionListener sends each of the three kinds of row to ConnectWebFragment,
 * DeviceConnectionFragment or SHealthIntroFragment through the host activity.
 */
package com.velvadex.android.activity.device;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velvadex.android.R;
import com.velvadex.android.activity.device.shealth.SHealthIntroFragment;
import com.velvadex.android.common.ImageCache;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.config.qualifier.ForActivity;
import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.FetchCallback;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.remoteconnection.RemoteConnection;
import com.ua.zenvenix.remoteconnection.RemoteConnectionManager;
import com.ua.zenvenix.remoteconnection.RemoteConnectionType;
import com.ua.zenvenix.remoteconnection.RemoteConnectionTypeManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

/**
 * Apps and devices screen: apps, Samsung Health and sensors (ConnectionAdapter); a tap opens one.
 */
public class ConnectionFragment extends BaseFragment {
    @Inject
    ConnectionAdapter connectionAdapter;
    @Inject
    RemoteConnectionTypeManager remoteConnectionTypeManager;
    @Inject
    RemoteConnectionManager remoteConnectionManager;
    /**
     * Handed to the adapter as its image loader in onCreateViewSafe.
     */
    @Inject
    @ForActivity
    ImageCache imageCache;

    /**
     * The bundle is empty because the screen needs no arguments.
     */
    public static Bundle createArgs() {
        return new Bundle();
    }

    @Override
    public String getAnalyticsKey() {
        return "connect_apps";
    }

    @Override
    public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView recyclerView = (RecyclerView) inflater.inflate(R.layout.fragment_recycler, container, false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Each new view gives the injected adapter a new listener and the image loader before the
        // adapter is attached to the list.
        connectionAdapter.init(new MyConnectionListener());
        connectionAdapter.setImageLoader(imageCache);
        recyclerView.setAdapter(connectionAdapter);
        return recyclerView;
    }

    @Override
    public void onResumeSafe() {
        // The title is set on every resume, not only at view creation, so it is set again whenever
        // this screen comes back to the front.
        getHostActivity().setContentTitle(R.string.apps_and_devices);
        // sensors show at once; apps and the user's connections come from the remote-connection
        // service and are added once both are in
        connectionAdapter.addConnectionDevices(new ArrayList<RemoteConnectionType>(),
                new HashMap<String, RemoteConnection>());
        // The connections fetch starts only inside this callback, so the two requests run one
        // after the other, never side by side.
        remoteConnectionTypeManager.fetchRemoteConnectionTypeList(new MyFetchTypesCallback());
    }

    private class MyFetchTypesCallback implements FetchCallback<EntityList<RemoteConnectionType>> {
        @Override
        public void onFetched(final EntityList<RemoteConnectionType> types, UaException e) {
            // isAdded() drops the result if the fragment was detached while the fetch ran. On an
            // error nothing more happens, and the list keeps what the empty call in onResumeSafe
            // gave it.
            if (isAdded() && e == null) {
                remoteConnectionManager.fetchRemoteConnectionList(new FetchCallback<EntityList<RemoteConnection>>() {
                    @Override
                    public void onFetched(EntityList<RemoteConnection> connections, UaException error) {
                        if (isAdded() && error == null) {
                            Map<String, RemoteConnection> byType = new HashMap<>();
                            // The map is keyed by type, so if two connections share a type, the
                            // later one in the list replaces the earlier.
                            for (RemoteConnection connection : connections.getAll()) {
                                byType.put(connection.getType(), connection);
                            }
                            // The adapter gets every type together with the map, from which a
                            // type's connection, if there is one, can be looked up by its type
                            // key.
                            connectionAdapter.addConnectionDevices(types.getAll(), byType);
                        }
                    }
                });
            }
        }
    }

    private class MyConnectionListener implements ConnectionAdapter.Listener {

        @Override
        public void onRemoteConnectionTypeSelected(RemoteConnectionType remoteConnectionType, RemoteConnection remoteConnection) {
            // The web screen receives the type's connect link; the row's own RemoteConnection is
            // not passed on.
            getHostActivity().show(ConnectWebFragment.class, ConnectWebFragment.createArgs(remoteConnectionType.getType(),
                    remoteConnectionType.getConnectLink()));
        }

        @Override
        public void onHwSensorSelected(ConnectionAdapter.HwSensorItem hwSensorItem) {
            // The sensor travels as its HwSensorEnum id, and DeviceConnectionFragment turns that
            // id back into the enum with fromId.
            getHostActivity().show(DeviceConnectionFragment.class,
                    DeviceConnectionFragment.createArgs(hwSensorItem.hwSensorEnum.getId()));
        }

        @Override
        public void onSHealthSelected() {
            // No arguments are given, since the Samsung Health screen reads its state from its own
            // injected managers.
            getHostActivity().show(SHealthIntroFragment.class, null);
        }
    }
}
