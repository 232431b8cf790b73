/*
 * Wraps one TextView whose text is the given string after a bullet and a space; getView returns
 * that same view on every call.
 */
package com.velvadex.android.activity.components;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

/**
 * One bulleted line of text.
 */
public class BulletTextItemView {
    private final TextView view;

    public BulletTextItemView(Context context, String text) {
        view = new TextView(context);
        view.setText("\u2022 " + text);
    }

    public View getView() {
        return view;
    }
}
