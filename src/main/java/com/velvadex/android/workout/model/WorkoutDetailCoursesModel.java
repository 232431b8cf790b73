/*
 * Holds the course list and a show-courses flag for a workout detail screen; the list field is
 * final, so only its contents ever change.
 */
package com.velvadex.android.workout.model;

import com.ua.jalriro.api.routeCourses.model.RouteCourseTO;

import java.util.ArrayList;
import java.util.List;

public class WorkoutDetailCoursesModel {

    private boolean shouldShowCourses;

    private final List<RouteCourseTO> coursesList = new ArrayList<>();

    public boolean shouldShowCourses() {
        return shouldShowCourses;
    }

    public void setShouldShowCourses(boolean shouldShowCourses) {
        this.shouldShowCourses = shouldShowCourses;
    }

    /**
     * Returns the live internal list, so callers editing it change the model directly.
     */
    public List<RouteCourseTO> getCoursesList() {
        return coursesList;
    }

    /**
     * Clears the owned list, then copies in the given elements, so later edits to the argument
     * don't reach this model.
     */
    public void setCoursesList(List<RouteCourseTO> coursesList) {
        this.coursesList.clear();
        this.coursesList.addAll(coursesList);
    }
}
