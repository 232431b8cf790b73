package com.velvadex.android.activity.goals;

/**
 * One figure of a goal's progress: its value as shown, its label and its icon.
 */
public class GoalStat {
    private final String value;
    private final String label;
    private final int iconResId;

    public GoalStat(String value, String label, int iconResId) {
        this.value = value;
        this.label = label;
        this.iconResId = iconResId;
    }

    public String getValue() {
        return value;
    }

    public String getLabel() {
        return label;
    }

    public int getIconResId() {
        return iconResId;
    }
}
