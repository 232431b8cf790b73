/*
 * Event object carrying the route course that was clicked; a receiver reads it back through
 * getCourseInfo, and getEventName returns a fixed name.
 */
package com.velvadex.android.workout.event;

import com.velvadex.android.event.type.AbstractEvent;
import com.ua.jalriro.api.routeCourses.model.RouteCourseTO;

public class CourseOnClickEvent extends AbstractEvent {

    private RouteCourseTO courseInfo;

    public CourseOnClickEvent(RouteCourseTO courseInfo) {
        this.courseInfo = courseInfo;
    }

    @Override
    public String getEventName() {
        return "CourseOnClickEvent";
    }

    public RouteCourseTO getCourseInfo() {
        return courseInfo;
    }
}
