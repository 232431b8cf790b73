package com.velvadex.android.analytics;

import android.content.Context;
import android.graphics.Color;
import android.support.design.widget.Snackbar;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.List;

/**
 * Developer overlay over the host activity that shows the latest analytics logs, either as a
 * see-through text overlay or as a snackbar with the last line.
 */
public class AnalyticsToolView extends FrameLayout {
    private final TextView overlayText;
    private List<String> logs;

    public AnalyticsToolView(Context context) {
        super(context);
        setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        overlayText = new TextView(context);
        overlayText.setTextColor(Color.WHITE);
        overlayText.setBackgroundColor(Color.argb(140, 0, 0, 0));
        overlayText.setTextSize(10);
        overlayText.setVisibility(GONE);
        addView(overlayText, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        setClickable(false);
        setVisibility(GONE);
    }

    public AnalyticsToolView show() {
        setVisibility(VISIBLE);
        return this;
    }

    public AnalyticsToolView hide() {
        setVisibility(GONE);
        overlayText.setVisibility(GONE);
        return this;
    }

    public AnalyticsToolView logs(List<String> logs) {
        this.logs = logs;
        return this;
    }

    /**
     * Shows the logs given with {@link #logs} as the overlay text.
     */
    public AnalyticsToolView overlay() {
        StringBuilder text = new StringBuilder();
        if (logs != null) {
            for (String log : logs) {
                text.append(log).append('\n');
            }
        }
        overlayText.setText(text.toString());
        overlayText.setVisibility(VISIBLE);
        return this;
    }

    /**
     * Shows one log line in a snackbar; tapping its action runs the listener.
     */
    public AnalyticsToolView snackbar(String log, View.OnClickListener onClickListener) {
        overlayText.setVisibility(GONE);
        Snackbar.make(this, log, Snackbar.LENGTH_LONG).setAction("Open", onClickListener).show();
        return this;
    }
}
