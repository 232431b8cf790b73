/*
 * Base holder that keeps the shared module helper and the row's layout height, and gives
 * subclasses a bind hook and a recycle hook. Its hide and show helpers collapse a row to zero
 * height and restore it, so a hidden module leaves no gap in the list.
 */
package com.velvadex.android.workout.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base of workout detail holders: binds its module's model and can hide its row (taking no space).
 */
public abstract class WorkoutDetailViewHolder extends RecyclerView.ViewHolder {

    private final WorkoutDetailModuleHelper moduleHelper;
    /** The layout's row height, restored when a hidden row shows again. */
    private final int layoutHeight;

    public WorkoutDetailViewHolder(View itemView, WorkoutDetailModuleHelper moduleHelper) {
        super(itemView);
        this.moduleHelper = moduleHelper;
        // The height is read once from the freshly inflated view, before any hideView can zero it.
        // If the view has no layout params, WRAP_CONTENT is used.
        layoutHeight = itemView.getLayoutParams() != null
                ? itemView.getLayoutParams().height : ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    /**
     * Receives the module's model, which may be null or of another type. Each subclass checks the
     * model and decides whether to show.
     */
    protected abstract void onBind(Object model);

    /**
     * Empty by default; a subclass overrides this only if it has something to release when
     * recycled.
     */
    protected void onRecycled() {
    }

    protected WorkoutDetailModuleHelper getModuleHelper() {
        return moduleHelper;
    }

    /**
     * Sets both GONE and a zero height; showView undoes both. A view without layout params only
     * changes visibility.
     */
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
            // This restores the height captured at construction, such as a fixed layout height or
            // WRAP_CONTENT, rather than the 0 written by hideView.
            params.height = layoutHeight;
            view.setLayoutParams(params);
        }
    }
}
