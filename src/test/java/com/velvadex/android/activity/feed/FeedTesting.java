package com.velvadex.android.activity.feed;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;

import com.velvadex.android.AppDriver;
import com.velvadex.android.activity.core.HostActivity;

import org.junit.Rule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Base of the feed and social tests: seeded stories and shared taps. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public abstract class FeedTesting {

    @Rule
    public final AppDriver app = new AppDriver();

    /** The launcher intent, then the drawer's Activity Feed row. */
    protected HostActivity openFeed() {
        Context context = RuntimeEnvironment.getApplication();
        app.launch(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
        HostActivity feed = (HostActivity) app.openDrawerRow(app.follow(), "Activity Feed");
        AppDriver.idle();
        return feed;
    }

    /** Makes a user; signs in when asked. Gives the user's id. */
    protected String user(String first, String last, boolean signIn) {
        if (signIn) {
            app.signInNewUser(first, last);
            return app.userId;
        }
        return app.newUser(first, last);
    }

    private static final long PUBLISHED = System.currentTimeMillis() - 36 * 3600 * 1000L;

    /** How the app shows when the seeded stories were published. */
    protected static String published() {
        return android.text.format.DateUtils.getRelativeTimeSpanString(PUBLISHED, System.currentTimeMillis(),
                android.text.format.DateUtils.MINUTE_IN_MILLIS).toString();
    }

    /** Seeds a story ("rest": its other fields and the closing brace); ids are unique in the run, as the app remembers reported ones. */
    protected String story(String verb, String id, String name, String rest) {
        return app.backend.seed("/v7.2/activity_story/", "{'id':'" + System.nanoTime() + "','verb':'" + verb
                + "','actor':{'type':'user','id':'" + id + "','title':'" + name + "'},'published':'"
                + java.time.Instant.ofEpochMilli(PUBLISHED).truncatedTo(java.time.temporal.ChronoUnit.SECONDS).toString().replace("Z", ".000Z")
                + "'," + rest).get("id").getAsString();
    }

    /** Makes the two users friends, as an accepted request does. */
    protected void befriend(String userId, String friendId) {
        app.backend.put("/v7.2/friendship/" + userId + "_" + friendId + "/", "{'status':'active','_links':{'from_user':[{'id':'" + userId
                + "'}],'to_user':[{'id':'" + friendId + "'}]}}");
    }

    protected String status(String actorId, String name, String text) {
        return story("post", actorId, name, "'object':{'type':'status','text':'" + text + "','privacy':3},'likes':{'count':2},'comments':{'count':1}}");
    }

    protected String comment(String actorId, String name, String storyId, String text) {
        return story("comment", actorId, name, "'object':{'type':'comment','text':'" + text + "'},'_links':{'target':[{'id':'" + storyId + "'}]}}");
    }

    protected String workout(String actorId, String name, String workoutId, String notes) {
        return story("run", actorId, name, "'object':{'type':'workout','id':'" + workoutId + "','notes':'" + notes + "','privacy':3}}");
    }

    protected String friendship(String actorId, String name, String friendId, String friend) {
        return story("friend", actorId, name, "'object':{'type':'user','id':'" + friendId + "','title':'" + friend
                + "','location':{'locality':'Austin','region':'TX'}},'template':{'title_template':'{{actor.title}} and "
                + "{{object.title}} are now friends','title_args':{'{{actor.title}}':'" + name + "','{{object.title}}':'" + friend + "'}}}");
    }

    protected String challenge(String actorId, String name, String groupId) {
        return story("invite", actorId, name, "'object':{'type':'group','id':'" + groupId + "','name':'December steps','start_time':'2026-12-01T00:00:00.000Z',"
                + "'end_time':'2026-12-31T00:00:00.000Z','group_user_count':3,'group_invite_count':2,'data_field':'steps_sum',"
                + "'period':'P1M'},'template':{'title_template':'" + name + " invited you to a challenge'}}");
    }

    /** What the backend stand-in answers for this path. */
    protected String get(String path) {
        try (InputStream in = new URL(app.backend.getBaseUrl() + path).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return "";
        }
    }

    /** The next service intent the app started for this class. */
    protected static Intent started(Class<?> type) {
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(type.getName())) {
                return i;
            }
        }
        return null;
    }

    /** Taps the anchor (a "…" button or a long-pressed comment) and the item of its menu; false when the menu lacks it. */
    protected static boolean menu(View anchor, int itemId, boolean longPress) {
        if (longPress) {
            anchor.performLongClick();
        } else {
            anchor.performClick();
        }
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        if (popup.getMenu().findItem(itemId) == null) {
            return false;
        }
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(itemId));
        AppDriver.idle();
        return true;
    }

    /** Presses a button of the dialog shown last. */
    protected static void press(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        AppDriver.idle();
    }

    /** The shown list row (a child of a RecyclerView) whose texts hold the text, or null. */
    protected static View row(View root, String text) {
        return find(root, text, true);
    }

    /** The shown text view that shows exactly this text, or null. */
    protected static View text(View root, String text) {
        return find(root, text, false);
    }

    private static View find(View root, String text, boolean row) {
        if (row ? root.getParent() instanceof RecyclerView && root.isShown() && AppDriver.texts(root).contains(text)
                : root instanceof android.widget.TextView && root.isShown() && AppDriver.texts(root).equals(text + "\n")) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text, row);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
