package com.velvadex.android.activity.components;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One row of an MmfListAdapter list; the row builds its own view.
 */
public abstract class AbstractItemBase {
    protected final Context context;

    protected AbstractItemBase(Context context) {
        this.context = context;
    }

    public abstract View getView(ViewGroup parent);

    /**
     * A vertical block with a title and, when given, a description under it.
     */
    protected LinearLayout createTitleBlock(String title, String description) {
        LinearLayout block = new LinearLayout(context);
        block.setOrientation(LinearLayout.VERTICAL);
        TextView titleView = new TextView(context);
        titleView.setText(title);
        block.addView(titleView);
        if (description != null) {
            TextView descriptionView = new TextView(context);
            descriptionView.setText(description);
            block.addView(descriptionView);
        }
        return block;
    }
}
