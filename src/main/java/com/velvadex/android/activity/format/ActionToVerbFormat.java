/*
 * Maps an activity type's name to a past-tense verb by case-insensitive substring checks in a
 * fixed order. It returns the raw name when nothing matches and null when the name is null.
 */
package com.velvadex.android.activity.format;

import com.velvadex.android.R;
import com.ua.zenvenix.activitytype.ActivityType;

import java.util.Locale;

import javax.inject.Inject;

/**
 * Turns an activity type into the verb of a workout's title ("ran", "walked", ...).
 */
public class ActionToVerbFormat extends BaseFormat {

    @Inject
    public ActionToVerbFormat() {
    }

    public String getPastTenseVerb(ActivityType activityType) {
        String name = activityType.getName();
        if (name == null) {
            return null;
        }
        // Locale.US keeps the lowercasing independent of the device locale. The order of the
        // checks matters: "Walk/Run" contains "run", which is tested first, so it gives the ran
        // verb; "Bike Ride" matches "bike" and gives rode.
        String lower = name.toLowerCase(Locale.US);
        if (lower.contains("run") || lower.contains("jog")) {
            return res.getString(R.string.verb_ran);
        } else if (lower.contains("walk")) {
            return res.getString(R.string.verb_walked);
        } else if (lower.contains("hik")) {
            return res.getString(R.string.verb_hiked);
        } else if (lower.contains("bike") || lower.contains("cycl") || lower.contains("ride")) {
            return res.getString(R.string.verb_rode);
        } else if (lower.contains("swim")) {
            return res.getString(R.string.verb_swam);
        }
        // For example, "Yoga" matches nothing and is returned unchanged, in its original case.
        return name;
    }
}
