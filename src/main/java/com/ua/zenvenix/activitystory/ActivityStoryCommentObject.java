/*
 * The object of a comment story, exposing only the comment's text.
 */
package com.ua.zenvenix.activitystory;

public interface ActivityStoryCommentObject extends ActivityStoryObject {

    String getText();
}
