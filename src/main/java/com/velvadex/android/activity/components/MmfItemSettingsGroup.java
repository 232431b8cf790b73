/*
 * Groups other list items under a header taken from a string resource and stacks their views in
 * one vertical block. Items are added with addItem beforehand, and getView asks each one for a new
 * view, in the order they were added.
 */
package com.velvadex.android.activity.components;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A titled group of rows shown as one block of the list.
 */
public class MmfItemSettingsGroup extends AbstractItemBase {
    /**
     * A string resource id, so the header text follows the app's language.
     */
    private final int titleResId;
    private final List<AbstractItemBase> items = new ArrayList<>();

    public MmfItemSettingsGroup(Context context, int titleResId) {
        super(context);
        this.titleResId = titleResId;
    }

    public void addItem(AbstractItemBase item) {
        items.add(item);
    }

    @Override
    public View getView(ViewGroup parent) {
        LinearLayout group = new LinearLayout(context);
        group.setOrientation(LinearLayout.VERTICAL);
        TextView header = new TextView(context);
        header.setText(titleResId);
        group.addView(header);
        for (AbstractItemBase item : items) {
            // The group itself is passed as parent, since each item builds its own view.
            group.addView(item.getView(group));
        }
        return group;
    }
}
