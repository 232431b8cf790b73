/*
 * Checks that an external "mmapps" link sent to the host activity is routed to the screen for its
 * location, starting from a signed-in user.
 */
package com.velvadex.android.commands.deeplink;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.velvadex.android.AppDriver;
import com.velvadex.android.activity.core.HostActivity;
import com.velvadex.android.activity.mfp.MyFitnessPalConnectFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ExternalDeepLinkHandlerTest {

    @Rule
    public final AppDriver app = new AppDriver();

    @Test
    public void mmappsLinkReachesItsRouter() {
        app.signInNewUser("Eve", "Park");
        // A VIEW intent for location 23, made explicit for HostActivity so the launch goes there.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("mmapps://23"));
        link.setClass(RuntimeEnvironment.getApplication(), HostActivity.class);
        app.launch(link);
        // The host hands the link on; the activity it starts must show the connect fragment.
        Activity shown = app.follow();
        // location 23 is one of the nutrition router's
        assertNotNull(AppDriver.fragment(shown, MyFitnessPalConnectFragment.class));
    }
}
