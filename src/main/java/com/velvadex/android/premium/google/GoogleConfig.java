/*
 * Binds to the Play Store billing service and, once bound, hands the user's first subscription
 * purchase, or null, to PremiumManager.updatePremiumStatus. A bind that fails or is refused
 * instead marks billing as failed on PremiumManager and leaves the status as it is. At most one
 * binding is held: each connect disposes the previous one first, and callers release it with
 * dispose. An optional listener hears of success after the status update, or of failure after the
 * failure flag is set.
 */
package com.velvadex.android.premium.google;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.android.vending.billing.IInAppBillingService;

import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.config.qualifier.ForApplication;
import com.velvadex.android.premium.PremiumManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.inject.Singleton;

/**
 * The connection to the store's billing service: once connected, the user's subscription (or "no
 * purchase") goes to the premium manager; unreachable billing leaves the status as it is.
 */
@Singleton
public class GoogleConfig {
    private static final String BILLING_BIND_ACTION = "com.android.vending.billing.InAppBillingService.BIND";
    private static final String BILLING_PACKAGE = "com.android.vending";

    /**
     * In the shown code the type appears only in the warning logged when binding fails.
     */
    public enum ConnectionType {
        CONFIG,
        PURCHASE
    }

    public interface ConnectionListener {
        void onConnected();

        void onConnectionError();
    }

    @Inject
    @ForApplication
    Context context;

    // A provider, because PremiumManager reaches this class through the graph as well.
    @Inject
    Provider<PremiumManager> premiumManagerProvider;

    /**
     * The binding currently held, or null; both synchronized methods read and replace it.
     */
    private ServiceConnection serviceConnection;

    @Inject
    public GoogleConfig() {
    }

    public void connectToPlayServices() {
        connectToPlayServices(null, ConnectionType.CONFIG);
    }

    /**
     * Disposing first means a second connect replaces the earlier binding instead of leaving both
     * bound.
     */
    public synchronized void connectToPlayServices(final ConnectionListener listener, ConnectionType connectionType) {
        dispose();
        serviceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                // The purchase read here may be null, and it is passed on as is.
                premiumManagerProvider.get().updatePremiumStatus(ownedPurchase(IInAppBillingService.Stub.asInterface(service)));
                if (listener != null) {
                    listener.onConnected();
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                MmfLogger.info("GoogleConfig billing service disconnected.");
            }
        };
        Intent intent = new Intent(BILLING_BIND_ACTION);
        intent.setPackage(BILLING_PACKAGE);
        boolean bound;
        // bindService returning false and a thrown SecurityException are both handled as billing
        // unavailable.
        try {
            bound = context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        } catch (SecurityException e) {
            bound = false;
        }
        if (!bound) {
            MmfLogger.warn("GoogleConfig billing service not available. type=" + connectionType);
            serviceConnection = null;
            premiumManagerProvider.get().setIabFailed(true);
            if (listener != null) {
                listener.onConnectionError();
            }
        }
    }

    private GooglePurchase ownedPurchase(IInAppBillingService billing) {
        try {
            // Asks for subscriptions ("subs") with a null continuation token, so only the first
            // page of purchases is read.
            Bundle owned = billing.getPurchases(3, context.getPackageName(), "subs", null);
            // A response code other than 0 counts as no purchases and gives null. With code 0 and
            // a list, only the first JSON entry becomes a GooglePurchase, and missing fields take
            // the optString or optLong defaults.
            List<String> purchases = owned.getInt("RESPONSE_CODE") == 0 ? owned.getStringArrayList("INAPP_PURCHASE_DATA_LIST") : null;
            if (purchases != null && !purchases.isEmpty()) {
                JSONObject purchase = new JSONObject(purchases.get(0));
                return new GooglePurchase(purchase.optString("orderId"), purchase.optString("productId"),
                        purchase.optString("purchaseToken"), purchase.optLong("purchaseTime"));
            }
        } catch (RemoteException | JSONException e) {
            MmfLogger.error("GoogleConfig could not read the purchases.", e);
        }
        return null;
    }

    public synchronized void dispose() {
        if (serviceConnection != null) {
            try {
                context.unbindService(serviceConnection);
            } catch (IllegalArgumentException e) {
                MmfLogger.warn("GoogleConfig billing service was not bound.");
            }
            serviceConnection = null;
        }
    }
}
