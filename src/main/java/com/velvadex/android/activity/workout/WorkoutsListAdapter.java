/*
 * Declares a class without members or an explicit supertype.
 */
package com.velvadex.android.activity.workout;

public class WorkoutsListAdapter {
}
