/*
 * Runs sign-up from the intro screen against the seeded backend, then the new user's set-up.
 * signUp fills and submits the form, then idles and follows started activities until
 * personalization shows; answerLocation carries that screen through the location permission step
 * with a chosen result and returns the step's host. The first test then pairs a simulated shoe
 * through the scanning and gear screens, passing each result back by hand, and checks the home
 * screen, the shoe's name and the imported workout. The other tests cover field checks, an email
 * already in use, a failed request reported to analytics, and Facebook sign-up for a user under
 * 13.
 */
package com.velvadex.android.activity.login;

import static com.velvadex.android.AppDriver.dialogTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ua.dalnelia.sim.ShoeDriver;
import com.ua.dalnelia.sim.SimulatedAtlasShoe;
import com.ua.qualevel.ui.AtlasUiManager;
import com.ua.qualevel.ui.oobe.gear.AtlasOobeGearActivity;
import com.ua.qualevel.ui.oobe.scanning.AtlasOobeActivity;
import com.velvadex.android.AppDriver;
import com.velvadex.android.R;
import com.velvadex.android.activity.core.HostActivity;
import com.velvadex.android.activity.device.atlas.ManualAtlasPairingFragment;
import com.velvadex.android.activity.record.RecordFragment;
import com.velvadex.android.analytics.AnalyticsManagerTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Sign-up from the launcher, then the new user's shoe set-up: personalization, the location step, pairing, home. */
@RunWith(RobolectricTestRunner.class)
public class SignUpFragmentTest {

    private static final String[] LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    @Rule
    public final AppDriver app = new AppDriver();

    private Activity signUpScreen() {
        return app.tap(app.loginIntro(), R.id.login_intro_sign_up);
    }

    private Activity signUp(String email) {
        Activity form = signUpScreen();
        // Month 3 is zero-based April, so the picked date is 1990-04-15, the birthdate the first
        // test reads back; R.id.male is stored as gender M.
        fill(form, email, "Cy", "O'Neil-Smith", "secret5", R.id.male, 1990, 3);
        form.findViewById(R.id.signup).performClick();
        // This allows up to ten rounds of idling and following the newest started activity. If
        // personalization never shows, the last activity is returned and the caller's checks fail.
        for (int i = 0; i < 10 && AppDriver.fragment(form, PersonalizationUserFragment.class) == null; i++) {
            AppDriver.idle();
            form = app.follow();
        }
        return form;
    }

    /** From personalization to the location step, whose Next is answered by the system while the step is paused. */
    private HostActivity answerLocation(Activity personalization, int result) {
        assertEquals("Welcome, Cy!", ((TextView) personalization.findViewById(R.id.welcome_text)).getText().toString());
        personalization.findViewById(R.id.next_button).performClick();
        // Robolectric only records started activities, so the location step's HostActivity is
        // built and set up here from the intent that personalization started.
        ActivityController<HostActivity> step = Robolectric.buildActivity(HostActivity.class,
                shadowOf(personalization).getNextStartedActivity()).setup();
        AppDriver.idle();
        HostActivity host = step.get();
        assertNotNull(AppDriver.fragment(host, LocationPermissionFragment.class));
        host.findViewById(R.id.next_button).performClick();
        step.pause();
        // The application holds the permissions only when the answer is a grant, so later
        // permission checks agree with the result passed in.
        if (result == PackageManager.PERMISSION_GRANTED) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(LOCATION);
        }
        host.onRequestPermissionsResult(0, LOCATION, new int[]{result, result});
        step.resume();
        AppDriver.idle();
        return host;
    }

    @Test
    public void signUpCreatesTheAccountAndGoesThroughTheLocationStepToPairingThenHomeAndImportsTheShoesWorkouts() throws Exception {
        HostActivity host = answerLocation(signUp("onboard.cy@example.com"), PackageManager.PERMISSION_GRANTED);
        assertNotNull(AppDriver.fragment(host, AtlasPairingEntryFragment.class));

        JsonObject user = app.read("/v7.2/user/?email=onboard.cy@example.com").getAsJsonObject("_embedded")
                .getAsJsonArray("items").get(0).getAsJsonObject();
        assertEquals("O'Neil-Smith", user.get("last_name").getAsString());
        assertEquals("M", user.get("gender").getAsString());
        assertEquals("1990-04-15", user.get("birthdate").getAsString());
        // A gear record with serial SN7 is linked to the new user's id, matching the serial of the
        // simulated shoe built next.
        app.backend.seed("/v7.2/user_gear/", "{\"serial_number\":\"SN7\",\"_links\":{\"user\":[{\"id\":\"" + user.get("id").getAsString() + "\"}]}}");
        SimulatedAtlasShoe shoe = new SimulatedAtlasShoe("0A1B2C", "00:11:22:0A:1B:2C", "SN7", "1.1.10");
        shoe.addWorkout(1500000000L, 25, true, true, new SimulatedAtlasShoe.Row(250, 7, 700, 1200));
        ShoeDriver.deviceManager();

        host.findViewById(R.id.pair_button).performClick();
        // The pair button starts the scanning activity for a result, and the test builds that
        // activity from the recorded intent.
        ShadowActivity.IntentForResult pairing = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(AtlasOobeActivity.class.getName(), pairing.intent.getComponent().getClassName());
        Activity scan = Robolectric.buildActivity(AtlasOobeActivity.class, pairing.intent).setup().get();
        ShoeDriver.advertise(shoe);
        // The list of found shoes is the second child of the content view's first child, so this
        // path depends on that layout.
        ListView found = (ListView) ((ViewGroup) ((ViewGroup) scan.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
        found.performItemClick(null, 0, 0);
        ShoeDriver.attach(shoe);
        ShadowActivity.IntentForResult gearStep = shadowOf(scan).getNextStartedActivityForResult();
        Activity gear = Robolectric.buildActivity(AtlasOobeGearActivity.class, gearStep.intent).setup().get();
        // The loop stops as soon as the gear screen is finishing, after at most ten idle rounds.
        for (int i = 0; i < 10 && !gear.isFinishing(); i++) {
            AppDriver.idle();
        }
        // Results are passed back inner first: the gear screen's result goes to the scan screen,
        // then the scan screen's code, read only after it has handled that result, goes to the
        // host.
        shadowOf(scan).receiveResult(gearStep.intent, shadowOf(gear).getResultCode(), null);
        shadowOf(host).receiveResult(pairing.intent, shadowOf(scan).getResultCode(), null);
        AppDriver.idle();

        assertNotNull(AppDriver.fragment(host, RecordFragment.class));
        // The shoe's name joins a fixed prefix to the id 0A1B2C it was built with, and the backend
        // now holds the shoe's one workout.
        assertEquals("UA Footpod 0A1B2C", AtlasUiManager.getAtlasShoeHomeLoader().getAtlasShoes().get(0).getName());
        assertEquals(1, app.read("/v7.2/workout/").get("total_count").getAsInt());
    }

    @Test
    public void withoutLocationTheShoesAreLeftForLater() {
        HostActivity host = answerLocation(signUp("onboard.dee@example.com"), PackageManager.PERMISSION_DENIED);
        // With location denied, the step tells the user the shoes can be paired later under Gear
        // and offers Skip.
        assertTrue(AppDriver.texts(host.getWindow().getDecorView()).contains("pair them later under Gear"));
        host.findViewById(R.id.skip_button).performClick();
        AppDriver.idle();
        assertNotNull(AppDriver.fragment(host, RecordFragment.class));
        assertEquals(null, AppDriver.fragment(host, ManualAtlasPairingFragment.class));
    }

    @Test
    public void everyFieldCheckShowsItsMessage() throws Exception {
        Activity form = signUpScreen();
        form.findViewById(R.id.signup).performClick();
        AppDriver.idle();
        // An empty form lists all six messages in field order, email first and password last.
        assertEquals("Something doesn't look right.\n\nEmail is required.\nFirst name is required.\n"
                + "Last name is required.\nBirthdate is required.\nGender is required.\nPassword is required.\nOK\n", dialogTexts());

        // "Dee2" and the five-character "abcde" are refused while the other fields pass; month 0
        // is January, giving 1990-01-15.
        fill(form, "signup.dee@example.com", "Dee2", "Ng", "abcde", R.id.female, 1990, 0);
        form.findViewById(R.id.signup).performClick();
        AppDriver.idle();
        assertEquals("Something doesn't look right.\n\nFirst name is required.\nPassword is required.\nOK\n", dialogTexts());
        // Failed checks never reach the backend, so no user with this email exists.
        assertEquals(0, app.read("/v7.2/user/?email=signup.dee@example.com").get("total_count").getAsInt());
    }

    @Test
    public void emailInUseOffersLogin() throws Exception {
        app.createUser("signup.eve@example.com", "secret6", "Eve", "Lee");
        Activity form = signUpScreen();
        fill(form, "signup.eve@example.com", "Eve", "Lee", "other12", R.id.female, 1985, 6);
        form.findViewById(R.id.signup).performClick();
        AppDriver.idle();
        AppDriver.idle();

        assertTrue(dialogTexts(), dialogTexts().startsWith("You already have an account."));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.idle();
        Activity login = app.follow();
        AppDriver.idle();
        assertNotNull(AppDriver.fragment(login, LoginFragment.class));
        assertEquals("signup.eve@example.com", ((TextView) login.findViewById(R.id.email)).getText().toString());
    }

    @Test
    public void anotherFailureIsReportedAsARegistrationFailure() {
        Activity form = signUpScreen();
        fill(form, "signup.fail@example.com", "Eve", "Lee", "secret12", R.id.female, 1985, 6);
        // With the backend stopped the request fails, and the registration analytics event records
        // label failed, event registration_failed and success false.
        app.backend.stop();
        form.findViewById(R.id.signup).performClick();
        AppDriver.idle();
        JsonObject payload = AnalyticsManagerTest.lastEvent("account/registration").getAsJsonObject("payload");
        assertEquals("failed registration_failed false", payload.get("label").getAsString() + " "
                + payload.get("event").getAsString() + " " + payload.get("registration_success").getAsBoolean());
    }

    @Test
    public void facebookSignUpFillsTheFormAndRefusesAnUnder13() {
        // Five years before the current year gives an age under 13 whatever the current date.
        int year = java.util.Calendar.getInstance().get(java.util.Calendar.YEAR) - 5;
        seedFacebookAccount("signup.kit@example.com", "fbkid1", "Kit", "Young", "06/01/" + year, "male");
        Activity form = signUpScreen();
        form.findViewById(R.id.facebook).performClick();
        logInToFacebook("signup.kit@example.com", "fbkid1");

        // The name and gender come from the Facebook profile, yet its birthday brings up the
        // birthDateAge13 message without Sign Up being pressed.
        assertEquals("Kit", ((TextView) form.findViewById(R.id.fName)).getText().toString());
        assertTrue(((android.widget.RadioButton) form.findViewById(R.id.male)).isChecked());
        assertEquals("Something doesn't look right.\n\n" + form.getString(R.string.birthDateAge13) + "\nOK\n", dialogTexts());
    }

    static void seedFacebookAccount(String email, String password, String first, String last, String birthday, String gender) {
        try {
            // The id is 200000 plus the email's hash modulo 1000, so the same email always gets
            // the same id. A negative hash gives a value below 200000, such as 199500 for a
            // remainder of -500.
            org.json.JSONObject account = new org.json.JSONObject().put("id", String.valueOf(200000 + email.hashCode() % 1000))
                    .put("email", email).put("password", password).put("name", first + " " + last).put("first_name", first)
                    .put("last_name", last).put("birthday", birthday).put("gender", gender);
            android.content.SharedPreferences prefs = RuntimeEnvironment.getApplication()
                    .getSharedPreferences("com.facebook.standin.GraphStore", 0);
            // Accounts are kept as one JSON object keyed by email, so seeding an email again
            // replaces its entry while the other entries are kept.
            org.json.JSONObject accounts = new org.json.JSONObject(prefs.getString("accounts", "{}")).put(email, account);
            // commit() writes synchronously, so the entry is stored before the test goes on to the
            // login dialog.
            prefs.edit().putString("accounts", accounts.toString()).commit();
        } catch (org.json.JSONException e) {
            throw new AssertionError(e);
        }
    }

    /** Answers the Facebook stand-in's login dialog; a null e-mail cancels it. */
    public static void logInToFacebook(String email, String password) {
        // Idling first lets the login dialog be shown before it is taken as the latest dialog.
        AppDriver.idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog's custom view holds a form whose first two children are the email and
        // password fields.
        ViewGroup form = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.custom)).getChildAt(0);
        ((TextView) form.getChildAt(0)).setText(email);
        ((TextView) form.getChildAt(1)).setText(password);
        dialog.getButton(email == null ? DialogInterface.BUTTON_NEGATIVE : DialogInterface.BUTTON_POSITIVE).performClick();
        // Two idle rounds let the login answer and the work it starts finish before the caller
        // checks the result.
        AppDriver.idle();
        AppDriver.idle();
    }

    /** Fills the form; the birthdate is picked as the 15th of the month. */
    private static void fill(Activity form, String email, String first, String last, String password, int gender, int year, int month) {
        ((TextView) form.findViewById(R.id.email)).setText(email);
        ((TextView) form.findViewById(R.id.fName)).setText(first);
        ((TextView) form.findViewById(R.id.lName)).setText(last);
        ((TextView) form.findViewById(R.id.password)).setText(password);
        form.findViewById(gender).performClick();
        form.findViewById(R.id.birthdate).performClick();
        AppDriver.idle();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The day is fixed at 15, and the year and month are passed straight through, with the
        // month counted from 0.
        picker.updateDate(year, month, 15);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.idle();
    }
}
