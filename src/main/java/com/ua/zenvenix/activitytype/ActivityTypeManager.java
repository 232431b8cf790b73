/*
 * Looks up one activity type by reference. It can either block and throw UaException, or report
 * through a callback and return a Request.
 */
package com.ua.zenvenix.activitytype;

import com.ua.zenvenix.FetchCallback;
import com.ua.zenvenix.Request;
import com.ua.zenvenix.UaException;

public interface ActivityTypeManager {

    ActivityType fetchActivityType(ActivityTypeRef ref) throws UaException;

    Request fetchActivityType(ActivityTypeRef ref, FetchCallback<ActivityType> callback);
}
