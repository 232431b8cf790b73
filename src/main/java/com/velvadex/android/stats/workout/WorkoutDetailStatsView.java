/*
 * Builds a vertical grid of stat cells in code. setStatItems drops the old children, groups the
 * items into horizontal rows of COLUMNS cells, pads a short last row with empty views, and hides
 * the whole view when there is nothing to show. Each cell is an icon beside a bold value placed
 * over a smaller label, with sizes converted by dp for the screen density.
 */
package com.velvadex.android.stats.workout;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvadex.android.stats.StatItem;

import java.util.List;

/**
 * The stats grid of the workout detail screen: two cells a row, each with its icon, value and
 * label.
 */
public class WorkoutDetailStatsView extends LinearLayout {

    /**
     * Cells per row; both the row break and the filler count in setStatItems follow this value.
     */
    private static final int COLUMNS = 2;

    public WorkoutDetailStatsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Rows stack top to bottom, while each row lays its cells out horizontally.
        setOrientation(VERTICAL);
    }

    /**
     * Replaces the cells with the given items in order. An empty list hides the view.
     */
    public void setStatItems(List<StatItem> statItems) {
        removeAllViews();
        LinearLayout row = null;
        for (int i = 0; i < statItems.size(); i++) {
            // A new row starts at index 0, 2, 4 and so on, so items 0 and 1 share the first row.
            if (i % COLUMNS == 0) {
                row = new LinearLayout(getContext());
                row.setOrientation(HORIZONTAL);
                addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            // Width 0 with weight 1 splits the row evenly among its children, fillers included.
            row.addView(createCell(statItems.get(i)), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        if (row != null) {
            // Pads the last row so its cells keep the same width as the full rows above. With 3
            // items i starts at 1, so one empty view is added and the loop stops at 2. With 4
            // items i starts at 0 and the loop does not run.
            for (int i = statItems.size() % COLUMNS; i > 0 && i < COLUMNS; i++) {
                row.addView(new View(getContext()), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
            }
        }
        // With an empty list no row was made, so no filler was added and the view is simply gone.
        setVisibility(statItems.isEmpty() ? GONE : VISIBLE);
    }

    private View createCell(StatItem item) {
        Context context = getContext();
        int padding = dp(8);

        LinearLayout cell = new LinearLayout(context);
        cell.setOrientation(HORIZONTAL);
        cell.setGravity(Gravity.CENTER_VERTICAL);
        cell.setPadding(padding, padding, padding, padding);

        ImageView icon = new ImageView(context);
        icon.setImageResource(item.getIconResId());
        LayoutParams iconParams = new LayoutParams(dp(32), dp(32));
        iconParams.rightMargin = padding;
        cell.addView(icon, iconParams);

        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);

        TextView value = new TextView(context);
        value.setText(item.getValue());
        value.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        value.setTypeface(Typeface.DEFAULT_BOLD);
        texts.addView(value);

        TextView label = new TextView(context);
        label.setText(item.getLabel());
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        texts.addView(label);

        cell.addView(texts);
        return cell;
    }

    private int dp(int value) {
        // Scales by the screen density and truncates, e.g. dp(8) at density 2.75 gives 22 pixels.
        return (int) (value * getResources().getDisplayMetrics().density);
    }
}
