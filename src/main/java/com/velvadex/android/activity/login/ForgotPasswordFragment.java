/*
 * Lets a user ask for a password-reset email and confirms the request in a dialog. The typed
 * address lives in the EditText while the screen is visible, and in a serializable Model across
 * pause, resume and recreation. Submitting, by button or by the keyboard send action, runs
 * validateAndSendEmail. That method either shows an error dialog for a blank address or starts a
 * background MyResetPasswordTask, which calls the identity SDK with the configured redirect URL.
 * The task's outcome only changes the analytics label; the same confirmation dialog follows, and
 * confirming it clears the field and finishes the screen.
 */
package com.velvadex.android.activity.login;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.velvadex.android.R;
import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.common.MmfSystemTime;
import com.velvadex.android.config.AppConfig;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.dal.ExecutorTask;
import com.velvadex.android.debug.DebugSettingsFragment;
import com.velvadex.android.support.ZendeskCreateTicketFragment;
import com.velvadex.android.ui.widget.Button;
import com.velvadex.android.ui.widget.EditText;
import com.fennora.identity.sdk.UacfIdentitySdk;

import io.uacf.core.api.UacfApiException;

import java.io.Serializable;

import javax.inject.Inject;

/**
 * Fragment which allows a user to type in their e-mail.
 */
public class ForgotPasswordFragment extends BaseFragment {
    /**
     * Bundle key under which the Model is stored and read back; onSaveInstanceStateSafe and
     * onCreateSafe must both use it.
     */
    private static final String MODEL_KEY = "ForgotPasswordFragmentModel";

    @Inject
    AppConfig appConfig;

    @Inject
    UacfIdentitySdk uacfIdentitySdk;

    @Inject
    MmfSystemTime mmfSystemTime;

    private Model model;

    private EditText email;
    private Button submitButton;
    private TextView contactSupport;
    private View forgotPasswordIndicator;

    /**
     * Holds at most one reset request; it is replaced on each valid submit and set to null when
     * cancelled or finished.
     */
    private MyResetPasswordTask resetPasswordTask;

    @Override
    public boolean isAuthRequired() {
        return false;
    }

    @Override
    public String getAnalyticsKey() {
        return "forgot_password";
    }

    public static Bundle createArgs() {
        return new Bundle();
    }

    @Override
    public void onStopSafe() {
        // Cancels any request in flight when the fragment stops, so the task is not left running
        // against views that are no longer shown.
        if (resetPasswordTask != null) {
            resetPasswordTask.cancel();
            resetPasswordTask = null;
        }
    }

    @Override
    public void onCreateSafe(Bundle savedInstanceState) {
        // Restores the text saved by onSaveInstanceStateSafe after recreation; a fresh start
        // begins with an empty email.
        if (savedInstanceState != null) {
            model = (Model) savedInstanceState.getSerializable(MODEL_KEY);
        } else {
            model = new Model();
        }
    }

    @Override
    public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_forgot_password, container, false);
        getHostActivity().setContentTitle(R.string.help);
        getHostActivity().getShoeConnectionStateController().setGradientStripVisibility(false);

        forgotPasswordIndicator = view.findViewById(R.id.forgotPasswordIndicator);

        email = (EditText) view.findViewById(R.id.email);
        email.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;

                // Only the keyboard's send action submits; returning false for other actions
                // leaves them to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    validateAndSendEmail();
                    handled = true;
                }

                return handled;
            }
        });

        submitButton = (Button) view.findViewById(R.id.submit);
        submitButton.setOnClickListener(new MySubmitOnClickListener());

        contactSupport = (TextView) view.findViewById(R.id.contactSupport);
        contactSupport.setOnClickListener(new MyContactSupportOnClickListener());

        //debug tool invocation
        view.findViewById(R.id.reset_password).setOnClickListener(new ResetPasswordClickListener());

        return view;
    }

    @Override
    public void onResumeSafe() {
        // Refills the field from the model, which onPauseSafe updates, so the text survives the
        // fragment leaving and returning to the foreground.
        email.setText(model.email);
    }

    @Override
    public void onPauseSafe() {
        model.email = email.getText().toString();
    }

    @Override
    public void onSaveInstanceStateSafe(Bundle outState) {
        if (model != null) {
            outState.putSerializable(MODEL_KEY, model);
        }
    }

    private void validateAndSendEmail() {
        // Clears any earlier inline error first, so a corrected entry no longer shows the old
        // message.
        email.setError(null);
        // This local String shadows the EditText field, so this.email below refers to the widget.
        final String email = this.email.getText().toString();

        boolean valid = true;
        String somethingDoesntLookRight = getHostActivity().getResources().getString(R.string.somethingDoesntLookRight) + "\n\n";
        String emailRequired = getHostActivity().getResources().getString(R.string.emailRequired);
        StringBuilder sb = new StringBuilder();

        // Blank is the only rejected case; any non-empty text, even one without an @, goes to the
        // server. A blank entry records both a blank_email and an invalid_email attempt.
        if (email.isEmpty()) {
            valid = false;
            sb.append(somethingDoesntLookRight)
                    .append(emailRequired);
            this.email.setError(emailRequired);

            analytics.trackResetPasswordAttempted("blank_email", getAnalyticsKey());
        }

        if (!valid) {
            AlertDialog dialog = new AlertDialog.Builder(getHostActivity())
                    .setMessage(sb.toString())
                    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            dialog.dismiss();
                        }
                    })
                    .create();
            getHostActivity().showDialogNowOrOnResume(dialog);
            analytics.trackResetPasswordAttempted("invalid_email", getAnalyticsKey());

        } else {
            // Cancels a previous request before starting the new one, so only one request is
            // tracked at a time.
            if (resetPasswordTask != null) {
                resetPasswordTask.cancel();
                resetPasswordTask = null;
            }
            this.resetPasswordTask = new MyResetPasswordTask(email);
            this.resetPasswordTask.execute();
        }
    }

    /**
     * onClickListener decides what pressing OK does, while cancelling the dialog only dismisses
     * it.
     */
    private void showNextStepDialog(String message, DialogInterface.OnClickListener onClickListener) {
        AlertDialog dialog = new AlertDialog.Builder(getHostActivity())
                .setMessage(message)
                .setPositiveButton(R.string.ok, onClickListener)
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        dialog.dismiss();
                    }
                })
                .create();

        getHostActivity().showDialogNowOrOnResume(dialog);
    }

    /**
     * Submit on click listener on the main submit button. Validates the entered e-mail
     * and requests a password reset.
     */
    private class MySubmitOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Disables the button for 2000 ms so rapid taps don't start overlapping requests; the
            // Handler posts the re-enable on the thread that handled the click.
            v.setEnabled(false);
            getHostActivity().hideKeyboard();
            validateAndSendEmail();

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    submitButton.setEnabled(true);
                }
            }, 2000);
        }
    }

    /**
     * Runs when the user accepts the confirmation. It clears the field, records the success event
     * whatever the request's outcome was, and closes the screen.
     */
    private class MyDialogOnClickListener implements DialogInterface.OnClickListener {

        @Override
        public void onClick(DialogInterface dialog, int which) {
            email.setText(null);
            analytics.trackGenericEvent(AnalyticsManager.EventCategory.ACCOUNT, "reset_password", "success");
            dialog.dismiss();
            finish();
        }
    }

    private class MyContactSupportOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            analytics.trackContactSupportTapped(getAnalyticsKey());
            getHostActivity().show(ZendeskCreateTicketFragment.class,
                    ZendeskCreateTicketFragment.createArgs(false, new String[]{"report_problem", "forgot_password"}));
        }
    }

    /**
     * Serializable so it can go into the saved-state Bundle; serialVersionUID pins the serialized
     * form.
     */
    private static class Model implements Serializable {
        private static final long serialVersionUID = 1L;
        private String email = "";
    }

    private class MyResetPasswordTask extends ExecutorTask<Void, Void, Boolean> {
        final String email;

        public MyResetPasswordTask(String email) {
            this.email = email;
        }

        @Override
        protected void onPreExecute() {
            // Shows the progress indicator before the background call; onPostExecute hides it
            // again.
            forgotPasswordIndicator.setVisibility(View.VISIBLE);
        }

        @Override
        protected Boolean onExecute(Void... params) {
            // A UacfApiException is logged and turned into false; other exceptions are not caught
            // here.
            String redirectUrl = appConfig.getPasswordResetUrl();
            try {
                uacfIdentitySdk.forgotPassword(email, redirectUrl);
            } catch (UacfApiException e) {
                MmfLogger.error("IDM forgot password failed: ", e);
                return false;
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // Both outcomes show the same confirmation text built from the submitted address; only
            // the analytics label, success or other, tells them apart.
            analytics.trackResetPasswordAttempted(result ? "success" : "other", getAnalyticsKey());
            showNextStepDialog(getString(R.string.confirmResetPassword, email), new MyDialogOnClickListener());
            forgotPasswordIndicator.setVisibility(View.INVISIBLE);
        }

        @Override
        protected void onFinally() {
            // Clears the fragment's reference so that onStopSafe and the next submit don't cancel
            // a task that has already finished.
            resetPasswordTask = null;
        }
    }

    /**
     * Counts taps that each come within 1000 ms of the previous one; a slower tap restarts the
     * count at 1. For example, taps at 0, 500 and 900 ms give counts 1, 2 and 3, and a tap at 2000
     * ms resets the count to 1. Reaching exactly 9 opens debug settings; a tenth fast tap makes 10
     * and does not reopen them.
     */
    private class ResetPasswordClickListener implements View.OnClickListener {
        private int clickCount = 0;
        private long clickTime = 0;

        @Override
        public void onClick(View v) {
            // clickTime starts at 0, so the first tap lands in the else branch unless the clock
            // reads under 1000.
            final long currentTime = mmfSystemTime.currentTimeMillis();
            if (currentTime - clickTime < 1000) {
                clickCount++;
            } else {
                clickCount = 1;
            }
            clickTime = currentTime;
            if (clickCount == 9) {
                getHostActivity().show(DebugSettingsFragment.class, DebugSettingsFragment.createArgs());
            }
        }
    }
}
