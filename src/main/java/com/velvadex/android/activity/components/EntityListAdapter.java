/*
 * Keeps one flat list of entities for a BaseAdapter, appended page by page through addCollection
 * and emptied by clear. Subclasses supply loadPage and fetchItem to fetch data, and draw the rows
 * themselves. Neither addCollection nor clear notifies observers, so the list view refreshes only
 * after notifyDataSetChanged is called.
 */
package com.velvadex.android.activity.components;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.EntityListRef;
import com.ua.zenvenix.FetchCallback;
import com.ua.zenvenix.Reference;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter over the entities of fetched pages; subclasses fetch a page or an item and draw rows.
 */
public abstract class EntityListAdapter<T> extends BaseAdapter {
    protected final LayoutInflater mInflater;
    /**
     * Pages are kept in arrival order, so position n is the n-th entity over all pages added since
     * the last clear.
     */
    private final List<T> items = new ArrayList<>();

    protected EntityListAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    protected abstract void loadPage(EntityListRef<T> ref, FetchCallback<EntityList<T>> callback);

    protected abstract void fetchItem(Reference ref, FetchCallback<T> callback);

    public void addCollection(EntityList<T> page) {
        // A null page is ignored and the list is left as it was.
        if (page != null) {
            items.addAll(page.getAll());
        }
    }

    public void clear() {
        items.clear();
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
        // The id is just the position, so ids change when items are cleared or reordered.
        return position;
    }
}
