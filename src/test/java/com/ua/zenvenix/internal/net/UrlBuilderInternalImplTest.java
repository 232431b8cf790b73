package com.ua.zenvenix.internal.net;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.ua.zenvenix.BaseReference;
import com.velvadex.android.api.CustomUrlBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The internal endpoint URLs, on the host that the app's API endpoint setting gives. */
@RunWith(RobolectricTestRunner.class)
public class UrlBuilderInternalImplTest {

    @Test
    public void endpointsOnTheOverriddenHost() {
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences("customUrlBuilder", Context.MODE_PRIVATE).edit().putString("apiUrl", "http://127.0.0.1:9/").commit();
        CustomUrlBuilder urls = new CustomUrlBuilder(context);

        assertEquals("http://127.0.0.1:9/v7.2/device/firmware/d7/",
                urls.buildDeviceFotaUrl(new BaseReference<Object>("d7", null)).toString());
        assertEquals("http://127.0.0.1:9/v7.2/promotional_preference/",
                urls.buildGetPromotionalPreferenceListUrl(new BaseReference<Object>(null, null)).toString());
    }
}
