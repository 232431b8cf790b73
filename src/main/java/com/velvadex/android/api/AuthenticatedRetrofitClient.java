package com.velvadex.android.api;

import android.content.Context;

import com.velvadex.android.auth.AuthenticationManager;
import com.velvadex.android.config.CustomAuthenticationProviderImpl;
import com.velvadex.android.config.NetworkConnectionStatusProviderImpl;
import com.velvadex.android.config.qualifier.ForApplication;

import javax.inject.Inject;
import javax.inject.Singleton;

import okhttp3.OkHttpClient;

/**
 * The Retrofit client of the app's legacy API calls: the shared authenticated client, signed with the
 * user's token and with the app's HTTP client.
 */
@Singleton
public class AuthenticatedRetrofitClient extends com.ua.jalriro.api.AuthenticatedRetrofitClient {

    @Inject
    public AuthenticatedRetrofitClient(AuthenticationManager authenticationManager, OkHttpClient okHttpClient,
                                       @ForApplication Context context) {
        super(new CustomAuthenticationProviderImpl(authenticationManager), okHttpClient,
                new NetworkConnectionStatusProviderImpl(context));
    }
}
