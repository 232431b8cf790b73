package com.velvadex.android.activity.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.velvadex.android.AppDriver;
import com.velvadex.android.R;
import com.velvadex.android.activity.ProfileFragment;
import com.velvadex.android.activity.core.HostActivity;
import com.velvadex.android.activity.social.LikeSummaryFragment;

import org.junit.Test;

public class FeedItemViewHolderTest extends FeedTesting {

    private void workout(String actor, String notes, String location, boolean shoe, String source) {
        story("run", actor, "Bob Ray", "'object':{'type':'workout','id':'9','activity_type_name':'Run','notes':'" + notes
                + "','location':" + location + ",'has_shoe':" + shoe + "},'likes':{'count':1}" + source + "}");
    }

    private static String fragmentOf(HostActivity feed) {
        return shadowOf(feed).getNextStartedActivity().getStringExtra(HostActivity.EXTRA_FRAGMENT_CLASS);
    }

    @Test
    public void aWorkoutRowShowsEveryPartAndForwardsItsTaps() {
        String bob = user("Bob", "Ray", false);
        befriend(user("Ann", "Lee", true), bob);
        workout(bob, "Easy miles", "{'locality':'Austin','region':'TX','country':'US'}", true,
                ",'source':{'site_name':'Watch app','url':'https://watch.example/w/1'}");
        workout(bob, "Berlin loop", "{'locality':'Berlin','region':'BE','country':'Germany'}", false, "");
        HostActivity feed = openFeed();
        View screen = feed.getWindow().getDecorView();

        View austin = row(screen, "Easy miles");
        assertEquals("Bob Ray\nRun · " + published() + "\nEasy miles\nAustin, TX\nWatch app\n1 like\n", AppDriver.texts(austin));
        assertEquals(View.VISIBLE, austin.findViewById(R.id.chiclet_row).getVisibility());
        View berlin = row(screen, "Berlin loop");
        assertTrue(AppDriver.texts(berlin).contains("Berlin loop\nBerlin, Germany\n1 like\n"));
        assertEquals(View.GONE, berlin.findViewById(R.id.chiclet_row).getVisibility());
        assertEquals(View.GONE, berlin.findViewById(R.id.source).getVisibility());

        // The actor's name, the likes line and the source open their screens.
        TextView name = austin.findViewById(R.id.feedText);
        ((Spanned) name.getText()).getSpans(0, 1, ClickableSpan.class)[0].onClick(name);
        assertEquals(ProfileFragment.class.getName(), fragmentOf(feed));
        austin.findViewById(R.id.likes).performClick();
        assertEquals(LikeSummaryFragment.class.getName(), fragmentOf(feed));
        austin.findViewById(R.id.source).performClick();
        assertEquals("https://watch.example/w/1", shadowOf(feed).getNextStartedActivity().getDataString());
    }
}
