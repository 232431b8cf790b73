package com.velvadex.android.dal.workouts;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The server-side sharing of a saved workout.
 */
public interface ShareWorkoutService {

    @POST("api/0.1/workout_share/")
    Call<Map<String, Object>> shareWorkout(@Body Map<String, Object> body);
}
