package com.velvadex.android.workout.adapter;

/**
 * One row of the workout detail list: a view type, a fixed position in the row order and the model
 * the row's holder binds. Two modules are equal when they have the same view type, so the adapter
 * holds one module per type, and modules sort by position.
 */
public abstract class WorkoutDetailModule<T> implements Comparable<WorkoutDetailModule> {

    private T model;

    protected abstract int getType();

    protected abstract int getPosition();

    public T getModel() {
        return model;
    }

    public void updateModel(T model) {
        this.model = model;
    }

    @Override
    public int compareTo(WorkoutDetailModule other) {
        return Integer.compare(getPosition(), other.getPosition());
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof WorkoutDetailModule && ((WorkoutDetailModule) o).getType() == getType();
    }

    @Override
    public int hashCode() {
        return getType();
    }
}
