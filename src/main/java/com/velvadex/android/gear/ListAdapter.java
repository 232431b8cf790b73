package com.velvadex.android.gear;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over a list of items; subclasses draw the rows.
 */
public abstract class ListAdapter<T> extends BaseAdapter {

    protected final LayoutInflater inflater;
    private final List<T> items = new ArrayList<>();

    public ListAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    public List<T> getItems() {
        return items;
    }

    /**
     * Appends the items, or replaces the list with them when replace is true.
     */
    public void addItems(List<T> newItems, boolean replace) {
        if (replace) {
            items.clear();
        }
        items.addAll(newItems);
        notifyDataSetChanged();
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
