// Stand-in for Firebase JobDispatcher's JobParameters: the tag of the job a job service runs.
package com.firebase.jobdispatcher;

public interface JobParameters {
    String getTag();
}
