package com.velvadex.android.activity.components;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.util.List;

/**
 * Shows a list of AbstractItemBase rows in a ListView; it sets itself as the list's adapter.
 */
public class MmfListAdapter extends BaseAdapter {
    private final int viewTypeCount;
    private final List<AbstractItemBase> items;

    public MmfListAdapter(Context context, ListView listView, int viewTypeCount, List<AbstractItemBase> items) {
        this.viewTypeCount = viewTypeCount;
        this.items = items;
        listView.setAdapter(this);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return viewTypeCount;
    }

    @Override
    public int getItemViewType(int position) {
        // every row builds its own view, so no view is handed back for reuse
        return IGNORE_ITEM_VIEW_TYPE;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return items.get(position).getView(parent);
    }
}
