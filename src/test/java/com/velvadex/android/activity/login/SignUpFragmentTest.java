package com.velvadex.android.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.velvadex.android.AppDriver;
import com.velvadex.android.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SignUpFragmentTest {

    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        app = AppDriver.start();
    }

    @After
    public void tearDown() {
        app.stop();
        // The Facebook stand-in keeps its current token in a static, as the SDK does: later tests start signed out.
        com.facebook.AccessToken.setCurrentAccessToken(null);
    }

    @Test
    public void signUpFromTheLoginIntroCreatesTheAccountAndSignsIn() throws Exception {
        Activity form = signUpScreen(app);
        fill(form, "signup.cy@example.com", "Cy", "O'Neil-Smith", "secret5");
        form.findViewById(R.id.male).performClick();
        pickBirthdate(form, 1990, 3, 15);
        form.findViewById(R.id.signup).performClick();
        for (int i = 0; i < 10 && AppDriver.fragment(form, PersonalizationUserFragment.class) == null; i++) {
            AppDriver.idle();
            form = app.follow();
        }

        assertNotNull(AppDriver.fragment(form, PersonalizationUserFragment.class));
        JsonObject user = app.read("/v7.2/user/?email=signup.cy@example.com")
                .getAsJsonObject("_embedded").getAsJsonArray("items").get(0).getAsJsonObject();
        assertEquals("O'Neil-Smith", user.get("last_name").getAsString());
        assertEquals("M", user.get("gender").getAsString());
        assertEquals("1990-04-15", user.get("birthdate").getAsString());
    }

    @Test
    public void everyFieldCheckShowsItsMessage() throws Exception {
        Activity form = signUpScreen(app);
        form.findViewById(R.id.signup).performClick();
        AppDriver.idle();
        assertEquals("Something doesn't look right.\n\nEmail is required.\nFirst name is required.\n"
                + "Last name is required.\nBirthdate is required.\nGender is required.\nPassword is required.\nOK\n", dialogTexts());

        fill(form, "signup.dee@example.com", "Dee2", "Ng", "abcde");
        form.findViewById(R.id.female).performClick();
        pickBirthdate(form, 1990, 0, 1);
        form.findViewById(R.id.signup).performClick();
        AppDriver.idle();
        assertEquals("Something doesn't look right.\n\nFirst name is required.\nPassword is required.\nOK\n", dialogTexts());
        assertEquals(0, app.read("/v7.2/user/?email=signup.dee@example.com").get("total_count").getAsInt());
    }

    @Test
    public void emailInUseOffersLogin() throws Exception {
        app.createUser("signup.eve@example.com", "secret6", "Eve", "Lee");
        Activity form = signUpScreen(app);
        fill(form, "signup.eve@example.com", "Eve", "Lee", "other12");
        form.findViewById(R.id.female).performClick();
        pickBirthdate(form, 1985, 6, 1);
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
        assertEquals(1, app.read("/v7.2/user/?email=signup.eve@example.com").get("total_count").getAsInt());
    }

    @Test
    public void facebookSignUpFillsTheFormAndRefusesAnUnder13() {
        int year = java.util.Calendar.getInstance().get(java.util.Calendar.YEAR) - 5;
        seedFacebookAccount("signup.kit@example.com", "fbkid1", "Kit", "Young", "06/01/" + year, "male");
        Activity form = signUpScreen(app);
        form.findViewById(R.id.facebook).performClick();
        logInToFacebook("signup.kit@example.com", "fbkid1");

        assertEquals("Kit", ((TextView) form.findViewById(R.id.fName)).getText().toString());
        assertTrue(((android.widget.RadioButton) form.findViewById(R.id.male)).isChecked());
        assertEquals("Something doesn't look right.\n\n" + form.getString(R.string.birthDateAge13) + "\nOK\n", dialogTexts());
    }

    /** The sign-up screen as a user reaches it: the launcher intent, the login intro, its Sign Up button. */
    static Activity signUpScreen(AppDriver app) {
        app.loginIntro().findViewById(R.id.login_intro_sign_up).performClick();
        AppDriver.idle();
        return app.follow();
    }

    /** An account on the Facebook stand-in with the profile fields sign-up reads. */
    static void seedFacebookAccount(String email, String password, String first, String last, String birthday, String gender) {
        try {
            org.json.JSONObject account = new org.json.JSONObject().put("id", String.valueOf(200000 + email.hashCode() % 1000))
                    .put("email", email).put("password", password).put("name", first + " " + last).put("first_name", first)
                    .put("last_name", last).put("birthday", birthday).put("gender", gender);
            android.content.SharedPreferences prefs = org.robolectric.RuntimeEnvironment.getApplication()
                    .getSharedPreferences("com.facebook.standin.GraphStore", 0);
            org.json.JSONObject accounts = new org.json.JSONObject(prefs.getString("accounts", "{}")).put(email, account);
            prefs.edit().putString("accounts", accounts.toString()).commit();
        } catch (org.json.JSONException e) {
            throw new AssertionError(e);
        }
    }

    /** Answers the Facebook stand-in's login dialog. */
    static void logInToFacebook(String email, String password) {
        AppDriver.idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        android.view.ViewGroup form = (android.view.ViewGroup) ((android.view.ViewGroup) dialog.findViewById(android.R.id.custom)).getChildAt(0);
        ((TextView) form.getChildAt(0)).setText(email);
        ((TextView) form.getChildAt(1)).setText(password);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.idle();
        AppDriver.idle();
    }

    static void fill(Activity form, String email, String first, String last, String password) {
        ((TextView) form.findViewById(R.id.email)).setText(email);
        ((TextView) form.findViewById(R.id.fName)).setText(first);
        ((TextView) form.findViewById(R.id.lName)).setText(last);
        ((TextView) form.findViewById(R.id.password)).setText(password);
    }

    static void pickBirthdate(Activity form, int year, int month, int day) {
        form.findViewById(R.id.birthdate).performClick();
        AppDriver.idle();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.idle();
    }

    private static String dialogTexts() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? AppDriver.texts(dialog.getWindow().getDecorView()) : null;
    }
}
