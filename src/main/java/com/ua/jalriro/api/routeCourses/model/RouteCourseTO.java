/*
 * Describes one course as read from JSON, with nested course-wide and per-user stats. Gson fills
 * every field by reflection; only the name and id have setters, so other values change only
 * through parsing. All fields are references, so a missing key leaves null, and callers must check
 * before unboxing.
 */
package com.ua.jalriro.api.routeCourses.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RouteCourseTO implements Serializable {

    public Integer getUserCount() {
        return userCount;
    }
    public String getCourseName(){
        return courseName;
    }
    public void setCourseName(final String courseName) { this.courseName = courseName; }
    /**
     * Returned as the raw string; this class does no date parsing.
     */
    public String getCreatedDatetime(){
        return createdDatetime;
    }
    public Integer getTotalCount() {
        return totalCount;
    }
    public String getCourseThumbnail() {
        return courseThumbnail;
    }
    public Integer getEndIndex() {
        return endIndex;
    }
    public Integer getCreatorId() {
        return creatorId;
    }
    public Integer getCourseId(){
        return courseId;
    }
    public void setCourseId(final Integer courseId) { this.courseId = courseId; }
    /**
     * Kept as the Integer the JSON sends; no boolean conversion happens here.
     */
    public Integer getHidden() {
        return hidden;
    }
    public CourseStatsTO getCourseStatsTO(){
        return courseStatsTO;
    }
    /**
     * Both indices are plain Integers from the reply; this class neither checks them nor relates
     * them to totalCount.
     */
    public Integer getStartIndex(){
        return startIndex;
    }
    public UserStatsTO getUserStatsTO(){
        return userStatsTO;
    }

    @SerializedName("user_stats")
    private UserStatsTO userStatsTO;

    @SerializedName("start_index")
    private Integer startIndex;

    @SerializedName("course_stats")
    private CourseStatsTO courseStatsTO;

    @SerializedName("hidden")
    private Integer hidden;

    @SerializedName("course_id")
    private Integer courseId;

    @SerializedName("creator_id")
    private Integer creatorId;

    @SerializedName("end_index")
    private Integer endIndex;

    @SerializedName("course_thumbnail")
    private String courseThumbnail;

    @SerializedName("total_count")
    private Integer totalCount;

    @SerializedName("user_count")
    private Integer userCount;

    @SerializedName("course_name")
    private String courseName;

    @SerializedName("created_datetime")
    private String createdDatetime;
}
