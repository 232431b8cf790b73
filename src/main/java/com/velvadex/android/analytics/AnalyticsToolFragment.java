/*
 * Shows the analytics debug cache as one block of text, built once when the view is created.
 * buildText lists the cached logs first, then adds the events, screens and user properties
 * sections through appendSection. The text is not rebuilt while the screen stays open.
 */
package com.velvadex.android.analytics;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velvadex.android.R;
import com.velvadex.android.common.AnalyticsCache;
import com.velvadex.android.config.BaseFragment;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * Developer screen listing what the analytics debug cache holds: the last log lines, the events, the
 * screens and the user properties that were sent.
 */
public class AnalyticsToolFragment extends BaseFragment {
    @Inject
    AnalyticsCache analyticsCache;

    public static Bundle createArgs() {
        return new Bundle();
    }

    @Override
    public String getAnalyticsKey() {
        return "analytics_tool";
    }

    @Override
    public boolean isAuthRequired() {
        // The screen can be opened without a signed-in user.
        return false;
    }

    @Override
    public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false, because the fragment's container adds the returned
        // view itself.
        View view = inflater.inflate(R.layout.fragment_analytics_tool, container, false);
        ((TextView) view.findViewById(R.id.analytics_tool_text)).setText(buildText());
        return view;
    }

    private String buildText() {
        StringBuilder text = new StringBuilder();
        text.append("Last logs\n");
        for (String log : analyticsCache.getLogs()) {
            text.append("  ").append(log).append('\n');
        }
        appendSection(text, "Events", analyticsCache.getEvents());
        appendSection(text, "Screens", analyticsCache.getScreens());
        appendSection(text, "User properties", analyticsCache.getUserProperties());
        return text.toString();
    }

    /**
     * Each key is printed with its count; for example, a key "app_upgraded" holding two values
     * prints "  app_upgraded (2)" followed by one indented line per value, using its toString. An
     * empty map leaves only the title.
     */
    private static void appendSection(StringBuilder text, String title, Map<String, List<Object>> entries) {
        text.append('\n').append(title).append('\n');
        for (Map.Entry<String, List<Object>> entry : entries.entrySet()) {
            text.append("  ").append(entry.getKey()).append(" (").append(entry.getValue().size()).append(")\n");
            for (Object value : entry.getValue()) {
                text.append("    ").append(value).append('\n');
            }
        }
    }
}
