package com.velvadex.android.activity.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.velvadex.android.AppDriver;
import com.velvadex.android.R;
import com.velvadex.android.activity.core.HostActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class FriendshipItemTest extends FeedTesting {

    @Test
    public void addFriendSendsTheRequestAndAFailureShowsAToastAndAddAgain() {
        String bob = user("Bob", "Ray", false);
        String ann = user("Ann", "Lee", true);
        befriend(ann, bob);
        friendship(bob, "Bob Ray", "77", "Cat Doe");
        friendship(bob, "Bob Ray", "78", "Dan Poe");
        friendship(bob, "Bob Ray", "79", "Eve Roe");
        app.backend.put("/v7.2/friendship/" + ann + "_79/", "{'status':'pending'}");
        HostActivity feed = openFeed();
        View screen = feed.getWindow().getDecorView();
        assertTrue(AppDriver.texts(row(screen, "Cat Doe")).contains("Bob Ray and Cat Doe are now friends\n" + published() + "\nCat Doe\nAustin, TX\nADD\n"));
        // A request already sent: the location line says so and the button shows ADDED.
        assertTrue(AppDriver.texts(row(screen, "Eve Roe")).contains("Eve Roe\n" + feed.getString(R.string.request_sent) + "\nADDED\n"));

        TextView add = row(screen, "Cat Doe").findViewById(R.id.addFriendButton);
        add.performClick();
        assertEquals("ADDED", add.getText().toString());
        assertFalse(add.isClickable());
        AppDriver.idle();
        String friendships = get("/v7.2/friendship/" + ann + "_77/");
        assertTrue(friendships, friendships.contains("\"status\":\"pending\""));
        // The refreshed story shows the request as sent.
        assertTrue(AppDriver.texts(row(screen, "Cat Doe")).contains("Cat Doe\n" + feed.getString(R.string.request_sent) + "\nADDED\n"));

        app.backend.stop();
        TextView addDan = row(screen, "Dan Poe").findViewById(R.id.addFriendButton);
        addDan.performClick();
        AppDriver.idle();
        assertEquals(feed.getString(R.string.fail_to_send_request), ShadowToast.getTextOfLatestToast());
        assertEquals("ADD", addDan.getText().toString());
        assertTrue(addDan.isClickable());
    }
}
