package com.velvadex.android.ui.view;

import android.support.v7.widget.RecyclerView;

/**
 * Base of the app's recycler adapters: keeps the image loader that its rows are given.
 */
public abstract class BaseRecyclerAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    protected BaseViewHolder.ImageLoader imageLoader;

    public void setImageLoader(BaseViewHolder.ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }
}
