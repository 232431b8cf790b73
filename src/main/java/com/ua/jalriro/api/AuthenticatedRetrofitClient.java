package com.ua.jalriro.api;

import android.os.SystemClock;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ua.jalriro.api.common.Logger;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Creates a Retrofit client for cloud API calls.
 *
 */

public class AuthenticatedRetrofitClient  {

    private OkHttpClient okHttpClient;
    private AuthenticationProvider authenticationProvider;
    private NetworkConnectionStatusProvider connectionStatusProvider;
    private Retrofit retrofitClient;

    /**
     * Constructor.
     * @param authenticationProvider The provider for authentication info.
     * @param okHttpClient The OkHttpClient to use for making requests.
     * @param connectionStatus The object that provided connection info to the device.
     */
    public AuthenticatedRetrofitClient(AuthenticationProvider authenticationProvider,
                                       OkHttpClient okHttpClient,
                                       NetworkConnectionStatusProvider connectionStatus) {
        this.authenticationProvider = authenticationProvider;
        this.okHttpClient = okHttpClient;
        this.connectionStatusProvider = connectionStatus;
    }

    /**
     * Gets an instance of a retrofit client.
     *
     * @param baseUrl URL this retrofit instance uses as a base.
     * @return A retrofit instance.
     */
    public Retrofit getClient(String baseUrl) {

        if (retrofitClient == null || !retrofitClient.baseUrl().equals(okhttp3.HttpUrl.get(baseUrl))) {
            // Dates are parsed with this pattern, which has no time zone or fractional seconds.
            // CommunityMetricsTO.updatedAt is read through it.
            Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();

            retrofitClient = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(createOkHttpClient())
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .build();
        }
        return retrofitClient;
    }

    /**
     * Creates an OkHttpClient for the Retrofit Client to use.
     *
     * @return A fully configured OkHttpClient.
     */
    private OkHttpClient createOkHttpClient() {

        // newBuilder keeps the injected client's settings and shared resources and adds two
        // application interceptors. Authentication runs before the offline cache rule.
        return okHttpClient
                .newBuilder()
                .addInterceptor(new MyUserAuthenticationInterceptor())
                .addInterceptor(new CacheProviderInterceptor(connectionStatusProvider))
                .build();
    }

    /**
     * Intercepts http calls and adds authentication tokens to requests.
     * Will also attempt to refresh a user's token if necessary.
     *
     */
    private class MyUserAuthenticationInterceptor implements Interceptor {

        @Override
        public Response intercept(Chain chain) throws IOException {
            // Get the time BEFORE we create the request and pass it to refreshToken
            // if the request comes back with a 401 Code.
            long requestNanos = SystemClock.elapsedRealtime();
            Response response = authenticateAndProceed(chain);
            if (response.code() == 401) {
                // If the refresh or the retry throws, only a warning is logged. The original 401
                // response is then returned to the caller (its body closed once a retry was sent).
                try {
                    authenticationProvider.refreshToken(requestNanos);
                    // OkHttp makes no new request while the 401's body is open
                    response.close();
                    response = authenticateAndProceed(chain);
                } catch (Exception ex) {
                    Logger.warn("AuthenticatedRetrofitClient failed to add refresh token.", ex);
                }
            }

            return response;
        }

        private Response authenticateAndProceed(Chain chain) throws IOException {

            // The builder starts from the original request on each attempt, so a retry picks up
            // the refreshed credentials.
            Request.Builder request = chain.request().newBuilder();
            try {
                authenticationProvider.addAuthentication(request);
            } catch (Exception ex) {
                // Just warn here; the request still proceeds.
                Logger.warn("AuthenticatedRetrofitClient failed to add authentication on request.", ex);
            }

            return chain.proceed(request.build());
        }
    }

    private static class CacheProviderInterceptor implements Interceptor {

        NetworkConnectionStatusProvider connectionStatusProvider;

        CacheProviderInterceptor (NetworkConnectionStatusProvider connectionStatusProvider){
            this.connectionStatusProvider = connectionStatusProvider;
        }

        @Override
        public Response intercept(Interceptor.Chain chain) throws IOException
        {
            Request request = chain.request();
            if(!connectionStatusProvider.isConnected()) {

                // When offline, a cached response of any age may be used.
                CacheControl cacheControl = new CacheControl.Builder()
                        .maxStale(Integer.MAX_VALUE, TimeUnit.SECONDS).build();

                request = request.newBuilder()
                        .cacheControl(cacheControl)
                        .build();
            }

            return chain.proceed(request);
        }
    }
}
