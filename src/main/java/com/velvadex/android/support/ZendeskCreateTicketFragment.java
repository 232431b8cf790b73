/*
 * Collects a problem description, plus an e-mail address when nobody is signed in, and hands it to
 * an e-mail app as a message to the configured support address. The createArgs overloads store the
 * auth flag, optional extra info and tags in the arguments Bundle, which isAuthRequired and
 * sendTicket read back. onCreateViewSafe wires the send button to sendTicket. sendTicket validates
 * the input, builds the subject and body, and starts the mail intent, closing the fragment only
 * when an app accepted it.
 */
package com.velvadex.android.support;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import com.velvadex.android.R;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.config.AppConfig;
import com.velvadex.android.config.BaseFragment;
import com.ua.zenvenix.premium.user.UserManager;
import com.ua.zenvenix.user.User;

import javax.inject.Inject;

/**
 * Report-a-problem form. The help desk can't be reached from the app, so the ticket (text, tags,
 * log info, app and device details) goes to the support address by e-mail. Without a signed-in
 * user the sender's e-mail is asked for.
 */
public class ZendeskCreateTicketFragment extends BaseFragment {
    private static final String ARG_AUTH_REQUIRED = "authRequired";
    private static final String ARG_INFO = "info";
    private static final String ARG_TAGS = "tags";

    @Inject
    AppConfig appConfig;

    @Inject
    UserManager userManager;

    private EditText emailText;
    private EditText descriptionText;

    /**
     * Both one-argument overloads default to a form that requires auth; only the boolean overload
     * can turn that off.
     */
    public static Bundle createArgs(String[] tags) {
        return createArgs(true, null, tags);
    }

    public static Bundle createArgs(boolean authRequired, String[] tags) {
        return createArgs(authRequired, null, tags);
    }

    public static Bundle createArgs(String info, String[] tags) {
        return createArgs(true, info, tags);
    }

    private static Bundle createArgs(boolean authRequired, String info, String[] tags) {
        Bundle args = new Bundle();
        args.putBoolean(ARG_AUTH_REQUIRED, authRequired);
        args.putString(ARG_INFO, info);
        args.putStringArray(ARG_TAGS, tags);
        return args;
    }

    @Override
    public boolean isAuthRequired() {
        // true when the flag is missing from the arguments.
        return getArguments().getBoolean(ARG_AUTH_REQUIRED, true);
    }

    @Override
    public boolean isLoginFlowFragment() {
        // A form that needs no auth is treated as a login-flow fragment, and a form that needs
        // auth is not.
        return !isAuthRequired();
    }

    @Override
    public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_support_ticket, container, false);
        emailText = (EditText) layout.findViewById(R.id.support_ticket_email);
        // The address field shows only when no user is signed in; otherwise sendTicket uses the
        // user's own address.
        emailText.setVisibility(userManager.getCurrentUser() == null ? View.VISIBLE : View.GONE);
        descriptionText = (EditText) layout.findViewById(R.id.support_ticket_description);

        layout.findViewById(R.id.support_ticket_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendTicket();
            }
        });
        return layout;
    }

    @Override
    public void onResumeSafe() {
        getHostActivity().setContentTitle(R.string.reportIssueTitle);
    }

    private void sendTicket() {
        User user = userManager.getCurrentUser();
        // The user is read again at send time, so the sender comes from the current sign-in state
        // rather than the state when the view was built.
        String email = user != null ? user.getEmail() : emailText.getText().toString().trim();
        String description = descriptionText.getText().toString().trim();

        // Checks run in order and stop at the first empty field, which gets the error; a signed-in
        // user skips the e-mail check.
        if (user == null && TextUtils.isEmpty(email)) {
            emailText.setError(getString(R.string.support_ticket_email_required));
            return;
        }
        if (TextUtils.isEmpty(description)) {
            descriptionText.setError(getString(R.string.support_ticket_description_required));
            return;
        }

        String[] tags = getArguments().getStringArray(ARG_TAGS);
        // E.g. tags {report_problem} give the title followed by [report_problem]; null or empty
        // tags add nothing.
        String subject = getString(R.string.reportIssueTitle)
                + (tags != null && tags.length > 0 ? " [" + TextUtils.join(", ", tags) + "]" : "");

        // Body order: description, optional info, sender address, user id when signed in, build
        // info, then manufacturer, model and Android release.
        StringBuilder body = new StringBuilder(description).append("\n\n");
        String info = getArguments().getString(ARG_INFO);
        if (info != null) {
            body.append(info).append("\n\n");
        }
        body.append("From: ").append(email).append('\n');
        if (user != null) {
            body.append("User id: ").append(user.getId()).append('\n');
        }
        body.append(appConfig.getBuildInfo()).append('\n')
                .append("Device: ").append(Build.MANUFACTURER).append(' ').append(Build.MODEL)
                .append(", Android ").append(Build.VERSION.RELEASE).append('\n');

        // ACTION_SENDTO with a mailto URI only matches e-mail apps.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + appConfig.getSupportEmailAddress()));
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, body.toString());
        try {
            startActivity(intent);
            // Reached only when an app accepted the intent, so the form closes only after the
            // hand-off.
            finish();
        } catch (ActivityNotFoundException e) {
            MmfLogger.warn("ZendeskCreateTicketFragment no e-mail app to send the ticket.");
            // The form stays open with its text, so the user can try again.
            Toast.makeText(getActivity(), R.string.support_ticket_no_email_app, Toast.LENGTH_LONG).show();
        }
    }
}
