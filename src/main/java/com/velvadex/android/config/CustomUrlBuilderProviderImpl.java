package com.velvadex.android.config;

import com.velvadex.android.api.CustomUrlBuilder;
import com.ua.jalriro.api.UrlBuilderProvider;

/**
 * Gives the Retrofit API managers the API host of the app's URL builder, override included.
 */
public class CustomUrlBuilderProviderImpl implements UrlBuilderProvider {
    private final CustomUrlBuilder customUrlBuilder;

    public CustomUrlBuilderProviderImpl(CustomUrlBuilder customUrlBuilder) {
        this.customUrlBuilder = customUrlBuilder;
    }

    @Override
    public String getBaseUrl() {
        return customUrlBuilder.getBaseUrl();
    }
}
