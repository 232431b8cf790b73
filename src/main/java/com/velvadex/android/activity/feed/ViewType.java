package com.velvadex.android.activity.feed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * The view type of a feed item: it picks the view holder that shows the item.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface ViewType {
}
