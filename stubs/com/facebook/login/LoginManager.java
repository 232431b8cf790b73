// Stand-in for the Facebook Android SDK's LoginManager: instead of the Facebook app, a dialog asks for the
// Facebook e-mail and password (and a name for a new account), checked by the stand-in account store; the
// new token carries the permissions asked for and becomes the current one.
package com.facebook.login;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.text.InputType;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphStore;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

public class LoginManager {
    private static final LoginManager INSTANCE = new LoginManager();

    private FacebookCallback<LoginResult> callback;

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    /**
     * The CallbackManager is ignored and the callback is kept here, to be called straight from the
     * dialog. The real SDK delivers the login result through CallbackManager.onActivityResult.
     */
    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    /**
     * Any permissions pass unchecked here. The real SDK throws a FacebookException when a publish
     * permission is asked for in a read-permission login.
     */
    public void logInWithReadPermissions(Fragment fragment, Collection<String> permissions) {
        logIn(fragment.getActivity(), permissions);
    }

    public void logInWithPublishPermissions(Fragment fragment, Collection<String> permissions) {
        logIn(fragment.getActivity(), permissions);
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }

    private void logIn(Activity activity, Collection<String> permissions) {
        if (!FacebookSdk.isInitialized()) {
            FacebookSdk.sdkInitialize(activity);
        }
        final Set<String> granted = new LinkedHashSet<>(permissions);
        granted.add("public_profile");

        LinearLayout form = new LinearLayout(activity);
        form.setOrientation(LinearLayout.VERTICAL);
        final EditText email = new EditText(activity);
        email.setHint("Email");
        email.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        final EditText password = new EditText(activity);
        password.setHint("Password");
        password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        final EditText name = new EditText(activity);
        name.setHint("Name (new accounts)");
        form.addView(email);
        form.addView(password);
        form.addView(name);

        GraphStore.show(new AlertDialog.Builder(activity)
                .setTitle("Log in with Facebook")
                .setView(form)
                .setPositiveButton("Log In", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            String userId = GraphStore.get().logIn(email.getText().toString(),
                                    password.getText().toString(), name.getText().toString());
                            AccessToken token = AccessToken.issue(userId, granted);
                            AccessToken.setCurrentAccessToken(token);
                            if (callback != null) {
                                callback.onSuccess(new LoginResult(token));
                            }
                        } catch (FacebookException e) {
                            if (callback != null) {
                                callback.onError(e);
                            }
                        }
                    }
                }), callback);
    }
}
