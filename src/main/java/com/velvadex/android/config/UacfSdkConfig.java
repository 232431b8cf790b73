/*
 * Holds the per-service API endpoints and configures a set of service SDK factories for the app.
 * An environment key saved in private SharedPreferences ("prod" by default) selects one of three
 * endpoint sets. setupUacfIdentitySdk loads that set into the environment fields, and the other
 * setup methods pass those fields on, so it must run first. Each setup method returns this, so
 * calls can be chained. Auth providers and event callbacks are anonymous objects that create their
 * SDK lazily on first use, and the create methods return new SDK instances from the factories.
 */
package com.velvadex.android.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;

import com.velvadex.android.auth.ClientId;
import com.velvadex.android.auth.UacfAppId;
import com.velvadex.android.config.qualifier.ForApplication;
import com.fennora.core.util.Strings;
import com.fennora.identity.sdk.UacfIdentitySdk;
import com.fennora.identity.sdk.UacfIdentitySdkFactory;
import com.fennora.identity.sdk.model.UacfAccountLink;
import com.fennora.identity.sdk.model.UacfIdentityApiEnvironment;
import com.fennora.identity.sdk.model.UacfVerticalAccountInfo;
import com.fennora.sync.provider.sdk.UacfSyncFactory;

import io.uacf.clientevents.sdk.UacfClientEventsSdk;
import io.uacf.clientevents.sdk.UacfClientEventsSdkFactory;
import io.uacf.configuration.sdk.UacfConfigurationSdk;
import io.uacf.configuration.sdk.UacfConfigurationSdkFactory;
import io.uacf.core.api.UacfApiEnvironment;
import io.uacf.core.api.UacfApiEnvironmentProvider;
import io.uacf.core.api.UacfApiException;
import io.uacf.core.app.SecureDeviceIdProviderImpl;
import io.uacf.core.app.UacfUserAccountDomain;
import io.uacf.core.auth.UacfAuthProvider;
import io.uacf.core.interfaces.UacfClientEventsCallback;
import io.uacf.core.interfaces.UacfDeviceIdProvider;
import io.uacf.dataseries.sdk.UacfDataseriesStore;
import io.uacf.dataseries.sdk.UacfDataseriesStoreFactory;
import io.uacf.inbox.sdk.UacfNotificationSdk;
import io.uacf.inbox.sdk.UacfNotificationSdkFactory;
import io.uacf.rollouts.sdk.UacfVariantSdk;
import io.uacf.rollouts.sdk.UacfVariantSdkFactory;

import java.util.Date;
import java.util.Iterator;

import javax.inject.Inject;
import javax.inject.Singleton;

import okhttp3.OkHttpClient;

/**
 * One instance per injector graph, so the loaded environment fields and the cached device id
 * provider are shared by every caller that receives it.
 */
@Singleton
@SuppressWarnings("WeakerAccess")
public class UacfSdkConfig {

    /**
     * Preferences file name; it is opened only through getPreferences, in private mode.
     */
    private static final String PREF_NAME = "sharedApi";

    /**
     * Key under which "prod", "integ" or "dev" is stored; a missing value reads back as "prod".
     */
    private static final String PREF_ENV_KEY = "environment_key";

    private Context context;
    private ClientId clientId;
    private OkHttpClient okHttpClient;
    /**
     * Created on the first call to getDeviceIdProvider, then reused by the client events and
     * variant setups.
     */
    private UacfDeviceIdProvider deviceIdProvider = null;

    /**
     * All seven environment holders stay null until loadApiEnvironment runs; each setup method
     * hands one of them to its factory.
     */
    private ApiEnvironment identityApiEnvironment;
    private ApiEnvironment syncApiEnvironment;
    private ApiEnvironment clientEventsApiEnvironment;
    private ApiEnvironment notificationApiEnvironment;
    private ApiEnvironment variantsApiEnvironment;
    private ApiEnvironment dataSeriesEnvironment;
    private ApiEnvironment configurationApiEnvironment;

    /**
     * Only stores the dependencies; no environment is loaded here, so the environment fields and
     * getters return null until a setup or setSavedApiEnvironmentKey call.
     */
    @Inject
    public UacfSdkConfig(@ForApplication Context context, ClientId clientId, OkHttpClient okHttpClient) {
        this.context = context;
        this.clientId = clientId;
        this.okHttpClient = okHttpClient;
    }

    /**
     * Returns null until setupUacfIdentitySdk or setSavedApiEnvironmentKey has loaded an
     * environment.
     */
    public UacfApiEnvironmentProvider getIdentityApiEnvironment() {
        return identityApiEnvironment;
    }

    /**
     * The saved key is loaded first because the factory call below reads identityApiEnvironment,
     * and the later setup methods read the other fields this load fills.
     */
    public UacfSdkConfig setupUacfIdentitySdk() {
        loadSavedApiEnvironment(context);
        UacfIdentitySdkFactory.configure(context, UacfAppId.getUacfAppId(), "18.2.3", identityApiEnvironment, generateClientEventsCallback());
        return this;
    }

    private void loadSavedApiEnvironment(Context context) {
        loadApiEnvironment(getSavedApiEnvironmentKey(context));
    }

    public String getSavedApiEnvironmentKey(Context context) {
        SharedPreferences prefs = getPreferences(context);
        return prefs.getString(PREF_ENV_KEY, "prod");
    }

    /**
     * Replaces all seven environments in one step. Any key other than the three cases throws
     * IllegalArgumentException before any field is assigned, so the previous values stay. For
     * example, "dev" points identity at a dev host, but sync at the integ sync host.
     */
    private void loadApiEnvironment(String envKey) {
        switch (envKey) {
            case "prod":
                // Identity is the only service built with the three-argument constructor. It adds
                // a redirect URL made from the client id, which produces an identity-specific
                // environment object.
                identityApiEnvironment = new ApiEnvironment("idm-prod", "https://identity.api.company.example/", "panama://" + clientId.getClientId());
                syncApiEnvironment = new ApiEnvironment("sync-prod", "https://mobilesync.api.company.example/");
                // In every case, client events reuse the identity environment's name and host.
                clientEventsApiEnvironment = new ApiEnvironment("idm-prod", "https://identity.api.company.example/");
                notificationApiEnvironment = new ApiEnvironment("sync-prod", "https://inbox.api.company.example");
                variantsApiEnvironment = new ApiEnvironment("rollouts-prod", "https://rollouts.api.company.example/");
                dataSeriesEnvironment = new ApiEnvironment("dataseries-prod", "https://dataseries.api.company.example/");
                configurationApiEnvironment = new ApiEnvironment("configuration-prod", "https://prod-configuration.api.company.example/");
                break;
            case "integ":
                identityApiEnvironment = new ApiEnvironment("idm-integ", "https://integ-identity.api.company.example/", "panama://" + clientId.getClientId());
                syncApiEnvironment = new ApiEnvironment("sync-integ", "https://integ-mobilesync.api.company.example/");
                clientEventsApiEnvironment = new ApiEnvironment("idm-integ", "https://integ-identity.api.company.example/");
                notificationApiEnvironment = new ApiEnvironment("notification-dev", "https://dev-inbox.api.company.example/");
                variantsApiEnvironment = new ApiEnvironment("rollouts-integ", "https://integ-rollouts-api.sdk.example/");
                dataSeriesEnvironment = new ApiEnvironment("dataseries-integ", "https://integ-dataseries.api.company.example/");
                configurationApiEnvironment = new ApiEnvironment("configuration-prod", "https://integ-configuration.api.company.example/");
                break;
            case "dev":
                identityApiEnvironment = new ApiEnvironment("idm-dev", "https://dev-identity.api.company.example/", "panama://" + clientId.getClientId());
                syncApiEnvironment = new ApiEnvironment("sync-dev", "https://integ-mobilesync.api.company.example/");
                clientEventsApiEnvironment = new ApiEnvironment("idm-dev", "https://dev-identity.api.company.example/");
                notificationApiEnvironment = new ApiEnvironment("notification-dev", "https://dev-inbox.api.company.example/");
                variantsApiEnvironment = new ApiEnvironment("rollouts-integ", "https://integ-rollouts-api.company.example/");
                dataSeriesEnvironment = new ApiEnvironment("dataseries-integ", "https://integ-dataseries.api.company.example/");
                configurationApiEnvironment = new ApiEnvironment("configuration-prod", "https://integ-configuration.api.company.example/");
                break;
            default:
                throw new IllegalArgumentException("Unknown Api Environment Key");
        }
    }


    /**
     * Each call returns a separate callback object with its own cached SDK reference, so callbacks
     * given to different factories do not share an instance.
     */
    @NonNull
    private UacfClientEventsCallback generateClientEventsCallback() {
        return new UacfClientEventsCallback() {

            public UacfClientEventsSdk sdk;

            @Override
            public void reportEvent(String eventName, Object payload) {
                // The two-argument form forwards with a null timestamp.
                reportEvent(eventName, payload, null);
            }

            @Override
            public void reportEvent(String eventName, Object payload, Date timestamp) {
                getSdk().reportEvent(eventName, payload, timestamp);
            }

            // No client events SDK is created until the first event is reported. Later events on
            // the same callback reuse that instance.
            private UacfClientEventsSdk getSdk() {
                if (sdk == null) {
                    sdk = new UacfClientEventsSdkFactory().newSdkInstance();
                }
                return sdk;
            }
        };
    }

    public UacfSdkConfig setupUacfNotificationSdk() {
        // One provider object is shared by the notification and sync factories below; it resolves
        // its identity SDK on first use.
        UacfAuthProvider authProvider = generateUacfAuthProvider();
        UacfNotificationSdkFactory.configure(context, UacfAppId.getUacfAppId().getBaseAppId(), "18.2.3", authProvider, notificationApiEnvironment, generateClientEventsCallback(), okHttpClient, 2, false);
        UacfSyncFactory.configure(context, UacfAppId.getUacfAppId().getBaseAppId(), "18.2.3", authProvider, syncApiEnvironment);
        return this;
    }

    public UacfSdkConfig setupUacfClientEvents() {
        UacfAuthProvider authProvider = generateUacfAuthProvider();
        // Uses the same cached device id provider that setupUacfVariantSdk passes to its factory.
        UacfClientEventsSdkFactory.configure(context, UacfAppId.getUacfAppId().getBaseAppId(), "18.2.3", getDeviceIdProvider(), authProvider, clientEventsApiEnvironment);
        return this;
    }

    public UacfSdkConfig setupUacfVariantSdk() {
        UacfAuthProvider authProvider = generateUacfAuthProvider();
        UacfVariantSdkFactory.configure(context, UacfAppId.getUacfAppId().getBaseAppId(), "18.2.3", getDeviceIdProvider(), authProvider, UacfUserAccountDomain.MMF, variantsApiEnvironment, generateClientEventsCallback(), null, okHttpClient);
        return this;
    }

    public UacfSdkConfig setupUacfDataseriesSdk() {
        UacfAuthProvider authProvider = generateUacfAuthProvider();
        UacfDataseriesStoreFactory.configure(context, UacfAppId.getUacfAppId().getBaseAppId(), "18.2.3", authProvider, dataSeriesEnvironment);
        return this;
    }

    public UacfSdkConfig setupUacfConfigurationSdk() {
        UacfAuthProvider authProvider = generateUacfAuthProvider();
        UacfConfigurationSdkFactory.configure(context, UacfAppId.getUacfAppId().getBaseAppId(), "18.2.3", authProvider, configurationApiEnvironment, generateClientEventsCallback(), okHttpClient);
        return this;
    }

    /**
     * Each create method returns a new instance on every call. Only the identity, client events
     * and dataseries builders are given the injected OkHttpClient.
     */
    public UacfConfigurationSdk createConfigurationSdk() {
        return new UacfConfigurationSdkFactory().newSdkInstance();
    }

    public UacfIdentitySdk createIdentitySdk() {
        return new UacfIdentitySdkFactory().setOkHttpClient(okHttpClient).newSdkInstance();
    }

    public UacfNotificationSdk createNotificationSdk() {
        return new UacfNotificationSdkFactory().newSdkInstance();
    }

    public UacfClientEventsSdk createClientEventsSdk() {
        return new UacfClientEventsSdkFactory().setOkHttpClient(okHttpClient).newSdkInstance();
    }

    public UacfVariantSdk createVariantSdk() {
        return new UacfVariantSdkFactory().newSdkInstance();
    }

    public UacfDataseriesStore createDataseriesStore() {
        return new UacfDataseriesStoreFactory().setOkHttpClient(okHttpClient).newInstance();
    }

    /**
     * Lazily created on the first call; repeated calls return the same provider object.
     */
    public UacfDeviceIdProvider getDeviceIdProvider() {
        if (deviceIdProvider == null) {
            deviceIdProvider = new SecureDeviceIdProviderImpl(context);
        }
        return deviceIdProvider;
    }

    /**
     * Returns a new provider on each call. Every getter reads the current user state from the
     * identity SDK when it is called, so the values follow sign-in changes without rebuilding the
     * provider.
     */
    public UacfAuthProvider generateUacfAuthProvider() {
        return new UacfAuthProvider() {

            private UacfIdentitySdk sdk;

            @Override
            public boolean isValidLoginSession() {
                // Both the user id and the access token must be non-empty. A failed token lookup
                // yields "", so it counts as no valid session.
                return Strings.notEmpty(getUacfUserId()) && Strings.notEmpty(getAccessToken());
            }

            @Override
            public String getClientToken() {
                // A UacfApiException from the lookup is swallowed, so callers get "" instead of an
                // exception.
                String result = "";
                try {
                    result = getSdk().getCurrentClientToken();
                } catch (UacfApiException ignored) {

                }
                return result;
            }

            @Override
            public String getUacfUserId() {
                // Unlike the two token getters, this lookup is not wrapped in a try.
                return getSdk().getCurrentUserId();
            }

            @Override
            public String getAccessToken() {

                String result = "";
                try {
                    result = getSdk().getCurrentUserToken();
                } catch (UacfApiException ignored) {

                }
                return result;
            }

            @Override
            public String getRefreshToken() {
                // With no current account this returns null, not "" as the token getters do.
                UacfVerticalAccountInfo accountInfo = getSdk().getCurrentUserAccount();
                return accountInfo != null ? accountInfo.getRefreshToken() : null;
            }

            @Override
            public String getDomainUserId() {
                UacfVerticalAccountInfo accountInfo = getSdk().getCurrentUserAccount();
                // Stays null when there is no current account or no link matches the domain.
                String domainUserId = null;
                if (accountInfo != null) {
                    // Links are scanned in iteration order and the first one whose domain is MMF
                    // wins; the loop stops at the break.
                    Iterator<UacfAccountLink> iterator = accountInfo.getAccountLinks().iterator();
                    while (iterator.hasNext()) {
                        UacfAccountLink accountLink = iterator.next();
                        if (accountLink.getDomain() == UacfUserAccountDomain.MMF) {
                            domainUserId = accountLink.getDomainUserId();
                            break;
                        }
                    }
                }
                return domainUserId;
            }

            @Override
            public UacfUserAccountDomain getDomain() {
                UacfVerticalAccountInfo accountInfo = getSdk().getCurrentUserAccount();
                // Gives the account's own domain, which can differ from the MMF link that
                // getDomainUserId searches for.
                return accountInfo != null ? accountInfo.getDomain() : null;
            }

            @Override
            public String getUserLocale() {
                UacfVerticalAccountInfo accountInfo = getSdk().getCurrentUserAccount();
                return accountInfo != null ? accountInfo.getUserLocale() : null;
            }

            // Creates the identity SDK on first use and keeps it for the life of this provider.
            private UacfIdentitySdk getSdk() {
                if (sdk == null) {
                    sdk = new UacfIdentitySdkFactory().newSdkInstance();
                }
                return sdk;
            }
        };
    }

    /**
     * Validates the key by loading it before anything is written. An unknown key throws, so it is
     * never persisted. A null key clears the saved one, so the default "prod" is loaded. apply()
     * writes asynchronously, but the in-memory fields are already switched.
     */
    public void setSavedApiEnvironmentKey(Context context, String envKey) {
        loadApiEnvironment(envKey != null ? envKey : "prod");
        SharedPreferences prefs = getPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(PREF_ENV_KEY, envKey);
        editor.apply();
    }

    private SharedPreferences getPreferences(Context context) {
        // MODE_PRIVATE restricts the file to this app; getSavedApiEnvironmentKey and
        // setSavedApiEnvironmentKey both go through here, so they read and write the same file.
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * An inner (non-static) class because both constructors read the outer clientId for the client
     * id and secret.
     */
    @SuppressWarnings("WeakerAccess")
    public class ApiEnvironment implements UacfApiEnvironmentProvider {

        /**
         * Assigned once by whichever constructor ran; get() returns it unchanged.
         */
        UacfApiEnvironment env;

        public ApiEnvironment(String name, String baseUrl) {
            env = new UacfApiEnvironment(name, baseUrl, clientId.getClientId(), clientId.getClientSecret());
        }

        /**
         * Builds the identity subtype, which carries the redirect URL. It is used only for
         * identityApiEnvironment.
         */
        public ApiEnvironment(String name, String baseUrl, String redirectUrl) {
            env = new UacfIdentityApiEnvironment(name, baseUrl, clientId.getClientId(), clientId.getClientSecret(), redirectUrl);
        }

        @Override
        public UacfApiEnvironment get() {
            return env;
        }
    }
}
