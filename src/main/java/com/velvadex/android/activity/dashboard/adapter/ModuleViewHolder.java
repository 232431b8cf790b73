/*
 * A card is bound by passing its model to bind, which forwards it unchanged to the subclass's
 * onBind; the shared helper is kept for subclasses to use.
 */
package com.velvadex.android.activity.dashboard.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A module card of the dashboard, bound to its model.
 */
public abstract class ModuleViewHolder extends RecyclerView.ViewHolder {
    protected final ModuleViewHolderHelper moduleViewHolderHelper;

    public ModuleViewHolder(View itemView, ModuleViewHolderHelper moduleViewHolderHelper) {
        super(itemView);
        this.moduleViewHolderHelper = moduleViewHolderHelper;
    }

    public void bind(Object model) {
        onBind(model);
    }

    protected abstract void onBind(Object model);
}
