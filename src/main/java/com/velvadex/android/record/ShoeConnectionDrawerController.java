/*
 * Keeps toolbar views in step with an ATLAS_V2 shoe. The drawer appears only when a shoe of that
 * kind is remembered, and its text and the gradient strip follow the connection state. The logo is
 * dimmed for a remembered shoe that is not connected. The setters attach views; any of them may be
 * null and is then skipped. register adds one connection listener and redraws, and every status
 * change redraws again until unregister removes the listener.
 */
package com.velvadex.android.record;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvadex.android.activity.record.shoehomebutton.ShoeConnectionStateDrawer;
import com.velvadex.android.common.BaseController;
import com.velvadex.android.device.DeviceManagerWrapper;
import com.velvadex.android.sensor.HwSensorEnum;
import com.ua.dalnelia.DeviceCallback;
import com.ua.dalnelia.DeviceConnection;
import com.ua.dalnelia.exception.DeviceCallbackException;

import javax.inject.Inject;

/**
 * Shows the paired shoe's connection state in the drawer under the toolbar, and the gradient
 * strip while the shoe is connected. Users without a paired shoe see no drawer.
 */
public class ShoeConnectionDrawerController extends BaseController {

    @Inject
    DeviceManagerWrapper deviceManagerWrapper;

    private ShoeConnectionStateDrawer drawer;
    private TextView stateText;
    private ImageView appBarLogo;
    private View toolbarGradientStrip;
    private boolean registered;

    @Inject
    public ShoeConnectionDrawerController() {
    }

    /**
     * Replaces whatever the drawer held with a single new text view that refresh writes into.
     * stateText is set only when drawer is non-null, which is why refresh guards both with the one
     * drawer check.
     */
    public ShoeConnectionDrawerController setShoeConnectionStateDrawer(ShoeConnectionStateDrawer drawer) {
        this.drawer = drawer;
        if (drawer != null) {
            stateText = new TextView(drawer.getContext());
            drawer.removeAllViews();
            drawer.addView(stateText);
        }
        return this;
    }

    public ShoeConnectionDrawerController setAppBarLogo(ImageView appBarLogo) {
        this.appBarLogo = appBarLogo;
        return this;
    }

    public ShoeConnectionDrawerController setToolbarGradientStrip(View toolbarGradientStrip) {
        this.toolbarGradientStrip = toolbarGradientStrip;
        return this;
    }

    @Override
    public ShoeConnectionDrawerController register() {
        // The flag stops repeated register calls from adding the listener twice, while each call
        // still refreshes the views.
        if (!registered) {
            deviceManagerWrapper.getBaseDeviceManager().addConnectionListener(connectionListener);
            registered = true;
        }
        refresh();
        return this;
    }

    @Override
    public ShoeConnectionDrawerController unregister() {
        deviceManagerWrapper.getBaseDeviceManager().removeConnectionListener(connectionListener);
        registered = false;
        return this;
    }

    private void refresh() {
        boolean hasShoe = !deviceManagerWrapper.getRememberedDevices(HwSensorEnum.ATLAS_V2).isEmpty();
        boolean connected = deviceManagerWrapper.isConnected(HwSensorEnum.ATLAS_V2);
        if (drawer != null) {
            drawer.setVisibility(hasShoe ? View.VISIBLE : View.GONE);
            stateText.setText(connected ? "Shoes connected" : "Shoes not connected");
        }
        if (toolbarGradientStrip != null) {
            toolbarGradientStrip.setVisibility(connected ? View.VISIBLE : View.GONE);
        }
        if (appBarLogo != null) {
            // Full opacity when connected or when no shoe is remembered. For example, hasShoe true
            // and connected false gives 0.6.
            appBarLogo.setAlpha(connected || !hasShoe ? 1f : 0.6f);
        }
    }

    private final DeviceCallback connectionListener = new DeviceCallback() {
        @Override
        public void onStatusChanged(DeviceConnection deviceConnection, int statusCode, DeviceCallbackException e) {
            refresh();
        }

        @Override
        public void onFeaturesDiscovered(DeviceConnection deviceConnection, DeviceCallbackException e) {
        }
    };
}
