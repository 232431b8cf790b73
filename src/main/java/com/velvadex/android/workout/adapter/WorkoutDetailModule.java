package com.velvadex.android.workout.adapter;

/**
 * A workout detail row: view type, fixed order position and the model its holder binds. Modules
 * are equal by view type (the adapter holds one per type) and sort by position.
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
