package com.velvadex.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velvadex.android.activity.core.HostActivity;
import com.velvadex.android.activity.login.LoginIntroFragment;
import com.velvadex.android.activity.record.RecordFragment;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import backend.ApiServer;

/**
 * Drives the program in tests as a user would: the backend stand-in behind the app's API endpoint setting,
 * accounts made on it, sign-in through the login screen, and screens opened through HostActivity.
 */
public final class AppDriver extends ExternalResource {

    public ApiServer backend;
    /** The user that signInNewUser made, and the home screen it signed in to. */
    public String userId;
    public Activity home;
    private String email;
    private Activity current;
    private final String[] user;

    /** As a rule: starts before each test (and signs in a new user of this first and last name, if given), stops after. */
    public AppDriver(String... user) {
        this.user = user;
    }

    @Override
    protected void before() throws IOException {
        backend = start().backend;
        if (user.length > 0) {
            signInNewUser(user[0], user[1]);
        }
    }

    @Override
    protected void after() {
        stop();
    }

    /** Starts the backend stand-in and points the app's API endpoint setting at it. */
    public static AppDriver start() throws IOException {
        ApiServer backend = new ApiServer().start(0);
        RuntimeEnvironment.getApplication().getSharedPreferences("customUrlBuilder", Context.MODE_PRIVATE)
                .edit().putString("apiUrl", backend.getBaseUrl()).commit();
        // The debug screen's version-status setting points the version check at the stand-in too.
        RuntimeEnvironment.getApplication().getSharedPreferences("versionChecker", Context.MODE_PRIVATE)
                .edit().putString("versionStatusUrlOverride", backend.getBaseUrl() + "/version_status/").commit();
        // The Facebook stand-in keeps its token in a static, as the SDK does: each test starts signed out of it.
        com.facebook.AccessToken.setCurrentAccessToken(null);
        AppDriver driver = new AppDriver();
        driver.backend = backend;
        return driver;
    }

    /** Makes a user with a sign-in account on the backend, as sign-up does; returns the user's id. */
    public String createUser(String email, String password, String firstName, String lastName) {
        return backend.seed("/v7.2/user/", "{\"email\":\"" + email + "\",\"password\":\"" + password
                + "\",\"first_name\":\"" + firstName + "\",\"last_name\":\"" + lastName + "\",\"username\":\""
                + email + "\",\"display_measurement_system\":\"metric\"}").get("id").getAsString();
    }

    /**
     * Signs in as a user does: the launcher intent, the login intro that a signed-out user is sent to, its Log In
     * button, then the login screen; returns the activity the app goes on to.
     */
    public Activity signIn(String email, String password) {
        Activity login = loginScreen();
        ((TextView) login.findViewById(R.id.email)).setText(email);
        ((TextView) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.login).performClick();
        for (int i = 0; i < 20 && shadowOf(login).peekNextStartedActivity() == null; i++) {
            idle();
        }
        return follow();
    }

    /** The login screen as a user reaches it: the login intro's Log In button. */
    public Activity loginScreen() {
        return tap(loginIntro(), R.id.login_intro_login);
    }

    /**
     * Starts the program through its launcher intent, as AppStartTest does, and gives the login intro it opens. Where
     * a user is still signed in, the launcher opens the home screen: that user logs out first (drawer, Settings, Log Out).
     */
    public Activity loginIntro() {
        Application application = RuntimeEnvironment.getApplication();
        Activity intro = launch(application.getPackageManager().getLaunchIntentForPackage(application.getPackageName()));
        for (int i = 0; i < 20 && fragment(intro, LoginIntroFragment.class) == null; i++) {
            if (fragment(intro, RecordFragment.class) != null) {
                openDrawerRow(intro, "Settings").findViewById(R.id.logoutButton).performClick();
            }
            idle();
            intro = follow();
        }
        if (fragment(intro, LoginIntroFragment.class) == null) {
            throw new AssertionError("the launcher did not reach the login intro:\n" + texts(intro.getWindow().getDecorView()));
        }
        return intro;
    }

    /** Makes a user with a fresh e-mail (accounts outlive a test) and the password secret1; gives its id. */
    public String newUser(String firstName, String lastName) {
        email = firstName.toLowerCase() + System.nanoTime() + "@example.com";
        return createUser(email, "secret1", firstName, lastName);
    }

    /** Makes a user and signs in through the login screen; returns the home activity. */
    public Activity signInNewUser(String firstName, String lastName) {
        userId = newUser(firstName, lastName);
        return home = signIn(email, "secret1");
    }

    /** Taps the view of this id and gives the activity the app goes on to. */
    public Activity tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
        return follow();
    }

    /** Opens the navigation drawer of this host, scrolls it until the row whose texts start with the title shows, and taps it. */
    public Activity openDrawerRow(Activity host, String title) {
        ((android.support.v4.widget.DrawerLayout) host.findViewById(R.id.drawer_layout))
                .openDrawer(android.view.Gravity.START, false);
        idle();
        android.support.v7.widget.RecyclerView menu = (android.support.v7.widget.RecyclerView) host.findViewById(R.id.navigationMenu);
        for (int position = 0; position < menu.getAdapter().getItemCount(); position++) {
            menu.scrollToPosition(position);
            shadowOf(Looper.getMainLooper()).idle();
            for (int i = 0; i < menu.getChildCount(); i++) {
                if (texts(menu.getChildAt(i)).startsWith(title)) {
                    menu.getChildAt(i).findViewById(R.id.menu_item_layout).performClick();
                    idle();
                    return follow();
                }
            }
        }
        throw new AssertionError("no drawer row " + title + " in\n" + texts(menu));
    }

    /** Opens HostActivity with this fragment as root, as HostActivity.show does. */
    public HostActivity show(Class<? extends Fragment> fragmentClass, Bundle args) {
        Intent intent = HostActivity.createHostActivityIntent(RuntimeEnvironment.getApplication(), fragmentClass, args, true);
        return (HostActivity) launch(intent);
    }

    public Activity launch(Intent intent) {
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            current = Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalArgumentException(e);
        }
        idle();
        return current;
    }

    /** Follows the activities the current one started, and gives the last. */
    public Activity follow() {
        for (Intent next; (next = shadowOf(current).getNextStartedActivity()) != null && next.getComponent() != null; ) {
            launch(next);
        }
        return current;
    }

    /** Lets the main looper and the app's background work run for a while. */
    public static void idle() {
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    public static <T extends Fragment> T fragment(Activity activity, Class<T> type) {
        for (Fragment f : ((HostActivity) activity).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    /** The shown text view under this view whose text is this, or null. */
    public static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The texts that the view shows, one a line. */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** The texts of the dialog shown last, or null when none shows. */
    public static String dialogTexts() {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? texts(dialog.getWindow().getDecorView()) : null;
    }

    /** Puts the user in this variant of the rollout, as a fetch of the rollouts service does. */
    public static void variant(String rollout, String variant) {
        RuntimeEnvironment.getApplication().getSharedPreferences("UacfVariants", Context.MODE_PRIVATE).edit()
                .putString(rollout, "{\"rolloutName\":\"" + rollout + "\",\"rolloutVersion\":1,\"variantName\":\"" + variant
                        + "\",\"variantIndex\":1}").commit();
        new io.uacf.rollouts.sdk.UacfVariantSdkFactory().newSdkInstance().fetchVariants();
    }

    /** What the backend now holds at this path (a document or a list page), or null when it answers 404. */
    public com.google.gson.JsonObject read(String path) throws IOException {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(backend.getBaseUrl() + path).openConnection();
        if (c.getResponseCode() == 404) {
            return null;
        }
        try (java.io.InputStream in = c.getInputStream()) {
            return com.google.gson.JsonParser.parseString(new String(in.readAllBytes(), "UTF-8")).getAsJsonObject();
        }
    }

    public void stop() {
        backend.stop();
    }
}
