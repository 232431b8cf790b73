// Stand-in for Facebook's servers: the accounts (e-mail, password, name), the profiles the Graph API
// reads and the feed posts it writes, kept in the app's preferences on the device. A first login with
// an e-mail makes its account; later logins need the same password.
package com.facebook;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class GraphStore {
    private static final String PREFS = "com.facebook.standin.GraphStore";
    private static final GraphStore INSTANCE = new GraphStore();
    private static int lastId = 100000;

    public static GraphStore get() {
        return INSTANCE;
    }

    /** Shows a stand-in Facebook dialog whose Cancel (or Back) tells the callback. */
    public static void show(AlertDialog.Builder dialog, final FacebookCallback<?> callback) {
        dialog.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        d.cancel();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface d) {
                        if (callback != null) {
                            callback.onCancel();
                        }
                    }
                })
                .show();
    }

    private SharedPreferences prefs() {
        return FacebookSdk.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private JSONObject accounts() throws JSONException {
        return new JSONObject(prefs().getString("accounts", "{}"));
    }

    /** The user id of the account with this e-mail, made on first use. A wrong password is refused. */
    public synchronized String logIn(String email, String password, String name) {
        try {
            String key = email.trim().toLowerCase();
            JSONObject accounts = accounts();
            JSONObject account = accounts.optJSONObject(key);
            if (account == null) {
                if (key.isEmpty() || password.isEmpty()) {
                    throw new FacebookException("Enter your e-mail and password.");
                }
                // ids stay unique while the process lives, as the identity stand-in's social links do
                int next = Math.max(prefs().getInt("nextId", 100001), lastId + 1);
                lastId = next;
                account = new JSONObject()
                        .put("id", String.valueOf(next))
                        .put("email", key)
                        .put("password", password)
                        .put("name", name.trim().isEmpty() ? key : name.trim());
                String[] names = account.getString("name").split(" ", 2);
                account.put("first_name", names[0]).put("last_name", names.length > 1 ? names[1] : "");
                accounts.put(key, account);
                prefs().edit().putString("accounts", accounts.toString()).putInt("nextId", next + 1).apply();
            } else if (!account.getString("password").equals(password)) {
                throw new FacebookException("The password you've entered is incorrect.");
            }
            return account.getString("id");
        } catch (JSONException e) {
            throw new FacebookException("Account store unreadable", e);
        }
    }

    /** The profile of a user, limited to the comma-separated fields. */
    public synchronized JSONObject profile(String userId, String fields) {
        try {
            JSONObject accounts = accounts();
            for (java.util.Iterator<String> it = accounts.keys(); it.hasNext(); ) {
                JSONObject account = accounts.getJSONObject(it.next());
                if (account.getString("id").equals(userId)) {
                    JSONObject profile = new JSONObject();
                    for (String field : fields.split(",")) {
                        String f = field.trim();
                        if (!f.equals("password") && account.has(f)) {
                            profile.put(f, account.get(f));
                        }
                    }
                    profile.put("id", userId);
                    return profile;
                }
            }
            return null;
        } catch (JSONException e) {
            throw new FacebookException("Account store unreadable", e);
        }
    }

    /** Adds a post to the user's feed and gives its id. */
    public synchronized String addPost(String userId, Bundle params) {
        try {
            JSONArray posts = new JSONArray(prefs().getString("posts", "[]"));
            String id = userId + "_" + (posts.length() + 1);
            JSONObject post = new JSONObject().put("id", id).put("from", userId);
            if (params != null) {
                for (String key : params.keySet()) {
                    Object value = params.get(key);
                    post.put(key, value == null ? JSONObject.NULL : value.toString());
                }
            }
            posts.put(post);
            prefs().edit().putString("posts", posts.toString()).apply();
            return id;
        } catch (JSONException e) {
            throw new FacebookException("Post store unreadable", e);
        }
    }
}
