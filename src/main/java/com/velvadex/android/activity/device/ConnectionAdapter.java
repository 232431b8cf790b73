/*
 * Feeds a RecyclerView a list of connectable apps and workout devices. addConnectionDevices
 * rebuilds dataItems from the given remote connection types, the saved sensor ids and every
 * HwSensorEnum value, then sorts it so the recent header and recent rows come first. Each row is
 * an AdapterDataItem subclass whose getItemType picks both the holder built in onCreateViewHolder
 * and the bind branch in onBindViewHolder. Clicks come back from the holders through the inner
 * listener classes, which look up the row by position and pass it to the Listener set by init.
 * notifyConnectionChangedForSensorType redraws one sensor row after its connection state changes.
 */
package com.velvadex.android.activity.device;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.velvadex.android.R;
import com.velvadex.android.device.DeviceManagerWrapper;
import com.velvadex.android.device.atlas.AtlasDeviceWrapper;
import com.velvadex.android.sensor.HwSensorController;
import com.velvadex.android.sensor.HwSensorEnum;
import com.velvadex.android.sensor.HwSensorManager;
import com.velvadex.android.sync.shealth.SHealthConnectManager;
import com.velvadex.android.ui.HeaderViewHolderSimple;
import com.velvadex.android.ui.view.BaseRecyclerAdapter;
import com.velvadex.android.ui.view.BaseViewHolder;
import com.ua.dalnelia.Device;
import com.ua.ralteto.JblUtil;
import com.ua.zenvenix.gear.user.UserGear;
import com.ua.zenvenix.premium.user.UserManager;
import com.ua.zenvenix.remoteconnection.RemoteConnection;
import com.ua.zenvenix.remoteconnection.RemoteConnectionType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class ConnectionAdapter extends BaseRecyclerAdapter<RecyclerView.ViewHolder> {

    /**
     * These numbers are also the sort keys in AdapterDataItem.compareTo, so changing one moves its
     * rows in the list as well as changing its view type.
     */
    private static final int ITEM_CONNECTED_HEADER = 0;
    private static final int ITEM_TYPE_APPS_HEADER = 1;
    private static final int ITEM_TYPE_ATLAS = 2;
    private static final int ITEM_TYPE_JBL = 3;
    private static final int ITEM_TYPE_HEALTHBOX = 4;
    private static final int ITEM_TYPE_BRANDED_HW = 5;
    private static final int ITEM_TYPE_APPS = 6;
    private static final int ITEM_TYPE_S_HEALTH = 7;
    private static final int ITEM_TYPE_HW_HEADER = 8;
    private static final int ITEM_TYPE_HW = 9;
    private static final int ITEM_TYPE_JBL_CONNECTED = 11;

    /**
     * Returned by getIndexOfSensorWithEnum when no row matches; the lowest valid index is 0.
     */
    private static final int INVALID_ITEM_INDEX = -1;

    /**
     * Filled by the inject adapter after construction. Binding and addConnectionDevices call these
     * objects, so both need injection to have run first.
     */
    @Inject HwSensorController hwSensorController;
    @Inject HwSensorManager hwSensorManager;
    @Inject UserManager userManager;
    @Inject DeviceManagerWrapper deviceManagerWrapper;
    @Inject SHealthConnectManager sHealthConnectManager;

    /**
     * Rows in display order: adapter position i is index i here, and getItemViewType and
     * onBindViewHolder both read from this list.
     */
    private List<AdapterDataItem> dataItems = new ArrayList<>();
    private ConnectionAdapter.Listener listener;

    /**
     * One listener instance per holder kind, shared by every holder of that kind; each one
     * resolves its row from the click position.
     */
    private MyDeviceViewHolderListener deviceViewHolderListener = new MyDeviceViewHolderListener();
    private MyAtlasDeviceViewHolderListener atlasDeviceViewHolderListener = new MyAtlasDeviceViewHolderListener();
    private MyHealthboxViewHolderListener healthboxViewHolderListener = new MyHealthboxViewHolderListener();
    private MySHealthViewHolderListener sHealthViewHolderListener = new MySHealthViewHolderListener();
    private MyJblViewHolderListener jblViewHolderListener = new MyJblViewHolderListener();
    private MyRemoteConnectionViewHolderListener remoteConnectionViewHolderListener = new MyRemoteConnectionViewHolderListener();

    /**
     * Stops ATLAS and ATLAS_V2 from each adding an Atlas row in one rebuild; clearData resets it.
     */
    private boolean atlasAdded = false;

    /**
     * Until this is called, listener is null and every click handler returns without doing
     * anything.
     */
    public void init(ConnectionAdapter.Listener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder vh = null;

        switch (viewType) {
            case ITEM_CONNECTED_HEADER:
            case ITEM_TYPE_APPS_HEADER:
            case ITEM_TYPE_HW_HEADER:
                // The three header kinds share one layout; only the title differs, and it is set
                // at bind time.
                vh = new HeaderViewHolderSimple(LayoutInflater.from(parent.getContext()).inflate(R.layout.header_list_item_no_borders, parent, false));
                break;

            case ITEM_TYPE_APPS:
            case ITEM_TYPE_BRANDED_HW:
                // App rows and branded hardware rows share one holder and one listener, which
                // tells them apart by item type when clicked.
                vh = new RemoteConnectionViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.connection_image, parent, false), remoteConnectionViewHolderListener);
                break;

            case ITEM_TYPE_HW:
                vh = new DevicesViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.connection_text, parent, false), deviceViewHolderListener);
                break;

            case ITEM_TYPE_S_HEALTH:
                vh = new SHealthViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.shealth_card, parent, false), sHealthViewHolderListener);
                break;

            case ITEM_TYPE_ATLAS:
                vh = new AtlasDevicesViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.atlas_card, parent, false), atlasDeviceViewHolderListener);
                break;
            case ITEM_TYPE_JBL:
                vh = new JblDevicesViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.jbl_card, parent, false), jblViewHolderListener);
                break;
            // JBL uses the same holder class with two layouts; JblSensorItem.getItemType picks the
            // connected layout while remembered devices exist.
            case ITEM_TYPE_JBL_CONNECTED:
                vh = new JblDevicesViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.jbl_card_connected, parent, false), jblViewHolderListener);
                break;
            case ITEM_TYPE_HEALTHBOX:
                vh = new HealthboxDevicesViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.healthbox_card, parent, false), healthboxViewHolderListener);
                break;
        }

        // Reached for any viewType not listed above, for example 10, which no constant uses.
        if (vh == null) {
            throw new IllegalStateException("This item type is not supported for the adapter: " + viewType);
        }

        // Every holder gets the image loader held by the base adapter.
        vh.setImageLoader(imageLoader);

        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Reads the same list entry that getItemViewType used, so the casts below match the holder
        // built for that type.
        AdapterDataItem dataItem = dataItems.get(position);

        switch (dataItem.getItemType()) {
            case ITEM_CONNECTED_HEADER:
            case ITEM_TYPE_APPS_HEADER:
            case ITEM_TYPE_HW_HEADER:
                ((HeaderViewHolderSimple) holder).setText(((HeaderDataItem) dataItem).resIdTitle);
                break;

            case ITEM_TYPE_APPS:
                // The row shows as connected exactly when a RemoteConnection was stored for this
                // type.
                RemoteConnectionItem item = (RemoteConnectionItem) dataItem;
                ((RemoteConnectionViewHolder) holder).bind(item.remoteConnectionType.getName(), item.remoteConnectionType.getLogoLink(), item.remoteConnection != null);
                break;

            case ITEM_TYPE_BRANDED_HW:
                // Active state is read live from hwSensorController at bind time, while the recent
                // flag was fixed when the list was built.
                BrandedHwSensorItem brandedHwSensorItem = (BrandedHwSensorItem) dataItem;
                ((RemoteConnectionViewHolder) holder).bind(brandedHwSensorItem.hwSensorEnum.getName(), brandedHwSensorItem.imageResId, hwSensorController.isSensorActive(brandedHwSensorItem.hwSensorEnum.getId()), brandedHwSensorItem.isRecent);
                break;

            case ITEM_TYPE_HW:
                HwSensorItem hwSensorItem = (HwSensorItem) dataItem;
                // Connected if either the device manager reports a connection for this sensor type
                // or the sensor controller has its id active.
                boolean isConnected = deviceManagerWrapper.isConnected(hwSensorItem.getHwSensorEnum()) || hwSensorController.isSensorActive(hwSensorItem.hwSensorEnum.getId());
                ((DevicesViewHolder) holder).bind(hwSensorItem.hwSensorEnum.getName(), isConnected, hwSensorItem.isRecent);
                break;

            case ITEM_TYPE_ATLAS:
                ((AtlasDevicesViewHolder) holder).bind(R.drawable.connected_footwear_full);
                break;

            case ITEM_TYPE_HEALTHBOX:
                HealthboxSensorItem healthboxSensorItem = (HealthboxSensorItem) dataItem;
                ((HealthboxDevicesViewHolder) holder).bind(healthboxSensorItem.getHwSensorEnum(), hwSensorController.isSensorActive(healthboxSensorItem.hwSensorEnum.getId()), healthboxSensorItem.isRecent);
                break;

            case ITEM_TYPE_JBL:
                // Both values come live from deviceManagerWrapper through JblSensorItem, not from
                // the flag passed when the row was built.
                JblSensorItem jblSensorItem = (JblSensorItem) dataItem;
                ((JblDevicesViewHolder) holder).bind(R.drawable.manage_devices_jbl_hr_copy, jblSensorItem.isConnected(), jblSensorItem.isRecent());
                break;

            case ITEM_TYPE_JBL_CONNECTED:
                JblSensorItem jblSensorConnectedItem = (JblSensorItem) dataItem;
                ((JblDevicesViewHolder) holder).bind(R.drawable.jbl_hr_headphones, jblSensorConnectedItem.isConnected(), jblSensorConnectedItem.isRecent());
                break;

            case ITEM_TYPE_S_HEALTH:
                // Reads the sync state now instead of the flag stored in SHealthItem, and passes
                // it as both arguments.
                boolean isRecent = sHealthConnectManager.isSyncEnabled();
                ((SHealthViewHolder) holder).bind(isRecent, isRecent);
                break;

            default:
                throw new IllegalStateException("This item type is not supported for the adapter");
        }
    }

    @Override
    public int getItemCount() {
        return dataItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        return dataItems.get(position).getItemType();
    }

    /**
     * Callbacks for row clicks; every sensor row, including Atlas, Healthbox, JBL and branded
     * rows, arrives as an HwSensorItem.
     */
    public interface Listener {
        void onRemoteConnectionTypeSelected(RemoteConnectionType remoteConnectionType, RemoteConnection remoteConnection);

        void onHwSensorSelected(HwSensorItem hwSensorItem);

        void onSHealthSelected();
    }

    /**
     * Rebuilds every row from scratch. remoteConnections is looked up by each type's getType(),
     * and a missing key means the app is not connected.
     */
    public void addConnectionDevices(List<RemoteConnectionType> remoteConnectionTypes, Map<String, RemoteConnection> remoteConnections) {
        clearData();

        // Both section headers are always added, so the list is never empty when index 0 is
        // checked below.
        dataItems.add(new HeaderDataItem(R.string.apps_and_devices, ITEM_TYPE_APPS_HEADER));
        dataItems.add(new HeaderDataItem(R.string.workout_devices, ITEM_TYPE_HW_HEADER));

        // all supported remote connection types
        for (RemoteConnectionType remoteConnectionType : remoteConnectionTypes) {
            RemoteConnection remoteConnection = remoteConnections.get(remoteConnectionType.getType());
            dataItems.add(new RemoteConnectionItem(remoteConnectionType, remoteConnection));

            // Adds the recent header at most once: after the first insert, index 0 already holds
            // ITEM_CONNECTED_HEADER and later checks skip it.
            if (remoteConnection != null && dataItems.get(0).getItemType() != ITEM_CONNECTED_HEADER) {
                dataItems.add(0, new HeaderDataItem(R.string.recent_apps, ITEM_CONNECTED_HEADER));
            }
        }

        //add s health
        dataItems.add(new SHealthItem(sHealthConnectManager.isSyncEnabled()));

        // Any saved id adds the recent header, even if no row built below is marked recent from
        // it.
        List<Integer> savedSensorsIds = hwSensorManager.getSavedSensorIds();
        if (!savedSensorsIds.isEmpty() && dataItems.get(0).getItemType() != ITEM_CONNECTED_HEADER) {
            dataItems.add(0, new HeaderDataItem(R.string.recent_apps, ITEM_CONNECTED_HEADER));
        }

        // add all supported sensor types
        for (HwSensorEnum hwSensorEnum : HwSensorEnum.values()) {
            boolean isRecent;

            // ARMOUR39 gets a branded row with its own drawable and is recent only when its id is
            // saved.
            if (hwSensorEnum == HwSensorEnum.ARMOUR39) {
                dataItems.add(new BrandedHwSensorItem(hwSensorEnum, R.drawable.a39, savedSensorsIds.contains(hwSensorEnum.getId())));

            } else if(hwSensorEnum == HwSensorEnum.ATLAS || hwSensorEnum == HwSensorEnum.ATLAS_V2) {
                addAtlasItem();
            }

            else if (hwSensorEnum == HwSensorEnum.UA_HEARTRATE) {
                // Recency here comes only from remembered devices; saved ids are not checked, and
                // no recent header is added for it.
                isRecent = !deviceManagerWrapper.getRememberedDevices(hwSensorEnum).isEmpty();
                dataItems.add(new HealthboxSensorItem(hwSensorEnum, isRecent));
            }

            else if (hwSensorEnum == HwSensorEnum.UA_BAND || hwSensorEnum == HwSensorEnum.UA_SCALE || hwSensorEnum == HwSensorEnum.UA_HEALTHBOX) {
                // These three are recent only when their id is saved.
                dataItems.add(new HealthboxSensorItem(hwSensorEnum, savedSensorsIds.contains(hwSensorEnum.getId())));
            }

            else if (hwSensorEnum == HwSensorEnum.UA_JBL) {
                // Remembered devices both mark JBL recent and add the recent header, which the
                // other sensor branches never do.
                isRecent = !deviceManagerWrapper.getRememberedDevices(hwSensorEnum).isEmpty();
                dataItems.add(new JblSensorItem(hwSensorEnum, isRecent));
                if (isRecent) {
                    if (dataItems.get(0).getItemType() != ITEM_CONNECTED_HEADER) {
                        dataItems.add(0, new HeaderDataItem(R.string.recent_apps, ITEM_CONNECTED_HEADER));
                    }
                }
            } else {
                // Any other sensor is recent if it has a remembered device or a saved id.
                isRecent = !deviceManagerWrapper.getRememberedDevices(hwSensorEnum).isEmpty() || savedSensorsIds.contains(hwSensorEnum.getId());
                dataItems.add(new HwSensorItem(hwSensorEnum, isRecent));
            }
        }

        // Example: connected header, HW recent, APPS recent, apps header, S_HEALTH sort in that
        // order. The header has the smallest type, recent rows come before the rest with the
        // higher type first (9 before 6), and the rest follow in ascending type order (1, then 7).
        Collections.sort(dataItems);
        // Announces the whole rebuilt list as new; clearData has already told the view that the
        // old rows are gone.
        notifyItemRangeInserted(0, dataItems.size());
    }

    /**
     * Adds the Atlas row with the no-argument constructor, so it is not recent and carries no
     * device.
     */
    private void addAtlasItem() {
        if (!atlasAdded) {
            dataItems.add(new AtlasSensorItem());
            atlasAdded = true;
        }
    }

    private boolean hasConnectedJbl() {
        // True when JblUtil finds a JBL Device through the base device manager.
        Device device = JblUtil.getJblDevice(deviceManagerWrapper.getBaseDeviceManager());
        return device != null;
    }

    /**
     * Resetting atlasAdded lets the next rebuild add the Atlas row again; notifying here drops the
     * old rows before the range insert.
     */
    private void clearData() {
        dataItems.clear();
        atlasAdded = false;
        notifyDataSetChanged();
    }

    /**
     * Linear scan for the first HwSensorItem whose enum matches, subclasses included. Example: the
     * Atlas row is built with ATLAS, so a lookup for ATLAS_V2 returns -1.
     */
    private int getIndexOfSensorWithEnum(HwSensorEnum hwSensorEnum) {
        int index = INVALID_ITEM_INDEX;

        if (dataItems != null && dataItems.size() > 0) {

            for (int i = 0; i < dataItems.size(); i++) {
                AdapterDataItem item = dataItems.get(i);

                if (item instanceof HwSensorItem) {
                    if (((HwSensorItem) item).getHwSensorEnum() == hwSensorEnum) {
                        index = i;
                        break;
                    }
                }
            }
        }

        return index;
    }

    public void notifyConnectionChangedForSensorType(HwSensorEnum hwSensorEnum) {
        int position = getIndexOfSensorWithEnum(hwSensorEnum);

        // Redraws only a position inside the current list; -1 and stale positions are ignored.
        if (position > INVALID_ITEM_INDEX && position < getItemCount()) {
            notifyItemChanged(position);
        }
    }

    /**
     * Forwards the Atlas row, which is an HwSensorItem subclass, only when the clicked position
     * still holds that type.
     */
    private class MyAtlasDeviceViewHolderListener implements AtlasDevicesViewHolder.Listener {

        @Override
        public void onClick(int position) {
            if (listener != null) {
                AdapterDataItem dataItem = dataItems.get(position);
                if (dataItem.getItemType() == ITEM_TYPE_ATLAS) {
                    listener.onHwSensorSelected((HwSensorItem) dataItem);
                }
            }
        }
    }

    /**
     * Clicks on any other row type at that position are ignored.
     */
    private class MyDeviceViewHolderListener implements DevicesViewHolder.Listener {

        @Override
        public void onClick(int position) {
            if (listener != null) {
                AdapterDataItem dataItem = dataItems.get(position);
                if (dataItem.getItemType() == ITEM_TYPE_HW) {
                    listener.onHwSensorSelected((HwSensorItem) dataItem);
                }
            }
        }
    }

    private class MyHealthboxViewHolderListener implements HealthboxDevicesViewHolder.Listener {

        @Override
        public void onClick(int position) {
            if (listener != null) {
                AdapterDataItem dataItem = dataItems.get(position);
                if (dataItem.getItemType() == ITEM_TYPE_HEALTHBOX) {
                    listener.onHwSensorSelected((HwSensorItem) dataItem);
                }
            }
        }
    }

    /**
     * Ignores the position and always reports a new UA_JBL item marked recent.
     */
    private class MyJblViewHolderListener implements JblDevicesViewHolder.Listener {

        @Override
        public void onClick(int position) {
            if (listener != null) {
                listener.onHwSensorSelected(new JblSensorItem(HwSensorEnum.UA_JBL, true));
            }
        }
    }

    /**
     * The S Health callback carries no row data, so the position is not used.
     */
    private class MySHealthViewHolderListener implements SHealthViewHolder.Listener {

        @Override
        public void onClick(int position) {
            if (listener != null) {
                listener.onSHealthSelected();
            }
        }
    }

    /**
     * Shared by app rows and branded rows: a branded row goes out as an HwSensorItem, an app row
     * as its type and stored connection, which may be null.
     */
    private class MyRemoteConnectionViewHolderListener implements RemoteConnectionViewHolder.Listener {

        @Override
        public void onClick(int position) {
            if (listener != null) {
                AdapterDataItem dataItem = dataItems.get(position);
                if (dataItem.getItemType() == ITEM_TYPE_BRANDED_HW) {
                    listener.onHwSensorSelected((HwSensorItem) dataItem);
                } else if (dataItem.getItemType() == ITEM_TYPE_APPS) {
                    RemoteConnectionItem remoteConnectionItem = (RemoteConnectionItem) dataItem;
                    listener.onRemoteConnectionTypeSelected(remoteConnectionItem.remoteConnectionType, remoteConnectionItem.remoteConnection);
                }
            }
        }
    }

    /**
     * Never recent, so in sorting a header is placed among the rows that are not recent by its
     * type number; the connected header is handled separately in compareTo.
     */
    private class HeaderDataItem extends AdapterDataItem {
        private int resIdTitle;
        private int itemType;

        private HeaderDataItem(int resIdTitle, int itemType) {
            this.resIdTitle = resIdTitle;
            this.itemType = itemType;
        }

        @Override
        public int getItemType() {
            return itemType;
        }

        @Override
        public boolean isRecent() {
            return false;
        }
    }

    /**
     * A comparison involving the connected header, or between two rows that are not recent, orders
     * by item type. Example: HW (9) against APPS (6) gives 3, so APPS comes first. Two recent rows
     * order by item type the other way round; a recent row comes ahead of one that is not.
     */
    protected abstract class AdapterDataItem implements Comparable<AdapterDataItem> {
        @Override
        public int compareTo(AdapterDataItem another) {

            if (getItemType() == ITEM_CONNECTED_HEADER || another.getItemType() == ITEM_CONNECTED_HEADER || !(isRecent() || another
                    .isRecent())) {
                return getItemType() - another.getItemType();
            }
            if (isRecent() && another.isRecent()) {
                return another.getItemType() - getItemType();
            }
            // Only one side is recent here, and that side goes first.
            return isRecent() ? -1 : 1;
        }

        public abstract boolean isRecent();

        public abstract int getItemType();
    }

    /**
     * Recent, and so sorted toward the top, exactly when a connection was found for its type.
     */
    private class RemoteConnectionItem extends AdapterDataItem {
        private RemoteConnectionType remoteConnectionType;
        private RemoteConnection remoteConnection;

        private RemoteConnectionItem(RemoteConnectionType remoteConnectionType, RemoteConnection remoteConnection) {
            this.remoteConnectionType = remoteConnectionType;
            this.remoteConnection = remoteConnection;
        }

        @Override
        public int getItemType() {
            return ITEM_TYPE_APPS;
        }

        @Override
        public boolean isRecent() {
            return remoteConnection != null;
        }
    }

    /**
     * The recent flag is fixed when the row is built, except where a subclass overrides isRecent.
     */
    protected class HwSensorItem extends AdapterDataItem {
        protected HwSensorEnum hwSensorEnum;
        protected boolean isRecent;

        private HwSensorItem(HwSensorEnum hwSensorEnum, boolean isRecent) {
            this.hwSensorEnum = hwSensorEnum;
            this.isRecent = isRecent;
        }

        @Override
        public int getItemType() {
            return ITEM_TYPE_HW;
        }

        @Override
        public boolean isRecent() {
            return isRecent;
        }

        public HwSensorEnum getHwSensorEnum() {
            return hwSensorEnum;
        }
    }

    /**
     * The no-argument constructor, the only one addAtlasItem uses, leaves userGear and
     * deviceWrapper null and sensorNumber 0, so isConnected returns false.
     */
    protected class AtlasSensorItem extends HwSensorItem {

        private UserGear userGear;
        private AtlasDeviceWrapper deviceWrapper;
        private int sensorNumber = 0;

        private AtlasSensorItem() {
            super(HwSensorEnum.ATLAS,false);
        }

        private AtlasSensorItem(UserGear userGear, AtlasDeviceWrapper deviceWrapper, int num) {
            // This form marks the row recent and stores the given gear, device wrapper and number.
            super(HwSensorEnum.ATLAS, true);
            this.userGear = userGear;
            this.deviceWrapper = deviceWrapper;
            sensorNumber = num;
        }

        @Override
        public int getItemType() {
            return ITEM_TYPE_ATLAS;
        }

        public UserGear getUserGear() {
            return userGear;
        }

        public AtlasDeviceWrapper getDeviceWrapper() {
            return deviceWrapper;
        }

        public int getSensorNumber() {
            return sensorNumber;
        }

        /**
         * A null deviceWrapper counts as not connected.
         */
        public boolean isConnected () {
            return deviceWrapper != null && deviceWrapper.isConnected();
        }
    }

    /**
     * Same data as a sensor row; only its type changes, and that picks the Healthbox card layout
     * and bind branch.
     */
    protected class HealthboxSensorItem extends HwSensorItem {

        private HealthboxSensorItem(HwSensorEnum hwSensorEnum, boolean isRecent) {
            super(hwSensorEnum, isRecent);
        }

        @Override
        public int getItemType() {
            return ITEM_TYPE_HEALTHBOX;
        }
    }

    protected class JblSensorItem extends HwSensorItem {

        private JblSensorItem(HwSensorEnum hwSensorEnum, boolean isRecent) {
            super(hwSensorEnum, isRecent);
        }

        @Override
        public int getItemType() {
            // Follows the live remembered-device state, so one row can change between the plain
            // and the connected layout after it was built.
            return isRecent() ? ITEM_TYPE_JBL_CONNECTED : ITEM_TYPE_JBL;
        }

        public boolean isConnected() {
            return deviceManagerWrapper.isConnected(HwSensorEnum.UA_JBL);
        }

        /**
         * Ignores the flag given to the constructor and queries deviceManagerWrapper on every
         * call, including each comparison made during the sort.
         */
        @Override
        public boolean isRecent() {
            return !deviceManagerWrapper.getRememberedDevices(HwSensorEnum.UA_JBL).isEmpty();
        }
    }

    /**
     * The flag is captured once in addConnectionDevices for sorting; binding reads the sync state
     * again.
     */
    protected class SHealthItem extends AdapterDataItem {

        private boolean isRecent;

        public SHealthItem(boolean isRecent) {
            this.isRecent = isRecent;
        }

        @Override
        public int getItemType() {
            return ITEM_TYPE_S_HEALTH;
        }

        @Override
        public boolean isRecent() {
            return isRecent;
        }
    }

    /**
     * imageResId is the drawable shown in the shared remote connection holder in place of a logo
     * link.
     */
    private class BrandedHwSensorItem extends HwSensorItem {

        private int imageResId;

        private BrandedHwSensorItem(HwSensorEnum hwSensorEnum, int imageResId, boolean isRecent) {
            super(hwSensorEnum, isRecent);
            this.imageResId = imageResId;
        }

        @Override
        public int getItemType() {
            return ITEM_TYPE_BRANDED_HW;
        }
    }
}
