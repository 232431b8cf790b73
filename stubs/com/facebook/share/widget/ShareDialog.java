// Stand-in for the Facebook Android SDK's ShareDialog: shows the link over the fragment's activity;
// "Post" adds it to the signed-in user's feed in the stand-in store and the callback hears of the
// post. Without a signed-in Facebook user the share fails.
package com.facebook.share.widget;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphStore;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareContent;
import com.facebook.share.model.ShareLinkContent;

public final class ShareDialog {
    private final Fragment fragment;
    private FacebookCallback<Sharer.Result> callback;

    public ShareDialog(Fragment fragment) {
        this.fragment = fragment;
    }

    public static boolean canShow(Class<? extends ShareContent> contentType) {
        return ShareLinkContent.class.isAssignableFrom(contentType);
    }

    /**
     * The CallbackManager is ignored and the dialog calls the callback directly. The real SDK
     * reports the share result through CallbackManager.onActivityResult.
     */
    public void registerCallback(CallbackManager callbackManager, FacebookCallback<Sharer.Result> callback) {
        this.callback = callback;
    }

    public void show(final ShareContent content) {
        if (!FacebookSdk.isInitialized()) {
            FacebookSdk.sdkInitialize(fragment.getActivity());
        }
        String title = content instanceof ShareLinkContent ? ((ShareLinkContent) content).getContentTitle() : null;
        String description = content instanceof ShareLinkContent ? ((ShareLinkContent) content).getContentDescription() : null;
        StringBuilder message = new StringBuilder();
        if (description != null) {
            message.append(description).append("\n\n");
        }
        if (content.getContentUrl() != null) {
            message.append(content.getContentUrl());
        }
        GraphStore.show(new AlertDialog.Builder(fragment.getActivity())
                .setTitle(title != null ? title : "Share on Facebook")
                .setMessage(message.toString())
                .setPositiveButton("Post", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        post(content);
                    }
                }), callback);
    }

    private void post(ShareContent content) {
        AccessToken token = AccessToken.getCurrentAccessToken();
        // Without a current app token the share fails here. The real ShareDialog needs no login in
        // the app, since the Facebook app or the web dialog signs the user in.
        if (token == null) {
            if (callback != null) {
                callback.onError(new FacebookException("Log in to Facebook to share."));
            }
            return;
        }
        Bundle params = new Bundle();
        if (content.getContentUrl() != null) {
            params.putString("link", content.getContentUrl().toString());
        }
        if (content instanceof ShareLinkContent) {
            params.putString("name", ((ShareLinkContent) content).getContentTitle());
            params.putString("description", ((ShareLinkContent) content).getContentDescription());
        }
        try {
            GraphStore.get().addPost(token.getUserId(), params);
            if (callback != null) {
                callback.onSuccess(new Sharer.Result());
            }
        } catch (FacebookException e) {
            if (callback != null) {
                callback.onError(e);
            }
        }
    }
}
