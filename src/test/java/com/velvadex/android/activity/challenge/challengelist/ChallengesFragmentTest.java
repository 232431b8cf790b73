package com.velvadex.android.activity.challenge.challengelist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonObject;
import com.velvadex.android.AppDriver;
import com.velvadex.android.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The drawer's Challenges: the user's challenges from the backend, and Join on an open invite. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class ChallengesFragmentTest {

    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        app = AppDriver.start();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    private String group(String name, String users, boolean accepted) {
        return app.backend.seed("/v7.2/group/", "{'name':'" + name + "','start_time':'2026-12-01T00:00:00.000Z',"
                + "'end_time':'2026-12-31T00:00:00.000Z','group_user_count':2,'group_invite_count':1,'data_field':'steps_sum',"
                + "'period':'P1M','invite_accepted':" + accepted + ",'_links':{'user':[" + users + "]}}").get("id").getAsString();
    }

    @Test
    public void listsTheUsersChallengesAndJoinsAnOpenInvite() throws Exception {
        Activity home = app.signInNewUser("Ann", "Lee");
        String ann = "{'id':'" + app.userId + "'}";
        group("December steps", ann + ",{'id':'77'}", true);
        String open = group("Winter steps", ann, false);
        group("Not hers", "{'id':'77'}", false);

        Activity screen = app.openDrawerRow(home, "Challenges");
        RecyclerView list = screen.findViewById(R.id.challenges_list);
        String texts = AppDriver.texts(list);
        assertEquals(2, list.getAdapter().getItemCount());
        assertTrue(texts, texts.contains("December steps") && texts.contains("Winter steps") && texts.contains("3 members"));
        assertFalse(texts.contains("Not hers"));

        View joinRow = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals(View.GONE, list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.joinChallengeBtn).getVisibility());
        joinRow.findViewById(R.id.joinChallengeBtn).performClick();
        AppDriver.idle();
        JsonObject joined = app.read("/v7.2/group_user/");
        assertEquals(1, joined.get("total_count").getAsInt());
        assertTrue(joined.toString(), joined.toString().contains("\"id\":\"" + open + "\"") && joined.toString().contains(app.userId));
        assertEquals(View.GONE, joinRow.findViewById(R.id.joinChallengeBtn).getVisibility());
    }
}
