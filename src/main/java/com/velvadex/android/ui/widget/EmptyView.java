/*
 * Shows a placeholder block with an image, a main text, an info text and a button, built by
 * inflating the empty_view layout into this vertical, horizontally centred layout. Every
 * constructor runs init, which caches the four child views, so the configure methods can be called
 * right after construction. showNoConnectionMessage applies a fixed no-connection image and text
 * and hides the button.
 */
package com.velvadex.android.ui.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvadex.android.R;

public class EmptyView extends LinearLayout {

    private Button button;
    private ImageView emptyImage;
    private TextView mainText;
    private TextView infoText;

    public EmptyView(Context context) {
        super(context);
        init(context);
    }

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public EmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public EmptyView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // attachToRoot true adds the inflated children straight to this view, which is why the
        // findViewById calls below find them.
        inflater.inflate(R.layout.empty_view, this, true);
        setGravity(Gravity.CENTER_HORIZONTAL);
        setOrientation(LinearLayout.VERTICAL);
        setBackgroundResource(R.color.greyBackground);

        button = (Button) findViewById(R.id.button);
        emptyImage = (ImageView) findViewById(R.id.empty_image);
        mainText = (TextView) findViewById(R.id.main_text);
        infoText = (TextView) findViewById(R.id.info_text);
    }

    public void hideImage() {
        // INVISIBLE rather than GONE keeps the image's space, so the texts below do not move up.
        emptyImage.setVisibility(View.INVISIBLE);
    }

    public void configureImage(@DrawableRes int imageResId) {
        emptyImage.setImageResource(imageResId);
    }

    public void configureText(@StringRes int mainTextResId, @StringRes int infoTextResId) {
        // A resource id of 0 stands for no text and clears the view instead of reaching
        // setText(int), which would throw Resources.NotFoundException for it.
        if (mainTextResId == 0) {
            mainText.setText("");
        } else {
            mainText.setText(mainTextResId);
        }

        if (infoTextResId == 0) {
            infoText.setText("");
        } else {
            infoText.setText(infoTextResId);
        }
    }

    public void configureText(String mainTextString, String infoTextString) {
        mainText.setText(mainTextString);
        infoText.setText(infoTextString);
    }

    public void configureButton(@StringRes int textResId, OnClickListener listener) {
        // A 0 text id hides the button and leaves its previous listener attached; any other id
        // shows it with the given text and listener.
        if (textResId == 0) {
            button.setVisibility(View.GONE);
        } else {
            button.setVisibility(View.VISIBLE);
            button.setText(textResId);
            button.setOnClickListener(listener);
        }
    }

    public void showNoConnectionMessage() {
        configureImage(R.drawable.empty_icon_connection);
        configureText(R.string.empty_no_connection_main, R.string.empty_no_connection_info);
        // Passing 0 hides any button left from an earlier configuration.
        configureButton(0, null);
    }
}
