package com.velvadex.android.activity.friend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.facebook.AccessToken;
import com.velvadex.android.AppDriver;
import com.velvadex.android.R;
import com.velvadex.android.activity.core.HostActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FriendSearchChoiceTest {

    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        app = AppDriver.start();
        FriendOptionDialogTest.signIn(app, "Ann", "Stone");
        AccessToken.setCurrentAccessToken(null); // the stand-in's token cache outlives the app of an earlier test
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /** Opens the friend finder from the Friends screen's first row, as the user does. */
    private static HostActivity openFinder(AppDriver app) {
        HostActivity friends = FriendOptionDialogTest.openFriends(app);
        ScrollView root = (ScrollView) AppDriver.fragment(friends, FriendListFragment.class).getView();
        ((LinearLayout) root.getChildAt(0)).getChildAt(0).performClick();
        return (HostActivity) app.follow();
    }

    /** Opens the friend finder and searches for the text through the Invite tab's search bar. */
    static Activity search(AppDriver app, String text) {
        HostActivity finder = openFinder(app);
        ((EditText) finder.findViewById(R.id.friendSearchText)).setText(text);
        finder.findViewById(R.id.lFriendSearchBar).performClick();
        return app.follow();
    }

    /** Logs in through the Facebook stand-in's login dialog, or cancels it for a null e-mail. */
    public static void facebookLogin(String email) {
        AlertDialog login = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(AppDriver.texts(login.getWindow().getDecorView()).startsWith("Log in with Facebook"));
        if (email == null) {
            login.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        } else {
            List<EditText> fields = new ArrayList<>();
            editTexts(login.getWindow().getDecorView(), fields);
            fields.get(0).setText(email);
            fields.get(1).setText("fbsecret");
            login.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        AppDriver.idle();
    }

    private static void editTexts(View view, List<EditText> out) {
        if (view instanceof EditText) {
            out.add((EditText) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                editTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    public static String facebookPosts(Context context) {
        return context.getSharedPreferences("com.facebook.standin.GraphStore", Context.MODE_PRIVATE).getString("posts", "[]");
    }

    @Test
    public void aSearchTermListsTheMatchingUsers() {
        FriendOptionDialogTest.user(app, "Bob", "Stone");
        FriendOptionDialogTest.user(app, "Cy", "Young");

        Activity results = search(app, "stone");

        assertEquals(FriendServerSearch.class, AppDriver.fragment(results, FriendServerSearch.class).getClass());
        assertEquals("Bob Stone\n", AppDriver.texts(AppDriver.fragment(results, FriendServerSearch.class).getView()));
    }

    @Test
    public void anEmptyTermKeepsTheKeyboardUpAndInvitesGoOutBySmsAndEmail() {
        HostActivity finder = openFinder(app);
        finder.findViewById(R.id.lFriendSearchBar).performClick();
        assertNull(shadowOf(finder).getNextStartedActivity());
        assertTrue(shadowOf((InputMethodManager) finder.getSystemService(Context.INPUT_METHOD_SERVICE)).isSoftInputVisible());

        finder.findViewById(R.id.friendInviteSms).performClick();
        Intent sms = shadowOf(finder).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:", sms.getDataString());
        assertEquals("Join me on Velvadex to track runs and walks: velvadex.example", sms.getStringExtra("sms_body"));

        finder.findViewById(R.id.friendInviteEmail).performClick();
        Intent email = shadowOf(finder).getNextStartedActivity();
        assertEquals("mailto:", email.getDataString());
        assertEquals("Join me on Velvadex", email.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void theFacebookInviteAsksForPublishPermissionThenSharesTheAppLink() {
        HostActivity finder = openFinder(app);

        finder.findViewById(R.id.friendSearchFB).performClick();
        AppDriver.idle();
        facebookLogin(null);
        assertNull(AccessToken.getCurrentAccessToken());
        assertEquals("[]", facebookPosts(finder));

        finder.findViewById(R.id.friendSearchFB).performClick();
        AppDriver.idle();
        facebookLogin("ann@fb.example");
        assertTrue(AccessToken.getCurrentAccessToken().getPermissions().contains("publish_actions"));
        AlertDialog share = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Join me on Velvadex\nJoin me on Velvadex to track runs and walks: velvadex.example\n\nvelvadex.example\nCancel\nPost\n",
                AppDriver.texts(share.getWindow().getDecorView()));
        share.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.idle();
        assertTrue(facebookPosts(finder), facebookPosts(finder).contains("\"link\":\"velvadex.example\""));

        // with the token in place, the next invite goes straight to the share dialog
        finder.findViewById(R.id.friendSearchFB).performClick();
        AppDriver.idle();
        assertFalse(ShadowDialog.getLatestDialog() == share);
        assertTrue(AppDriver.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).startsWith("Join me on Velvadex"));
    }
}
