/*
 * Inflates the courses card and rebuilds its rows on each bind from a WorkoutDetailCoursesModel.
 * The whole item is hidden unless the model is of that type and reports that its courses should
 * show. Each row shows the course name and, when there is one, a thumbnail loaded through the
 * module helper's image cache.
 */
package com.velvadex.android.workout.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvadex.android.R;
import com.velvadex.android.workout.event.CourseOnClickEvent;
import com.velvadex.android.workout.model.WorkoutDetailCoursesModel;
import com.ua.jalriro.api.routeCourses.model.RouteCourseTO;

/**
 * The courses the workout's route runs along, one row each. A tap on a row posts CourseOnClickEvent
 * with that course.
 */
public class WorkoutDetailCoursesViewHolder extends WorkoutDetailViewHolder {

    private LinearLayout coursesList;

    public WorkoutDetailCoursesViewHolder(ViewGroup parent, WorkoutDetailModuleHelper moduleHelper) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.workout_detail_courses, parent, false), moduleHelper);
        coursesList = (LinearLayout) itemView.findViewById(R.id.courses_list);
    }

    @Override
    protected void onBind(Object model) {
        // A model of another type, or one whose shouldShowCourses() is false, hides the whole
        // card.
        if (!(model instanceof WorkoutDetailCoursesModel) || !((WorkoutDetailCoursesModel) model).shouldShowCourses()) {
            hideView(itemView);
            return;
        }

        showView(itemView);
        // Recycled holders still carry the rows from their last bind, so those are removed first.
        coursesList.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(itemView.getContext());
        for (final RouteCourseTO course : ((WorkoutDetailCoursesModel) model).getCoursesList()) {
            View row = inflater.inflate(R.layout.workout_detail_course_item, coursesList, false);
            ((TextView) row.findViewById(R.id.course_name)).setText(course.getCourseName());
            ImageView thumbnail = (ImageView) row.findViewById(R.id.course_thumbnail);
            // With no thumbnail the image view is hidden, so the row shows only the name.
            if (course.getCourseThumbnail() != null) {
                getModuleHelper().getImageCache().loadImage(thumbnail, course.getCourseThumbnail());
            } else {
                thumbnail.setVisibility(View.GONE);
            }
            // Each listener captures its own final course, so a tap posts the course of that row.
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getModuleHelper().getEventBus().post(new CourseOnClickEvent(course));
                }
            });
            coursesList.addView(row);
        }
    }
}
