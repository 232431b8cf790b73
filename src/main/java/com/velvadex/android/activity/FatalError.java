package com.velvadex.android.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.widget.TextView;

import com.velvadex.android.R;

/**
 * Shown when the application failed to load; it only tells the user so.
 */
public class FatalError extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView message = new TextView(this);
        message.setGravity(Gravity.CENTER);
        message.setText(R.string.fatal_error_message);
        setContentView(message);
    }
}
