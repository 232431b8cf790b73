/*
 * Loads every piece of a workout's detail screen into a WorkoutDetailModel and announces each
 * piece on the EventBus as it arrives. A local id starts two lookups: a pending-workout task and a
 * local WorkoutInfo lookup. The WorkoutInfo lookup either switches to a remote fetch by server id
 * or converts the local data. A remote workout goes through setWorkoutToModel, which fans out to
 * user, activity type, story, route, gear and weather association. Some steps chain further: story
 * leads to comments, route to courses, user to gear, and the weather association to weather. All
 * loads share one cancelled flag, one in-flight handle per kind, and a Handler that retries
 * pending or missing results after a delay.
 */
package com.velvadex.android.workout;

import android.os.Handler;
import android.os.Message;

import com.velvadex.android.checker.FeatureChecker;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.dal.ExecutorTask;
import com.velvadex.android.dal.Retriever;
import com.velvadex.android.dal.workouts.PendingWorkout;
import com.velvadex.android.dal.workouts.WorkoutInfo;
import com.velvadex.android.dal.workouts.WorkoutManager;
import com.velvadex.android.dal.workouts.pending.PendingWorkoutManager;
import com.velvadex.android.dal.workouts.pending.WorkoutConverter;
import com.velvadex.android.dal.workouts.timeseries.TimeSeriesResponse;
import com.velvadex.android.event.EventBus;
import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.FetchCallback;
import com.ua.zenvenix.Request;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.activitystory.ActivityStory;
import com.ua.zenvenix.activitystory.ActivityStoryListRef;
import com.ua.zenvenix.activitystory.ActivityStoryManager;
import com.ua.zenvenix.activitystory.ActivityStoryType;
import com.ua.zenvenix.activitytype.ActivityType;
import com.ua.zenvenix.activitytype.ActivityTypeManager;
import com.ua.zenvenix.gear.GearManager;
import com.ua.zenvenix.gear.user.UserGear;
import com.ua.zenvenix.gear.user.UserGearListRef;
import com.ua.zenvenix.internal.weather.Weather;
import com.ua.zenvenix.internal.weather.WeatherManager;
import com.ua.zenvenix.internal.weather.association.WeatherAssociation;
import com.ua.zenvenix.internal.weather.association.WeatherAssociationManager;
import com.ua.zenvenix.internal.weather.association.WeatherAssociationRef;
import com.ua.zenvenix.premium.user.UserManager;
import com.ua.zenvenix.route.Route;
import com.ua.zenvenix.route.RouteManager;
import com.ua.zenvenix.route.RouteRef;
import com.ua.zenvenix.user.User;
import com.ua.zenvenix.workout.Workout;
import com.ua.zenvenix.workout.WorkoutRef;
import com.ua.jalriro.api.routeCourses.RouteCourseRequestResponseBody;
import com.ua.jalriro.api.routeCourses.RouteCoursesManager;

import java.io.IOException;
import java.lang.ref.WeakReference;

import javax.inject.Inject;
import javax.inject.Singleton;

import retrofit2.Response;

/**
 * Manager for workout data
 *
 */
@Singleton
public class WorkoutDetailModelManager
{
	private static final String TAG = "WorkoutDetailModelManager ";
	/**
	 * Message codes for the delayed retries. handleMessage maps each code to a load method, and
	 * hasMessages uses the same codes so that only one retry of each kind is queued at a time.
	 */
	private static final int MSG_LOAD_STORY = 1;
	private static final int MSG_LOAD_COURSES = 2;
	private static final int MSG_LOAD_WEATHER = 3;

	/**
	 * Filled by the inject adapter after construction. The legacy WorkoutManager serves local
	 * WorkoutInfo and time-series lookups, while the SDK WorkoutManager below fetches workouts by
	 * server ref.
	 */
	@Inject
	WorkoutManager legacyWorkoutManager;
	@Inject
	com.ua.zenvenix.workout.WorkoutManager workoutManager;
	@Inject
	PendingWorkoutManager pendingWorkoutManager;
	@Inject
	UserManager userManager;
	@Inject
	RouteManager routeManager;
	@Inject
	ActivityStoryManager activityStoryManager;
	@Inject
	ActivityTypeManager activityTypeManager;
	@Inject
	GearManager gearManager;
	@Inject
	EventBus eventBus;
	@Inject
	WorkoutConverter workoutConverter;
	@Inject
	WeatherAssociationManager weatherAssociationManager;
	@Inject
	WeatherManager weatherManager;
	@Inject
	RouteCoursesManager routeCoursesManager;
	@Inject
	FeatureChecker featureChecker;

	/**
	 * Handle for the local WorkoutInfo lookup. LocalWorkoutInfoCallback clears it when the lookup
	 * finishes.
	 */
	private Retriever<?, ?, ?> workoutInfoRetriever;
	/**
	 * One slot per kind of request. Starting a new request of a kind cancels the one already in
	 * its slot, so only the latest fetch of each kind stays live, even across different models.
	 */
	private Request fetchWorkoutRequest,
			fetchActivityTypeRequest,
			fetchActivityStoryRequest,
			fetchCommentsRequest,
			fetchRouteRequest,
			fetchUserRequest,
			fetchUserGearRequest,
			fetchWeatherAssociationRequest,
			fetchWeatherRequest;
	/**
	 * A single flag shared by all models. cancelAll sets it, and each load method and
	 * resetCancelledState clear it. The callbacks below check it and drop their result while it is
	 * true.
	 */
	private boolean cancelled;
	private PendingWorkoutTask pendingWorkoutTask;
	private CoursesRequestTask coursesRequestTask;
	/**
	 * The no-argument Handler constructor binds to the Looper of the thread that creates this
	 * manager, so the delayed retries run on that thread.
	 */
	private MyMsgHandler handler = new MyMsgHandler(this);

	@Inject
	public WorkoutDetailModelManager()
	{

	}

	/**
	 * Entry point for a workout known by local id. The pending-workout task and the local
	 * WorkoutInfo lookup run side by side, and each reports through its own event.
	 */
	public void load(String localWorkoutId, WorkoutDetailModel model)
	{
		if (model == null)
		{
			throw new IllegalArgumentException("WorkoutDetailModel must not be null!");
		}

		// Cleared here so that a cancelAll from an earlier screen does not swallow the results of
		// this load.
		cancelled = false;

		if (pendingWorkoutTask != null) {
			pendingWorkoutTask.cancel();
			pendingWorkoutTask = null;
		}
		pendingWorkoutTask = new PendingWorkoutTask(localWorkoutId, model); // Create a new async task for getting the pending workout
		pendingWorkoutTask.execute(); // Execute the task to retrieve the pending workout
		loadLocalWorkout(localWorkoutId, model);
	}

	/**
	 * Entry point for a workout with a server ref. LocalWorkoutInfoCallback also calls it once
	 * local data reveals a server id. A second call replaces the fetch that is still in flight.
	 */
	public void load(WorkoutRef workoutRef, WorkoutDetailModel model)
	{
		if (model == null)
		{
			throw new IllegalArgumentException("WorkoutDetailModel must not be null!");
		}

		cancelled = false;

		if (fetchWorkoutRequest != null)
		{
			fetchWorkoutRequest.cancel();
			fetchWorkoutRequest = null;
		}

		fetchWorkoutRequest = workoutManager.fetchWorkout(workoutRef, true, new WorkoutFetchCallback(model));
	}

	/**
	 * Resets the cancelled state to false so that results delivered after cancelAll() are applied again.
	 */
	public void resetCancelledState() {
		cancelled = false;
	}

	/**
	 * Puts the manager into a state where no further results reach a model. It cancels every
	 * tracked request and task and clears each slot.
	 */
	public void cancelAll()
	{
		cancelled = true;

		if (pendingWorkoutTask != null)
		{
			pendingWorkoutTask.cancel();
			pendingWorkoutTask = null;
		}

		if (workoutInfoRetriever != null)
		{
			workoutInfoRetriever.cancel();
			workoutInfoRetriever = null;
		}

		if (coursesRequestTask != null)
		{
			coursesRequestTask.cancel();
			coursesRequestTask = null;
		}

		if (fetchWorkoutRequest != null)
		{
			fetchWorkoutRequest.cancel();
			fetchWorkoutRequest = null;
		}

		if (fetchActivityTypeRequest != null)
		{
			fetchActivityTypeRequest.cancel();
			fetchActivityTypeRequest = null;
		}

		if (fetchActivityStoryRequest != null)
		{
			fetchActivityStoryRequest.cancel();
			fetchActivityStoryRequest = null;
		}

		if (fetchCommentsRequest != null)
		{
			fetchCommentsRequest.cancel();
			fetchCommentsRequest = null;
		}

		if (fetchRouteRequest != null)
		{
			fetchRouteRequest.cancel();
			fetchRouteRequest = null;
		}

		if (fetchUserRequest != null)
		{
			fetchUserRequest.cancel();
			fetchUserRequest = null;
		}

		if (fetchUserGearRequest != null)
		{
			fetchUserGearRequest.cancel();
			fetchUserGearRequest = null;
		}

		if (fetchWeatherAssociationRequest != null)
		{
			fetchWeatherAssociationRequest.cancel();
			fetchWeatherAssociationRequest = null;
		}

		if (fetchWeatherRequest != null) {
			fetchWeatherRequest.cancel();
			fetchWeatherRequest = null;
		}

		// Without this step, a queued retry would fire later and start a fresh request. Its result
		// would be dropped only as long as nothing had cleared the cancelled flag in the meantime.
		handler.removeMessages(MSG_LOAD_COURSES);
		handler.removeMessages(MSG_LOAD_STORY);
		handler.removeMessages(MSG_LOAD_WEATHER);
	}

	/**
	 * Stores the workout, posts WorkoutLoadedEvent, and then starts the dependent loads. loadUser
	 * runs before loadUserGear because gear needs the user's ref. If the user is not loaded yet,
	 * loadUserGear does nothing here and UserFetchCallback starts it later.
	 */
	public void setWorkoutToModel(WorkoutDetailModel model, Workout workout)
	{
		model.setWorkout(workout);
		eventBus.postAsync(new WorkoutLoadedEvent(model, null));
		loadUser(model);
		loadActivityType(model);
		loadActivityStory(model);
		loadRoute(model);
		loadUserGear(model);
		loadWorkoutWeatherAssociation(model);
	}

	/**
	 * Clears both loaded flags before fetching again. A successful story fetch then chains into a
	 * fresh comments fetch.
	 */
	void refetchStory(WorkoutDetailModel model)
	{
		model.setActivityStoryLoaded(false);
		model.setCommentsLoaded(false);
		loadActivityStory(model);
	}

	private void loadLocalWorkout(String localWorkoutId, WorkoutDetailModel model)
	{
		if (workoutInfoRetriever != null)
		{
			workoutInfoRetriever.cancel();
			workoutInfoRetriever = null;
		}

		workoutInfoRetriever = legacyWorkoutManager.getWorkoutInfoByLocalId(localWorkoutId, new LocalWorkoutInfoCallback(model));
	}

	/**
	 * Fetches when no type is loaded, or when the loaded type's id differs from the workout's
	 * activity type ref. For example, a model holding type "5" for a workout that now points to
	 * "9" is refetched. The id comparison is reached only when the model reports a type as loaded.
	 */
	private void loadActivityType(WorkoutDetailModel workoutDetailModel)
	{
		if (!workoutDetailModel.isActivityTypeLoaded()
				|| !workoutDetailModel.getActivityType().getRef().getId().equals(workoutDetailModel.getWorkout().getActivityTypeRef().getId()))
		{
			if (fetchActivityTypeRequest != null)
			{
				fetchActivityTypeRequest.cancel();
				fetchActivityTypeRequest = null;
			}

			fetchActivityTypeRequest = activityTypeManager
					.fetchActivityType(workoutDetailModel.getWorkout().getActivityTypeRef(), new ActivityTypeFetchCallback(workoutDetailModel));
		}
	}

	/**
	 * Skips silently when the workout has no server id; no event is posted in that case. The story
	 * list is requested by workout id with the WORKOUT story type.
	 */
	private void loadActivityStory(WorkoutDetailModel workoutDetailModel)
	{
		if (workoutDetailModel.getWorkout().getRef().getId() != null)
		{
			ActivityStoryListRef ref = ActivityStoryListRef.getBuilder()
					.setActivityStoryType(ActivityStoryType.WORKOUT)
					.setId(workoutDetailModel.getWorkout().getRef().getId())
					.build();

			if (fetchActivityStoryRequest != null)
			{
				fetchActivityStoryRequest.cancel();
				fetchActivityStoryRequest = null;
			}

			fetchActivityStoryRequest = activityStoryManager.fetchActivityStoryList(ref, new StoryFetchCallback(workoutDetailModel));
		}
	}

	/**
	 * Needs the story first, because comments are fetched through the story's comments ref as a
	 * list of ActivityStory entries.
	 */
	private void loadComments(WorkoutDetailModel workoutDetailModel)
	{
		if (workoutDetailModel.getActivityStory() != null)
		{

			if (fetchCommentsRequest != null)
			{
				fetchCommentsRequest.cancel();
				fetchCommentsRequest = null;
			}
			fetchCommentsRequest = activityStoryManager
					.fetchActivityStoryList(workoutDetailModel.getActivityStory().getCommmentsRef(), new CommentsFetchCallback(workoutDetailModel));
		}
	}

	/**
	 * When the workout has a route, the detailed route fetch and the courses request start
	 * together. When it has none, route and courses are both marked loaded and their events are
	 * posted with a null error, so listeners still receive completion events for both.
	 */
	private void loadRoute(WorkoutDetailModel workoutDetailModel)
	{
		if (!workoutDetailModel.isRouteLoaded())
		{
			if (workoutDetailModel.getWorkout().getRouteRef() != null)
			{
				RouteRef ref = RouteRef.getBuilder()
						.setId(workoutDetailModel.getWorkout().getRouteRef().getId())
						.setFieldSet("detailed")
						.build();

				if (fetchRouteRequest != null)
				{
					fetchRouteRequest.cancel();
					fetchRouteRequest = null;
				}

				fetchRouteRequest = routeManager.fetchRoute(ref, new RouteFetchCallback(workoutDetailModel));

				loadCourses(workoutDetailModel);
			}
			else
			{
				workoutDetailModel.setRouteLoaded(true);
				eventBus.postAsync(new RouteLoadedEvent(workoutDetailModel, null));

				// courses don't exist so we mark them as loaded
				workoutDetailModel.setCoursesLoaded(true);
				eventBus.postAsync(new CoursesLoadedEvent(workoutDetailModel, null));
			}
		}
	}

	/**
	 * When the workout carries no user ref, the current user's ref is fetched instead. The old
	 * request is cancelled before either branch.
	 */
	private void loadUser(WorkoutDetailModel workoutDetailModel)
	{
		if (!workoutDetailModel.isUserLoaded())
		{
			if (fetchUserRequest != null)
			{
				fetchUserRequest.cancel();
				fetchUserRequest = null;
			}

			if (workoutDetailModel.getWorkout().getUserRef() != null)
			{
				fetchUserRequest = userManager.fetchUser(workoutDetailModel.getWorkout().getUserRef(), new UserFetchCallback(workoutDetailModel));
			}
			else
			{
				fetchUserRequest = userManager.fetchUser(userManager.getCurrentUserRef(), new UserFetchCallback(workoutDetailModel));
			}
		}
	}

	/**
	 * Both the workout id and the route ref are required because CoursesRequestTask parses both as
	 * numbers. The handler also calls this method on retry, and the isCourseInfoLoaded check stops
	 * repeat requests once courses are in.
	 */
	private void loadCourses(WorkoutDetailModel workoutDetailModel)
	{
		if (!workoutDetailModel.isCourseInfoLoaded() && workoutDetailModel.getWorkout().getRef() != null
				&& workoutDetailModel.getWorkout().getRef().getId() != null && workoutDetailModel.getWorkout().getRouteRef() != null)
		{
			if (coursesRequestTask != null)
			{
				coursesRequestTask.cancel();
				coursesRequestTask = null;
			}
			coursesRequestTask = new CoursesRequestTask(workoutDetailModel);
			coursesRequestTask.execute();
		}
	}

	/**
	 * Requires the model to already hold a weather association. WeatherAssociationFetchCallback
	 * sets one just before calling this.
	 */
	private void loadWeather(WorkoutDetailModel workoutDetailModel)
	{
		if (!workoutDetailModel.isWeatherLoaded() && workoutDetailModel.getWeatherAssociation().getWeatherRef() != null)
		{
			if (fetchWeatherRequest != null)
			{
				fetchWeatherRequest.cancel();
				fetchWeatherRequest = null;
			}

			fetchWeatherRequest = weatherManager.fetchWeather(workoutDetailModel.getWeatherAssociation().getWeatherRef(), new WeatherFetchCallback(workoutDetailModel));
		}
	}

	private void loadWorkoutWeatherAssociation(WorkoutDetailModel workoutDetailModel)
	{
		if (!workoutDetailModel.isWorkoutWeatherAssociationLoaded() && workoutDetailModel.getWorkout().getRef() != null
				&& workoutDetailModel.getWorkout().getRef().getId() != null)
		{
			// The association ref is a path built from the workout id. For example, id "123" gives
			// "/v7.2/weather/workout_association/123/".
			WeatherAssociationRef weatherAssociationRef = new WeatherAssociationRef("/v7.2/weather/workout_association/"+workoutDetailModel.getWorkout().getRef().getId() + "/");
			if (fetchWeatherAssociationRequest != null)
			{
				fetchWeatherAssociationRequest.cancel();
				fetchWeatherAssociationRequest = null;
			}

			fetchWeatherAssociationRequest = weatherAssociationManager.fetchWeatherAssociation(weatherAssociationRef, new WeatherAssociationFetchCallback(workoutDetailModel));
		}
	}

	/**
	 * Runs only after the user has loaded, because the gear list is requested for that user's ref.
	 * The whole list is fetched, and UserGearFetchCallback picks out the workout's gear. A workout
	 * without a gear ref is marked done with a null-error event.
	 */
	private void loadUserGear(WorkoutDetailModel workoutDetailModel)
	{
		if (!workoutDetailModel.isUserGearLoaded() && workoutDetailModel.isUserLoaded())
		{
			UserGearListRef userGearListRef = UserGearListRef.getBuilder()
					.setUser(workoutDetailModel.getUser().getRef())
					.build();

			if (workoutDetailModel.getWorkout().getUserGearRef() != null)
			{
				if (fetchUserGearRequest != null)
				{
					fetchUserGearRequest.cancel();
					fetchUserGearRequest = null;
				}
				fetchUserGearRequest = gearManager.fetchUserGear(userGearListRef, new UserGearFetchCallback(workoutDetailModel));
			}
			else
			{
				workoutDetailModel.setUserGearLoaded(true);
				eventBus.postAsync(new UserGearLoadedEvent(workoutDetailModel, null));
			}

		}
	}

	/**
	 * Holds the manager through a WeakReference, so a queued delayed message does not keep the
	 * manager alive. If the manager has been collected, the message is dropped. msg.obj carries
	 * the model passed to obtainMessage.
	 */
	private static class MyMsgHandler extends Handler
	{

		private WeakReference<WorkoutDetailModelManager> parent;

		MyMsgHandler(WorkoutDetailModelManager manager)
		{
			parent = new WeakReference<>(manager);
		}

		@Override
		public void handleMessage(Message msg)
		{
			WorkoutDetailModelManager manager = parent.get();
			if (manager != null)
			{
				WorkoutDetailModel workoutDetailModel = (WorkoutDetailModel) msg.obj;
				switch (msg.what)
				{
					case MSG_LOAD_STORY:
						manager.loadActivityStory(workoutDetailModel);
						break;
					case MSG_LOAD_COURSES:
						manager.loadCourses(workoutDetailModel);
						break;
					case MSG_LOAD_WEATHER:
						// The weather retry reloads the association rather than the weather,
						// because it is the association that was still pending.
						manager.loadWorkoutWeatherAssociation(workoutDetailModel);
						break;
					default:
						MmfLogger.warn(TAG + " unknown msg.a");
						break;
				}
			}
		}
	}


	/**
	 * Rebuilds the model's current workout with the local info and the recorded time series, then
	 * announces it again with a second WorkoutLoadedEvent. Errors are ignored, and the dependent
	 * loads are not restarted.
	 */
	private class RecordTimeSeriesCallback implements WorkoutManager.RecordTimeSeriesListCallback
	{

		private WorkoutInfo workoutInfo;
		private WorkoutDetailModel model;

		RecordTimeSeriesCallback(WorkoutInfo workoutInfo, WorkoutDetailModel workoutDetailModel)
		{
			this.workoutInfo = workoutInfo;
			this.model = workoutDetailModel;
		}

		@Override
		public void onDataReceived(TimeSeriesResponse data)
		{
			model.setWorkout(workoutConverter.toUaSdkWorkout(model.getWorkout(), workoutInfo, null, data.getTimeSeries()));
			eventBus.postAsync(new WorkoutLoadedEvent(model, null));
		}

		@Override
		public void onDataError(int response)
		{

		}
	}


	/**
	 * A local record that has a server id is reloaded remotely through load(WorkoutRef, ...).
	 * Otherwise a time-series request is made, and a workout converted from the local data goes
	 * straight into setWorkoutToModel.
	 */
	private class LocalWorkoutInfoCallback implements WorkoutManager.WorkoutInfoCallback
	{

		private WorkoutDetailModel model;

		LocalWorkoutInfoCallback(WorkoutDetailModel model)
		{
			this.model = model;
		}

		@Override
		public void onDataReceived(WorkoutInfo data)
		{
			if (!cancelled && data != null)
			{
				if (data.getWorkoutId() != null)
				{
					WorkoutRef workoutRef = WorkoutRef.getBuilder().setId(data.getWorkoutId()).build();
					load(workoutRef, model);
				}
				else
				{
					legacyWorkoutManager.getRecordTimeSeries(data.getLocalId(), new RecordTimeSeriesCallback(data, model));
					setWorkoutToModel(model, workoutConverter.toUaSdkWorkout(data, null, null));
				}
			}
			// Called whether or not the result was applied, so the retriever slot is cleared on
			// every outcome.
			onFinally();
		}

		@Override
		public void onDataError(int responseCode)
		{
			onFinally();
		}

		private void onFinally()
		{
			workoutInfoRetriever = null;
		}
	}

	/**
	 * Looks up a pending workout, using the local workout id as its reference key. Only a non-null
	 * result is stored and announced; an absent one posts no event.
	 */
	private class PendingWorkoutTask extends ExecutorTask<Void, Void, PendingWorkout>
	{

		private String referenceKey;
		private WorkoutDetailModel workoutDetailModel;

		public PendingWorkoutTask(String referenceKey, WorkoutDetailModel workoutDetailModel)
		{
			this.referenceKey = referenceKey;
			this.workoutDetailModel = workoutDetailModel;
		}

		@Override
		protected PendingWorkout onExecute(Void... params)
		{
			return pendingWorkoutManager.getPendingWorkoutByReferenceKey(referenceKey);
		}

		@Override
		protected void onPostExecute(PendingWorkout pendingWorkout)
		{
			// If this is not cancelled and we got a pending workout, set it on the model and notify listeners
			if (!cancelled && pendingWorkout != null)
			{
				workoutDetailModel.setPendingWorkout(pendingWorkout);
				eventBus.post(new PendingWorkoutLoadedEvent(workoutDetailModel, null));
			}
		}
	}

	/**
	 * Captures the workout when the task is built, so later changes to the model do not alter the
	 * ids sent.
	 */
	private class CoursesRequestTask extends ExecutorTask<Void, Void, Response<RouteCourseRequestResponseBody>>
	{

		private WorkoutDetailModel workoutDetailModel;
		private Workout workout;

		CoursesRequestTask(WorkoutDetailModel workoutDetailModel)
		{
			this.workoutDetailModel = workoutDetailModel;
			workout = workoutDetailModel.getWorkout();
		}

		@Override
		protected Response<RouteCourseRequestResponseBody> onExecute(Void... params)
		{
			// Long.valueOf needs numeric ids. For example, "987" becomes 987, while a non-numeric
			// id throws NumberFormatException.
			long workoutId = Long.valueOf(workout.getRef().getId());
			long routeId = Long.valueOf(workout.getRouteRef().getId());
			int size = 200;
			Response<RouteCourseRequestResponseBody> result = null;
			try
			{
				// An IOException is logged and leaves the result null. onPostExecute then does
				// nothing, so no CoursesLoadedEvent is posted for that attempt.
				result = routeCoursesManager.fetchRouteCourses(routeId, workoutId, size);
			}
			catch (IOException e)
			{
				MmfLogger.error("Error occured trying to retrieve route courses: " + e.getMessage());
			}

			return result;
		}

		@Override
		protected void onPostExecute(Response<RouteCourseRequestResponseBody> result)
		{
			if (!cancelled && result != null && result.isSuccessful())
			{
				RouteCourseRequestResponseBody routeCourseRequestResponseBody = result.body();

				// A "pending" status schedules loadCourses in 15000 ms unless a retry is already
				// queued, so polling repeats until the status changes or cancelAll runs. Any other
				// status stores the output and posts the event.
				if (routeCourseRequestResponseBody.getStatus() != null && routeCourseRequestResponseBody.getStatus().equals("pending"))
				{

					if (!handler.hasMessages(MSG_LOAD_COURSES))
					{
						Message message = handler.obtainMessage(MSG_LOAD_COURSES, workoutDetailModel);
						handler.sendMessageDelayed(message, 15000);
					}
				}
				else
				{
					workoutDetailModel.setCourses(routeCourseRequestResponseBody.getOutput());
					eventBus.post(new CoursesLoadedEvent(workoutDetailModel, null));
				}
			}
		}

		/**
		 * Clears the slot so that loadCourses can start a new task.
		 */
		@Override
		protected void onFinally()
		{
			coursesRequestTask = null;
		}
	}

	/**
	 * On success, stores the user and then calls loadUserGear, which needs the user's ref. On
	 * failure, posts the event with the exception and leaves gear unloaded.
	 */
	private class UserFetchCallback implements FetchCallback<User>
	{

		private WorkoutDetailModel workoutDetailModel;

		UserFetchCallback(WorkoutDetailModel workoutDetailModel)
		{
			this.workoutDetailModel = workoutDetailModel;
		}

		@Override
		public void onFetched(User entity, UaException exception)
		{
			if (!cancelled)
			{
				if (exception == null && entity != null)
				{
					workoutDetailModel.setUser(entity);
					eventBus.post(new UserLoadedEvent(workoutDetailModel, null));
					loadUserGear(workoutDetailModel);
				}
				else
				{
					eventBus.post(new UserLoadedEvent(workoutDetailModel, exception));
				}
			}
			onFinally();
		}

		private void onFinally()
		{
			fetchUserRequest = null;
		}
	}

	/**
	 * Scans the user's whole gear list for the entry whose id matches the workout's gear ref; the
	 * last match wins. For example, ref "g2" in [g1, g2] selects g2. If nothing matches, null is
	 * stored and a success event is still posted.
	 */
	private class UserGearFetchCallback implements FetchCallback<EntityList<UserGear>>
	{

		private WorkoutDetailModel workoutDetailModel;

		UserGearFetchCallback(WorkoutDetailModel workoutDetailModel)
		{
			this.workoutDetailModel = workoutDetailModel;
		}

		@Override
		public void onFetched(EntityList<UserGear> entity, UaException exception)
		{
			if (!cancelled)
			{
				if (exception == null && entity != null)
				{
					String gearId = workoutDetailModel.getWorkout().getUserGearRef().getId();
					UserGear usedUserGear = null;
					for (UserGear userGear: entity.getAll())
					{
						if  (userGear.getRef().getId().equals(gearId)) usedUserGear = userGear;
					}
					workoutDetailModel.setUserGear(usedUserGear);
					eventBus.post(new UserGearLoadedEvent(workoutDetailModel, null));
				}
				else
				{
					eventBus.post(new UserGearLoadedEvent(workoutDetailModel, exception));
				}
			}
			onFinally();
		}

		private void onFinally()
		{
			fetchUserGearRequest = null;
		}
	}

	/**
	 * Stores the story's comments list as the model's comments. On failure, posts
	 * CommentsLoadedEvent with the exception.
	 */
	private class CommentsFetchCallback implements FetchCallback<EntityList<ActivityStory>>
	{

		private WorkoutDetailModel workoutDetailModel;

		CommentsFetchCallback(WorkoutDetailModel workoutDetailModel)
		{
			this.workoutDetailModel = workoutDetailModel;
		}

		@Override
		public void onFetched(EntityList<ActivityStory> entity, UaException exception)
		{
			if (!cancelled)
			{
				if (exception == null && entity != null)
				{
					workoutDetailModel.setComments(entity);
					eventBus.post(new CommentsLoadedEvent(workoutDetailModel, null));
				}
				else
				{
					eventBus.post(new CommentsLoadedEvent(workoutDetailModel, exception));
				}
			}
			onFinally();
		}

		private void onFinally()
		{
			fetchCommentsRequest = null;
		}
	}

	/**
	 * Uses the first story in the list. It starts the comments fetch before announcing the story.
	 * An error, a null list or an empty list stores nothing and posts no event.
	 */
	private class StoryFetchCallback implements FetchCallback<EntityList<ActivityStory>>
	{

		private WorkoutDetailModel workoutDetailModel;

		StoryFetchCallback(WorkoutDetailModel workoutDetailModel)
		{
			this.workoutDetailModel = workoutDetailModel;
		}

		@Override
		public void onFetched(EntityList<ActivityStory> entity, UaException exception)
		{
			if (!cancelled)
			{
				if (exception != null || entity == null || entity.isEmpty())
				{
					// the story may not exist yet, so retry later
					if (exception != null && exception.getCode() == UaException.Code.NOT_FOUND && !handler.hasMessages(MSG_LOAD_STORY))
					{
						Message message = handler.obtainMessage(MSG_LOAD_STORY, workoutDetailModel);
						handler.sendMessageDelayed(message, 5000);
					}
				}
				else
				{
					workoutDetailModel.setActivityStory(entity.get(0));
					loadComments(workoutDetailModel);

					eventBus.post(new ActivityStoryLoadedEvent(workoutDetailModel, null));
				}
			}
			onFinally();
		}

		private void onFinally()
		{
			fetchActivityStoryRequest = null;
		}
	}

	/**
	 * Stores the route on success. Either way it posts RouteLoadedEvent, carrying the exception on
	 * failure.
	 */
	private class RouteFetchCallback implements FetchCallback<Route>
	{
		private WorkoutDetailModel workoutDetailModel;

		RouteFetchCallback(WorkoutDetailModel workoutDetailModel)
		{
			this.workoutDetailModel = workoutDetailModel;
		}

		@Override
		public void onFetched(Route entity, UaException exception)
		{
			if (!cancelled)
			{
				if (exception == null && entity != null)
				{
					workoutDetailModel.setRoute(entity);
					eventBus.post(new RouteLoadedEvent(workoutDetailModel, null));
				}
				else
				{
					eventBus.post(new RouteLoadedEvent(workoutDetailModel, exception));
				}
			}
			onFinally();
		}

		private void onFinally()
		{
			fetchRouteRequest = null;
		}
	}

	/**
	 * Stores the type on success, which also sets up the id comparison in loadActivityType. Either
	 * way it posts ActivityTypeLoadedEvent.
	 */
	private class ActivityTypeFetchCallback implements FetchCallback<ActivityType>
	{
		private WorkoutDetailModel workoutDetailModel;

		ActivityTypeFetchCallback(WorkoutDetailModel workoutDetailModel)
		{
			this.workoutDetailModel = workoutDetailModel;
		}

		@Override
		public void onFetched(ActivityType entity, UaException exception)
		{
			if (!cancelled)
			{
				if (exception == null && entity != null)
				{
					workoutDetailModel.setActivityType(entity);
					eventBus.post(new ActivityTypeLoadedEvent(workoutDetailModel, null));
				}
				else
				{
					eventBus.post(new ActivityTypeLoadedEvent(workoutDetailModel, exception));
				}
			}
			onFinally();
		}

		private void onFinally()
		{
			fetchActivityTypeRequest = null;
		}
	}

	/**
	 * On success, hands off to setWorkoutToModel, which posts the success event and starts the
	 * dependent loads. Failure posts the same event asynchronously, carrying the exception.
	 */
	private class WorkoutFetchCallback implements FetchCallback<Workout>
	{

		private WorkoutDetailModel workoutDetailModel;

		WorkoutFetchCallback(WorkoutDetailModel workoutDetailModel)
		{
			this.workoutDetailModel = workoutDetailModel;
		}

		@Override
		public void onFetched(Workout entity, UaException exception)
		{
			if (!cancelled)
			{
				if (exception == null && entity != null)
				{
					setWorkoutToModel(workoutDetailModel, entity);
				}
				else
				{
					eventBus.postAsync(new WorkoutLoadedEvent(workoutDetailModel, exception));
				}
			}
			onFinally();
		}

		private void onFinally()
		{
			fetchWorkoutRequest = null;
		}
	}

	/**
	 * Stores the weather on success. Either way it posts WeatherLoadedEvent, carrying the
	 * exception on failure.
	 */
	private class WeatherFetchCallback implements FetchCallback<Weather>
	{

		private WorkoutDetailModel workoutDetailModel;

		WeatherFetchCallback(WorkoutDetailModel workoutDetailModel)
		{
			this.workoutDetailModel = workoutDetailModel;
		}

		@Override
		public void onFetched(Weather entity, UaException exception)
		{
			if (!cancelled)
			{
				if (exception == null && entity != null)
				{
					workoutDetailModel.setWeather(entity);
					eventBus.post(new WeatherLoadedEvent(workoutDetailModel, null));
				}
				else
				{
					eventBus.post(new WeatherLoadedEvent(workoutDetailModel, exception));
				}
			}
			onFinally();
		}

		private void onFinally()
		{
			fetchWeatherRequest = null;
		}
	}


	/**
	 * Errors and null results post nothing and schedule nothing. A status of "PENDING", in any
	 * letter case, schedules the association fetch again in 5000 ms. Any other status stores the
	 * association and then fetches the weather it points to.
	 */
	private class WeatherAssociationFetchCallback implements FetchCallback<WeatherAssociation>
	{

		private WorkoutDetailModel workoutDetailModel;

		WeatherAssociationFetchCallback(WorkoutDetailModel workoutDetailModel)
		{
			this.workoutDetailModel = workoutDetailModel;
		}

		@Override
		public void onFetched(WeatherAssociation entity, UaException exception)
		{
			if (!cancelled && exception == null && entity != null)
			{
				if (entity.getStatus() != null && entity.getStatus().equalsIgnoreCase("PENDING"))
				{
					if (!handler.hasMessages(MSG_LOAD_WEATHER))
					{
						Message message = handler.obtainMessage(MSG_LOAD_WEATHER, workoutDetailModel);
						handler.sendMessageDelayed(message, 5000);
					}
				}
				else
				{
					workoutDetailModel.setWeatherAssociation(entity);
					loadWeather(workoutDetailModel);
				}
			}
			onFinally();
		}

		private void onFinally()
		{
			fetchWeatherAssociationRequest = null;
		}
	}
}
