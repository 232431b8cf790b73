/*
 * Shows a login screen and logs the user in either with typed email and password or through
 * Facebook. Both paths start a background task that asks a provided UserLoginProcess for a
 * UserLoginResult and then passes it to handleLoginResults. That method routes the result to
 * reconciliation through UserCreationAndLoginHelper, to GCM registration followed by an optional
 * Play Services connection and a LoginEvent, or to error handling. A serializable Model holds the
 * typed email and a wrong-password count; it is saved in the instance state bundle and copied to
 * and from the email field on pause and resume. Running tasks are cancelled on stop, and
 * beginInProgress and resetLoginButtonStates toggle the buttons, spinner and overlay.
 */
package com.velvadex.android.activity.login;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TextInputLayout;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import com.velvadex.android.R;
import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.auth.login.UserLoginProcess;
import com.velvadex.android.auth.login.UserLoginResult;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.common.UaExceptionHandler;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.dal.ExecutorTask;
import com.velvadex.android.event.login.LoginUserInformationEvent;
import com.velvadex.android.event.type.LoginEvent;
import com.velvadex.android.gcm.GcmRegisterTask;
import com.velvadex.android.premium.PremiumManager;
import com.velvadex.android.premium.google.GoogleConfig;
import com.velvadex.android.social.SocialManager;
import com.velvadex.android.social.SocialNetwork;
import com.velvadex.android.ui.widget.Button;
import com.velvadex.android.ui.widget.TextInputEditText;
import com.squareup.otto.Subscribe;
import com.ua.zenvenix.LocalDate;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.user.Gender;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;

public class LoginFragment extends BaseFragment {
    /**
     * Bundle key under which the Model is saved and restored.
     */
    private static final String MODEL_KEY = "LoginFragmentModel";
    /**
     * Serializable so it can go into the instance state bundle; email is the field text captured
     * on pause, and wrongPasswordRetry counts NOT_AUTHENTICATED failures and picks which toast is
     * shown.
     */
    private static class Model implements Serializable {
        private static final long serialVersionUID = 1L;
        String email = "";
        int wrongPasswordRetry = 0;
    }

    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that creates
     * the fragment; beginInProgress uses it for a delayed re-enable of the buttons.
     */
    private Handler uiHandler = new Handler();

    private View progressSpinner;
    private Button loginButton;
    private View loginFbButton;

    private TextInputLayout emailLayout;
    private TextInputEditText email;
    private TextInputLayout passwordLayout;
    private TextInputEditText password;

    /**
     * Assigned in onCreateSafe, either restored from the bundle or new.
     */
    private Model model;

    /**
     * Each task field holds the running task of its kind; a new attempt cancels the earlier one
     * first, onStopSafe cancels both, and each task's onFinally clears its field.
     */
    private MyLoginEmailPasswordTask loginEmailPasswordTask;
    private MyLoginWithSocialNetworkTask loginWithSocialNetworkTask;
    /**
     * Set on the first successful login and never cleared, so registerNotifications starts at most
     * one registration per fragment instance.
     */
    private GcmRegisterTask gcmRegisterTask;

    /**
     * These fields are assigned by LoginFragment$$InjectAdapter, which needs them to be
     * non-private.
     */
    @Inject SocialManager socialManager;
    @Inject PremiumManager premiumManager;
    @Inject GoogleConfig googleConfig;
    @Inject UaExceptionHandler uaExceptionHandler;
    @Inject Provider<UserLoginProcess> userLoginProcessProvider;
    @Inject Provider<GcmRegisterTask> gcmRegisterTaskProvider;
    @Inject UserCreationAndLoginHelper userCreationAndLoginHelper;
    @Inject InputMethodManager inputMethodManager;

    /**
     * Obtained on attach and passed to socialManager.login when Facebook login starts.
     */
    private SocialManager.SocialActivityRegistration socialActivityRegistration;

    @Inject
    public LoginFragment() {}

    /**
     * The fragment reads no arguments, so the bundle is empty.
     */
    public static Bundle createArgs() {
        return new Bundle();
    }

    @Override
    public String getAnalyticsKey() {
        // This key is also passed with every analytics call in this class.
        return "native_login";
    }

    @Override
    public boolean isAuthRequired() {
        return false;
    }

    @Override
    public boolean isLoginFlowFragment() {
        return true;
    }

    @Override
    public boolean isShoeConnectionStateGradientBarRequired() {
        return false;
    }

    @Override
    public void onAttachSafe(Activity activity) {
        // Registers the host activity with the social manager; the returned registration is
        // required later by the Facebook login call.
        socialActivityRegistration = socialManager.registerActivityForSocial(getHostActivity());
    }

    @Override
    public void onStartSafe() {
        // Registered here and unregistered in onStopSafe, so onLoginUserInformationEvent only
        // fires while the fragment is started.
        eventBus.register(this);

        //If user email and password are already present, then log the user in
        if(!TextUtils.isEmpty(email.getText().toString())
                && !TextUtils.isEmpty(password.getText().toString())) {
            validateAndSendCredentials();
        }
    }

    @Override
    public void onStopSafe() {
        eventBus.unregister(this);

        // Both tasks are cancelled and forgotten; on the next start, login restarts only if both
        // fields already hold text.
        if (loginEmailPasswordTask != null) {
            loginEmailPasswordTask.cancel();
            loginEmailPasswordTask = null;
        }

        if (loginWithSocialNetworkTask != null) {
            loginWithSocialNetworkTask.cancel();
            loginWithSocialNetworkTask = null;
        }
    }

    @Override
    public void onCreateSafe(Bundle savedInstanceState) {
        // Restoring the model keeps the typed email and the retry count across recreation, so the
        // toast escalation in handleException continues.
        if (savedInstanceState != null) {
            model = (Model)savedInstanceState.getSerializable(MODEL_KEY);
        } else {
            model = new Model();
        }
    }

    @Override
    public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login, container, false);
        getHostActivity().setContentTitle(R.string.login);
        getHostActivity().getShoeConnectionStateController().setGradientStripVisibility(false);

        progressSpinner = view.findViewById(R.id.loginIndicator);

        emailLayout = (TextInputLayout) view.findViewById(R.id.email_layout);
        email = (TextInputEditText)view.findViewById(R.id.email);

        passwordLayout = (TextInputLayout) view.findViewById(R.id.password_layout);
        password = (TextInputEditText)view.findViewById(R.id.password);
        password.setTransformationMethod(new PasswordTransformationMethod());

        password.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // isAdded stops a late IME action once the fragment has left its activity; any
                // action other than Send returns false, so default handling applies.
                if (isAdded() && actionId == EditorInfo.IME_ACTION_SEND) {
                    validateAndSendCredentials();
                    inputMethodManager.hideSoftInputFromWindow(password.getWindowToken(), 0);
                    return true;
                }
                return false;
            }
        });

        // Forgot-password and Facebook buttons get their listeners here; the Facebook button is
        // kept in a field so beginInProgress can disable it.
        view.findViewById(R.id.forgot_password).setOnClickListener(new MyForgotPasswordClickListener());
        loginFbButton = view.findViewById(R.id.login_with_facebook);
        loginFbButton.setOnClickListener(new MyLoginWithFacebookClickListener());

        loginButton = (Button) view.findViewById(R.id.login);
        loginButton.setOnClickListener(new MyLoginClickListener());
        return view;
    }

    @Override
    public void onActivityCreatedSafe(Bundle savedInstanceState) {
        getHostActivity().setNavDrawerLocked(true);
    }

    @Override
    public void onResumeSafe() {
        // Resume fills the field from the model, which replaces any text the view kept by itself.
        email.setText(model.email);
    }

    @Override
    public void onPauseSafe() {
        // Pause copies the typed email into the model, which is the value saved and restored.
        model.email = email.getText().toString();
    }

    @Override
    public void onSaveInstanceStateSafe(Bundle outState) {
        // The model is saved only when it exists.
        if (model != null) {
            outState.putSerializable(MODEL_KEY, model);
        }
    }

    private void validateAndSendCredentials() {
        // Clears errors left from the last attempt before validating again.
        emailLayout.setError(null);
        emailLayout.setErrorEnabled(false);

        passwordLayout.setError(null);
        passwordLayout.setErrorEnabled(false);

        // Only emptiness is checked; any non-empty text goes to the login task unchanged.
        String email = this.email.getText().toString();
        String password = this.password.getText().toString();

        boolean valid = true;
        String somethingDoesntLookRight = getString(R.string.somethingDoesntLookRight) + "\n\n";
        String emailRequired = getString(R.string.emailRequired);
        String passwordRequired = getString(R.string.passwordRequired);

        final StringBuilder sb = new StringBuilder();

        List<String> validationErrors = new ArrayList<>();

        // Validate email.
        if (email.isEmpty()) {
            valid = false;
            sb.append(somethingDoesntLookRight)
                    .append(emailRequired);
            emailLayout.setError(emailRequired);

            validationErrors.add("blank_email");
        }

        // Validate password.
        if (password.isEmpty()) {
            valid = false;
            // When the email error has already written the heading, the password line gets only a
            // newline; both empty gives heading, blank line, emailRequired, newline,
            // passwordRequired, while only the password empty gives heading, blank line,
            // passwordRequired.
            if (sb.length() > 0) {
                somethingDoesntLookRight = "\n";
            }
            sb.append(somethingDoesntLookRight).append(passwordRequired);
            passwordLayout.setError(passwordRequired);

            validationErrors.add("blank_pw");
        }

        // Failed validation tracks the collected reasons, e.g. [blank_email, blank_pw], and shows
        // a dialog without starting a task.
        if (!valid) {
            analytics.trackLoginAttempted(validationErrors, getAnalyticsKey());

            final AlertDialog dialog = new AlertDialog.Builder(getActivity())
                    .setMessage(sb.toString())
                    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        public void onCancel(DialogInterface dialog) {
                            dialog.dismiss();
                        }
                    })
                    .create();
            // Returns the buttons, spinner and overlay to their idle state.
            resetLoginButtonStates();
            // The dialog is shown now or deferred to resume, because the auto-login in onStartSafe
            // can reach this point before the fragment has resumed.
            getHostActivity().showDialogNowOrOnResume(dialog);
        } else {
            // An earlier email task is cancelled first, so repeated taps leave only the newest
            // task in the field.
            if (loginEmailPasswordTask != null) {
                loginEmailPasswordTask.cancel();
                loginEmailPasswordTask = null;
            }

            // The task's onPreExecute calls beginInProgress, so the busy state appears only on
            // this branch.
            loginEmailPasswordTask = new MyLoginEmailPasswordTask(email, password);
            loginEmailPasswordTask.execute();
        }
    }

    private void showNoFbAccountDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(getHostActivity())
                .setMessage(getString(R.string.fbAccountNotLinked,
                        appConfig.getAppName()))
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    public void onCancel(DialogInterface dialog) {
                        dialog.dismiss();
                    }
                })
                .create();
        getHostActivity().showDialogNowOrOnResume(dialog);
    }

    private void beginInProgress() {
        // Hides and disables the login button and disables the Facebook button, so a second
        // attempt cannot start while this one runs.
        loginButton.setVisibility(View.GONE);
        progressSpinner.setVisibility(View.VISIBLE);
        getHostActivity().showGreyLoadingOverlay();
        loginButton.setEnabled(false);
        loginFbButton.setEnabled(false);

        // Just in case things get wonky, like a hung network task, let the login buttons get re-clickable after
        // a decent wait
        uiHandler.postDelayed(new Runnable() {
            @Override public void run() {
                enableButtons();
            }
        }, (30 * 1000));
    }

    private void resetLoginButtonStates() {
        // The host activity may be gone when a late callback arrives, so only the overlay call is
        // guarded; the views are still updated.
        if (getHostActivity() != null) {
            getHostActivity().hideGreyLoadingOverlay();
        }
        progressSpinner.setVisibility(View.GONE);
        enableButtons();
    }

    private void enableButtons() {
        loginButton.setVisibility(View.VISIBLE);
        loginButton.setEnabled(true);
        loginFbButton.setEnabled(true);
    }

    /**
     * action is "login" or "facebook_login" and selects the failure branch in handleException;
     * socialLoginInfo is null on the email path.
     */
    private void handleLoginResults(String action, SocialManager.SocialLoginInfo socialLoginInfo, UserLoginResult result) {
        if (result.isSuccess()) {
            // A successful result that carries a reconcile user does not finish login; its details
            // are copied into a UserModel and handed to the helper.
            if (result.getReconcileUser() != null) {
                analytics.trackLoginAttempted("more_info_required", getAnalyticsKey());

                UserModel model = new UserModel();
                // The password is read from the field, which stays empty on the Facebook path
                // unless the user typed one.
                model.password = password.getText().toString();
                model.socialLoginInfo = socialLoginInfo;
                model.fName = result.getReconcileUser().getFirstName();
                model.lName = result.getReconcileUser().getLastName();
                // A gender other than MALE or FEMALE leaves both flags false.
                model.male = result.getReconcileUser().getGender() == Gender.MALE;
                model.female = result.getReconcileUser().getGender() == Gender.FEMALE;
                model.email = result.getReconcileUser().getEmail();

                LocalDate birth = result.getReconcileUser().getBirthdate();
                if (birth != null) {
                    // The birthdate becomes a Date at midnight in the default time zone.
                    model.birthdate = new GregorianCalendar(birth.getYear(), birth.getMonth(), birth.getDayOfMonth()).getTime();
                }

                userCreationAndLoginHelper.handleReconciliationUser(result, model);
            } else {
                registerNotifications();
                // With billing supported, the LoginEvent waits until Play Services connects or
                // fails; without it, the event is posted at once.
                if (premiumManager.isBillingSupported()) {
                    googleConfig.connectToPlayServices(new PlayServicesConnectionListener(action), GoogleConfig.ConnectionType.CONFIG);
                } else {
                    postLoginEvent();
                }
            }
        } else {
            // On failure the buttons come back before the error is reported.
            resetLoginButtonStates();
            handleException(action, result.getUaException());
        }
    }

    /**
     * Both outcomes dispose the connection and go on to postLoginEvent, so a Play Services error
     * only adds a toast and does not stop login.
     */
    private class PlayServicesConnectionListener implements GoogleConfig.ConnectionListener {
        final String action;
        private PlayServicesConnectionListener(String action) {
            this.action = action;
        }

        @Override
        public void onConnected() {
            googleConfig.dispose();
            postLoginEvent();
        }

        @Override
        public void onConnectionError() {
            MmfLogger.error(
                    "PlayServicesConnectionListener failed. Moving on...");
            googleConfig.dispose();
            // The toast uses the application context instead of the fragment's activity.
            Toast.makeText(appContext, R.string.iabLoadError, Toast.LENGTH_LONG).show();
            postLoginEvent();
        }
    }

    private void registerNotifications() {
        if (gcmRegisterTask == null) {
            gcmRegisterTask = gcmRegisterTaskProvider.get();
            // The location string tags this registration as started from login.
            gcmRegisterTask.setLocation("LOGIN");
            gcmRegisterTask.execute();
        }
    }

    private void postLoginEvent() {
        // The event is posted asynchronously and success is tracked; the home screen opens only if
        // the fragment is still attached.
        eventBus.postAsync(new LoginEvent());
        analytics.trackLoginAttempted("success", getAnalyticsKey());

        if (isAdded()) {
            getHostActivity().showDefaultHome();
        }
    }

    private void handleException(String action, UaException uaException) {
        // Any failure on the Facebook path shows the not-linked dialog, whatever the exception
        // code.
        if ("facebook_login".equalsIgnoreCase(action)) {
            showNoFbAccountDialog();
        } else if (uaException.getCode() == UaException.Code.NOT_AUTHENTICATED) {
            // The first NOT_AUTHENTICATED shows loginFailure briefly, and the second and later
            // show loginFailureRetry for longer, e.g. count 1 gives loginFailure and 2 gives
            // loginFailureRetry; the count is never reset here.
            model.wrongPasswordRetry++;
            if (model.wrongPasswordRetry == 1) {
                Toast.makeText(getActivity(), R.string.loginFailure, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getActivity(), R.string.loginFailureRetry, Toast.LENGTH_LONG).show();
            }

            analytics.trackLoginAttempted("incorrect_email_or_pw", getAnalyticsKey());
        } else {
            // Any other code goes to the shared exception handler and is tracked as a network
            // error.
            uaExceptionHandler.handleException(uaException);

            analytics.trackLoginAttempted("network_error", getAnalyticsKey());
        }
    }

    /**
     * Fills the email field from a posted event; the event is ignored while the field is unbuilt
     * or when the event is null.
     */
    @Subscribe public void onLoginUserInformationEvent(LoginUserInformationEvent event) {
        if (email != null && event != null) {
            // Kept in the model too: the event comes as the fragment starts, and resume fills the field from the model.
            model.email = event.getEmail();
            email.setText(event.getEmail());
        }
    }

    private class MyForgotPasswordClickListener implements View.OnClickListener {
        @Override public void onClick(View v) {
            // Tracks the tap, hides the keyboard and opens the forgot-password screen with its own
            // arguments.
            analytics.trackForgotPasswordTapped(getAnalyticsKey());
            getHostActivity().hideKeyboard();
            getHostActivity().show(ForgotPasswordFragment.class, ForgotPasswordFragment.createArgs());
        }
    }

    private class MyLoginWithFacebookClickListener implements View.OnClickListener {
        @Override public void onClick(View v) {
            getHostActivity().hideKeyboard();

            // The busy state starts before the social call; if that call throws UaException, the
            // noInternet toast is shown and the busy state is undone.
            beginInProgress();
            try {
                socialManager.login(SocialNetwork.FACEBOOK, socialActivityRegistration, new MySocialLoginHandler());
            } catch (UaException e) {
                Toast.makeText(appContext, R.string.noInternet, Toast.LENGTH_SHORT).show();
                resetLoginButtonStates();
            }
        }
    }

    private class MySocialLoginHandler implements SocialManager.SocialLoginHandler {
        private AlertDialog dialog;

        @Override
        public void onSuccess(SocialManager.SocialLoginInfo socialLoginInfo) {
            // Permission success is tracked before the login task starts.
            analytics.trackFacebookPermissionRequested(true, "existing", getAnalyticsKey());

            // set the email
            email.setText(socialLoginInfo.getEmail());

            // login with social network
            if (loginWithSocialNetworkTask != null) {
                // Any earlier social task is cancelled before a new one starts, as on the email
                // path.
                loginWithSocialNetworkTask.cancel();
                loginWithSocialNetworkTask = null;
            }
            loginWithSocialNetworkTask = new MyLoginWithSocialNetworkTask(socialLoginInfo);
            loginWithSocialNetworkTask.execute();
        }

        @Override
        public void onFailed(String reason) {
            // The buttons come back before the failure is tracked and shown.
            resetLoginButtonStates();
            analytics.trackFacebookPermissionRequested(false, "existing", getAnalyticsKey());

            if (isAdded()) {
                // Each click creates a new handler, so the dialog is built once per attempt and
                // reused if onFailed fires again.
                if (dialog == null) {
                    dialog = new AlertDialog.Builder(getActivity())
                            .setMessage(getString(R.string.loginFacebookFailed))
                            .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .setOnCancelListener(new DialogInterface.OnCancelListener() {
                                public void onCancel(DialogInterface dialog) {
                                    dialog.dismiss();
                                }
                            })
                            .create();
                }
                getHostActivity().showDialogNowOrOnResume(dialog);
            }

            // The generic failure event is tracked even when the fragment is no longer attached.
            analytics.trackGenericEvent(AnalyticsManager.EventCategory.ACCOUNT,
                                        "facebook_login",
                                        "failed");
        }

        @Override
        public void onCancelled() {
            // Cancelling restores the buttons and is tracked like a refused permission, with no
            // dialog.
            resetLoginButtonStates();
            analytics.trackFacebookPermissionRequested(false, "existing", getAnalyticsKey());
            MmfLogger.warn("LoginFragment MySocialLoginHandler - user cancelled social login");
        }
    }

    private class MyLoginClickListener implements View.OnClickListener {
        @Override public void onClick(View view) {
            getHostActivity().hideKeyboard();
            validateAndSendCredentials();
        }
    }

    /**
     * Shows the busy state before running, performs the login off the UI path in onExecute, and
     * handles the result afterwards; the credentials are fixed at construction, so later edits do
     * not change this attempt.
     */
    private class MyLoginEmailPasswordTask extends ExecutorTask<Void, Void, UserLoginResult> {
        final String email;
        final String password;

        public MyLoginEmailPasswordTask(String email, String password) {
            this.email = email;
            this.password = password;
        }

        @Override
        protected void onPreExecute() {
            beginInProgress();
        }

        @Override
        protected UserLoginResult onExecute(Void... params) {
            // A UserLoginProcess is requested from the provider on each run rather than kept.
            return userLoginProcessProvider.get().process(email, password);
        }

        @Override
        protected void onPostExecute(UserLoginResult result) {
            // Passes null social info with action "login", so failures go to the credential
            // branch.
            handleLoginResults("login", null, result);
        }

        @Override
        protected void onFinally() {
            // Clears the field when the task ends, so the next attempt finds no task to cancel.
            loginEmailPasswordTask = null;
        }
    }

    private class MyLoginWithSocialNetworkTask extends ExecutorTask<Void, Void, UserLoginResult> {
        final SocialManager.SocialLoginInfo socialLoginInfo;

        public MyLoginWithSocialNetworkTask(SocialManager.SocialLoginInfo socialLoginInfo) {
            this.socialLoginInfo = socialLoginInfo;
        }

        @Override
        protected void onPreExecute() {
            beginInProgress();
        }

        @Override
        protected UserLoginResult onExecute(Void... params) {
            // The social info captured at construction is what the login uses.
            return userLoginProcessProvider.get().process(socialLoginInfo);
        }

        @Override
        protected void onPostExecute(UserLoginResult result) {
            // Action "facebook_login" makes any failure show the not-linked dialog.
            handleLoginResults("facebook_login", socialLoginInfo, result);
        }

        @Override
        protected void onFinally() {
            // Clears the field when the task ends, like the email task.
            loginWithSocialNetworkTask = null;
        }
    }
}
