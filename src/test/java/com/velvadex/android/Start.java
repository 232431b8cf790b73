package com.velvadex.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velvadex.android.activity.core.HostActivity;
import com.velvadex.android.config.BaseApplication;

import org.junit.Test;
import org.junit.internal.TextListener;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import backend.ApiServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the program as a user would: the backend stand-in, then the app through its launcher intent
 * (or HostActivity with a fragment class and key=value args), prints the texts on the screen and writes
 * target/screen.png. Run: see README.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {

    public static void main(String[] args) {
        if (args.length > 0) {
            // JUnitCore.run takes only classes, so the words travel to the test as the start.args
            // property.
            System.setProperty("start.args", String.join(" ", args));
        }
        JUnitCore junit = new JUnitCore();
        junit.addListener(new TextListener(System.out));
        // The exit status is 0 only when the test passed.
        System.exit(junit.run(Start.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        ApiServer server = new ApiServer().start(0);
        BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();
        // The API endpoint setting of the debug screen (CustomUrlBuilder) points the app at the stand-in.
        app.getSharedPreferences("customUrlBuilder", Context.MODE_PRIVATE).edit().putString("apiUrl", server.getBaseUrl()).commit();
        app.getSharedPreferences("versionChecker", Context.MODE_PRIVATE).edit().putString("versionStatusUrlOverride", server.getBaseUrl() + "/version_status/").commit();

        // With no words, trimming and splitting leaves one empty word, which picks the launcher
        // intent. Otherwise the first word is a fragment class name and each later word is
        // key=value, split at the first = only, so b=c=d gives key b and value c=d.
        String[] args = System.getProperty("start.args", "").trim().split("\\s+");
        Intent intent;
        if (args[0].isEmpty()) {
            intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        } else {
            Bundle fragmentArgs = new Bundle();
            for (int i = 1; i < args.length; i++) {
                String[] kv = args[i].split("=", 2);
                fragmentArgs.putString(kv[0], kv[1]);
            }
            intent = HostActivity.createHostActivityIntent(app, (Class<? extends Fragment>) Class.forName(args[0]), fragmentArgs, true);
        }
        // The first screen is built as HostActivity whichever intent was chosen.
        Activity activity = launch(HostActivity.class, intent);
        // Follows the activities the app starts (the splash hands on to the login intro or the home screen).
        for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null && next.getComponent() != null; ) {
            activity = launch((Class<? extends Activity>) Class.forName(next.getComponent().getClassName()), next);
        }
        View decor = activity.getWindow().getDecorView();
        printTexts(decor);
        // Width and height are kept at 1 or more because createBitmap rejects zero, which a decor
        // view that was never laid out would give.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(decor.getWidth(), 1), Math.max(decor.getHeight(), 1), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The path is relative to the working directory, so a target directory must exist there.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: target/screen.png");
        server.stop();
    }

    private static Activity launch(Class<? extends Activity> activityClass, Intent intent) throws InterruptedException {
        System.out.println("== " + activityClass.getSimpleName());
        Activity activity = Robolectric.buildActivity(activityClass, intent).setup().get();
        // Fifty rounds of 100 ms looper time and 20 ms real sleep give five seconds for the
        // screen's posted work and one second of wall time for background threads.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        return activity;
    }

    private static void printTexts(View view) {
        // A view that isn't VISIBLE is skipped along with all its children; other views print
        // their non-empty text in tree order.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
