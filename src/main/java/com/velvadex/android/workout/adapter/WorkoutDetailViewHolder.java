package com.velvadex.android.workout.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base of the workout detail holders. Each binds the model of its module and can hide its whole
 * row, which then takes no space in the list.
 */
public abstract class WorkoutDetailViewHolder extends RecyclerView.ViewHolder {

    private final WorkoutDetailModuleHelper moduleHelper;
    /**
     * The row height the layout asks for, given back when a hidden row shows again. The holders
     * hide and show only their own row.
     */
    private final int layoutHeight;

    public WorkoutDetailViewHolder(View itemView, WorkoutDetailModuleHelper moduleHelper) {
        super(itemView);
        this.moduleHelper = moduleHelper;
        layoutHeight = itemView.getLayoutParams() != null
                ? itemView.getLayoutParams().height : ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    protected abstract void onBind(Object model);

    protected void onRecycled() {
    }

    protected WorkoutDetailModuleHelper getModuleHelper() {
        return moduleHelper;
    }

    protected void hideView(View view) {
        view.setVisibility(View.GONE);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null) {
            params.height = 0;
            view.setLayoutParams(params);
        }
    }

    protected void showView(View view) {
        view.setVisibility(View.VISIBLE);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null) {
            params.height = layoutHeight;
            view.setLayoutParams(params);
        }
    }
}
