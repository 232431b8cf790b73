/*
 * A photo attachment, whose picture is reached through an image URL.
 */
package com.ua.zenvenix.activitystory;

import com.ua.zenvenix.ImageUrl;

public interface PhotoAttachment extends Attachment {

    ImageUrl getImageUrl();
}
