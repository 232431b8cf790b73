package com.velvadex.android.dal.routes.routegenius;

import android.location.Location;
import android.location.LocationManager;

import com.velvadex.android.R;
import com.velvadex.android.api.routeGenius.GetRouteGeniusProcess;
import com.velvadex.android.api.routeGenius.RouteGeniusRequestResponseBody;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.dal.ExecutorTask;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import javax.inject.Inject;
import javax.inject.Provider;

import retrofit2.Response;

/**
 * Helper for making RouteGeniusData
 */
public class RouteGeniusDataFactory {

    private CreateRouteTask createRouteTask;

    private static final double MAX_DRIFT_RATIO = 1.5; // This value represents the the maximum distance we will allow a fetched route to deviate from the requested length
    private static final double MIN_DRIFT_RATIO = .75; // This value represents the the minimum distance we will allow a fetched route to deviate from the requested length
    private static final double MAX_REQUEST_FAILURE_LIMIT = 3; // This value dictates the maximum amount of failed fetches we allow before giving up and returning an empty route
    /**
     * Failure counts 0 through 3 still fetch, so at most four requests are made before an empty
     * body is returned.
     */
    private int requestFailureCount; // Counter. Incremented every time a fetched route does not match the requested distance within the defined bounds and its status is not OK.  If the count exceeds the limit above, we give up and return an empty route.  Reset on a successful fetch. Also reset when you no longer need make a request
    /**
     * Zero means no route has been fetched since the last reset; calculateTargetLength relies on
     * this to restore its starting scale factor.
     */
    private double previousDistance;
    private double scaleFactor;
    private int scaleCounter;
    private int shortRouteCounter;
    private int longRouteCounter;

    @Inject
    protected Provider<GetRouteGeniusProcess> routeGeniusRetrieverProvider;

    /**
     * Constructor
     */
    @Inject
    public RouteGeniusDataFactory() {
    }


    /**
     * Create the rout given the route genius info
     *
     * @param routeGeniusInfo RouteGeniusInfo
     * @param listener        RouteGeniusFetchListener
     */
    public void makeRoute(RouteGeniusInfo routeGeniusInfo, RouteGeniusFetchListener listener) {


        // We can only make one request at a time
        if (createRouteTask == null) {
            // Only one fetch runs at a time: while a task exists, later calls are dropped without
            // notifying their listener. onPostExecute clears the field so the next call can start.
            createRouteTask = new CreateRouteTask(routeGeniusInfo, listener);
            createRouteTask.execute();
        }
    }

    /**
     * Task used to create the route
     */
    private class CreateRouteTask extends ExecutorTask<Void, Void, RouteGeniusRequestResponseBody> {

        private RouteGeniusInfo routeGeniusInfo; // The genius info used to determine our route request
        private RouteGeniusFetchListener listener; // The listener we will notify when our route is ready
        private RouteGeniusError error; // If we have any fetch errors we can call them out
        private Random random; // Random reference, which we use a lot. Lazy created

        /**
         * Constructor
         *
         * @param routeGeniusInfo RouteGeniusInfo
         * @param listener        RouteGeniusFetchListener
         */
        private CreateRouteTask(RouteGeniusInfo routeGeniusInfo, RouteGeniusFetchListener listener) {
            this.routeGeniusInfo = routeGeniusInfo;
            this.listener = listener;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (listener != null) {
                listener.onFetchStart();
            }
        }

        @Override
        protected RouteGeniusRequestResponseBody onExecute(Void... unused) {
            return fetchAndProcess();
        }

        /**
         * Class up to make the routeGenius request
         *
         * @return RouteGeniusRequestResponseBody
         */
        private RouteGeniusRequestResponseBody fetchAndProcess() {

            RouteGeniusRequestResponseBody routeGeniusResponse = null;

            // If we exceed our max failure count return a new instance, which has a zeroed out route
            if (requestFailureCount > MAX_REQUEST_FAILURE_LIMIT) {
                // reset() also clears the scale state, so the next makeRoute starts again from a
                // factor of 0.8.
                reset();
                routeGeniusResponse = new RouteGeniusRequestResponseBody();
            } else {

                routeGeniusInfo.setWayPoints(getWayPoints());
                GetRouteGeniusProcess routeGeniusCall = routeGeniusRetrieverProvider.get();
                routeGeniusCall.setParams(routeGeniusInfo);

                try {
                    Response<RouteGeniusRequestResponseBody> rgResponse = routeGeniusCall.execute();

                    // An HTTP error has no body and counts as an unknown error.
                    if (rgResponse != null && rgResponse.body() != null) {
                        // Recorded before validation so the retry's calculateTargetLength can
                        // adjust the scale using this result.
                        previousDistance = rgResponse.body().getDistance();

                        // If our distance deviates from the requested distance by the defined
                        // boundaries increment the failure count and make another request
                        // Otherwise, reset the counter and use the fetched route
                        if (isValid(rgResponse.body())) {
                            reset();
                            routeGeniusResponse = rgResponse.body();
                        } else if (rgResponse.body().getStatus() != RouteGeniusRequestResponseBody.Status.OK) {
                            // Only re-fetch if the RouteGenius is not OK status, otherwise return route
                            requestFailureCount += 1;
                            // Retries recurse on the same worker; waypoints and target length are
                            // regenerated with new random values on each pass.
                            return fetchAndProcess();
                        } else {
                            // An out-of-range route with OK status is returned as is, without
                            // clearing the counters.
                            routeGeniusResponse = rgResponse.body();
                        }
                    } else {
                        // With error set, onPostExecute calls onError instead of onFetch.
                        error = RouteGeniusError.UNKNOWN;
                    }
                } catch (IOException e) {
                    // No answer at all: the listener hears onError with the no-connection message.
                    error = RouteGeniusError.NO_NET_CONN;
                    MmfLogger.error("Ran into error trying to retrieve route genius");
                }
            }

            return routeGeniusResponse;
        }

        @Override
        protected void onPostExecute(RouteGeniusRequestResponseBody routeGeniusResponse) {
            super.onPostExecute(routeGeniusResponse);
            // Cleared before notifying, so the listener may start a new route from inside its
            // callback.
            createRouteTask = null;
            if (listener != null) {
                if (error == null) {
                    listener.onFetch(routeGeniusResponse);
                } else {
                    listener.onError(error);
                }
            }
        }

        /**
         * Return yes if our created is sufficiently the correct length.
         * We allow the route created to be fetch to deviate from our requested distance by passed in percentages
         *
         * @param testRouteGeniusResponse RouteGeniusRequestResponseBody
         * @return boolean
         */
        private boolean isValid(RouteGeniusRequestResponseBody testRouteGeniusResponse) {
            // Bounds are inclusive. For example, 5000 requested and 6000 fetched gives 1.2, which
            // is valid; 8000 fetched gives 1.6, which is rejected.
            double ratio = testRouteGeniusResponse.getDistance() / routeGeniusInfo.getDistance();
            return !(
                    ratio > MAX_DRIFT_RATIO
                            || ratio < MIN_DRIFT_RATIO);
        }

        /**
         * Get waypoints we will use to make the request
         *
         * @return List<Location>
         */
        private List<Location> getWayPoints() {
            // randomValue is at most 0.99, so 0.51 to 0.99 picks a circle (49 of 100 values), and
            // everything else picks a rectangle.
            return randomValue() > .5 ? getCircleWayPoints() : getRectangleWayPoints();
        }

        /**
         * Get Waypoints to draw a circular
         *
         * @return List<Location>
         */
        private List<Location> getCircleWayPoints() {

            List<Location> locationList = null;

            if (routeGeniusInfo.getStartingLocation() != null && routeGeniusInfo.getDirection() != null) {


                double targetLength = calculateTargetLength(routeGeniusInfo.getDistance());
                double[] theta = new double[5];
                locationList = new ArrayList<>(5);

                // This is targetLength / (2π), the radius of a circle whose perimeter is
                // targetLength; 6283 m gives about 1000 m.
                double circumference = (targetLength / 2.0f)/Math.PI;

                // Going clock or counterclockwise?
                double direction = Math.floor(randomValue() * 2.0d);
                // The floor of 0 to 1.98 is 0 or 1, an even chance of each sign.
                double sign = (direction == 0 ? 1.0d : -1.0d);

                double heading = getHeading();

                // Calculate center of a circle origin..
                double x = circumference * Math.cos(heading);
                double y = circumference * Math.sin(heading);
                
                // Converts metres to degrees: 110540 m per degree of latitude, and 111320 m times
                // the cosine of latitude per degree of longitude.
                double dLat = y / 110540.0f;
                double dLong = x / (111320.0f * Math.cos(routeGeniusInfo.getStartingLocation().getLatitude() * Math.PI / 180));

                double oLat = routeGeniusInfo.getStartingLocation().getLatitude() + dLat;
                double oLong = routeGeniusInfo.getStartingLocation().getLongitude() + dLong;

                // The start lies opposite the heading as seen from the centre. Only theta[1] to
                // theta[4] get waypoints, so four points are produced, 72° apart.
                theta[0] = (Math.PI + heading);

                for (int i = 1; i < 5; i++) {
                    theta[i] = theta[i - 1] + 2 * sign * Math.PI / 5.0f;

                    // Use origin to draw vertices around circle
                    x = circumference * Math.cos(theta[i]);
                    y = circumference * Math.sin(theta[i]);

                    dLat = y / 110540.0f;
                    // Scales longitude at the centre's latitude, not the start's.
                    dLong = x / (111320.0f * Math.cos(oLat * Math.PI / 180));

                    Location location = new Location(LocationManager.GPS_PROVIDER);
                    location.setLatitude(oLat + dLat);
                    location.setLongitude(oLong + dLong);

                    locationList.add(location);
                }
            }

            return locationList;
        }

        /**
         * Get waypoints to draw a rectangle
         *
         * @return List<Location>
         */
        private List<Location> getRectangleWayPoints() {

            List<Location> locationList = null;

            if (routeGeniusInfo.getStartingLocation() != null && routeGeniusInfo.getDirection() != null) {

                double[] theta = new double[3];
                // The start location is the fourth corner, so only three points are added.
                locationList = new ArrayList<>(4);

                // Calculating the ratio keeps our rectangles from being really skinny
                int neg = 1;
                double direction = Math.floor(randomValue() * 2.0);
                if (direction != 0) {
                    neg *= -1;
                }


                double max = 5.0;
                double min = 1.0 / max;

                // The ratio ranges from 0.2 to 0.2 + 4.8 × 0.99 ≈ 4.95.
                double ratio = (min + (max - min) * randomValue());

                // This gives a perimeter of 2 × (width + height) = targetLength. For example, 6000
                // with a ratio of 2 gives a width of 1000 and a height of 2000.
                double width = calculateTargetLength(routeGeniusInfo.getDistance()) / (2.0f * (1 + ratio));
                double height = 1.0f * ratio * width;

                double c = Math.sqrt(width * width + height * height);
                // This is the angle between the height side and the diagonal c, so the diagonal
                // corner lies between theta[0] and theta[2].
                double a = Math.acos(height / c);

                double heading = getHeading();

                // Calculate the angle of our triangle relative to the heading of our rectangle. To understand this
                // better, visualize a right rectangle divided into 2 right triangles.
                theta[0] = 0 + heading;
                theta[1] = (a * neg) + heading;
                theta[2] = (Math.PI / 2.0f * neg) + heading;

                // Distances from the start to each corner match theta: the height side, the
                // diagonal, then the width side.
                double[] radius = {height,c,width};

                // For each angle we found write the point to the map
                for (int i=0;i<3;i++) {

                    double x = radius[i] * Math.cos(theta[i]);
                    double y = radius[i] * Math.sin(theta[i]);

                    double dLat = y / 110540.0f;
                    double dLong = x / (111320.0f * Math.cos(routeGeniusInfo.getStartingLocation().getLatitude() * Math.PI / 180));
                    Location location = new Location(LocationManager.GPS_PROVIDER);
                    location.setLatitude(routeGeniusInfo.getStartingLocation().getLatitude() + dLat);
                    location.setLongitude(routeGeniusInfo.getStartingLocation().getLongitude() + dLong);

                    locationList.add(location);
                }

            }

            return locationList;
        }

        /**
         * Get a random heading with some biases
         *
         * @return double
         */
        private double getHeading() {
            double heading;
            // x uses cos and maps to longitude, so 0 is east and angles grow toward north. Each
            // cardinal case gives a π/4 window centred on that direction; the top edge is never
            // reached.
            switch (routeGeniusInfo.getDirection()) {
                case NORTH:
                    heading = (3 * Math.PI / 8) + (Math.PI / 4 * randomValue());
                    break;
                case EAST:
                    heading = (-Math.PI / 8) + (Math.PI / 4 * randomValue());
                    break;
                case SOUTH:
                    heading = (11 * Math.PI / 8) + (Math.PI / 4 * randomValue());
                    break;
                case WEST:
                    heading = (7 * Math.PI / 8) + (Math.PI / 4 * randomValue());
                    break;
                default:
                    // true random, equal chances of east/west/north/south
                    heading = (randomValue() * 2 * Math.PI);
                    break;
            }
            return heading;
        }

        /**
         * Get a random value between 0 and 1
         *
         * @return double
         */
        private double randomValue() {
            if (random == null) {
                random = new Random();
            }
            // Returns 0.00 to 0.99 in steps of 0.01; it never returns 1.
            return random.nextInt(100) / 100.0;
        }
    }


    /**
     * Runs on the task's worker but reads and writes factory fields, which persist across
     * makeRoute calls until reset.
     */
    private double calculateTargetLength(double distance) {

        // Adjust the scale factor depending on how previous fetched routes compared to the requested distance
        if (previousDistance == 0) {
            // reset() zeroes scaleFactor; this branch gives it its real starting value.
            scaleFactor = 0.8;
            scaleCounter = 0;
            shortRouteCounter = 0;
            longRouteCounter = 0;
        } else if (scaleCounter == 0) {
            // The first fetched result only arms the counters; it does not adjust the factor yet.
            scaleCounter++;
            shortRouteCounter = 0;
            longRouteCounter = 0;
        } else {
            scaleCounter++;
            if (previousDistance < distance * 0.7) {
                shortRouteCounter++;
                longRouteCounter = 0;
            } else if (previousDistance > distance * 1.3) {
                shortRouteCounter = 0;
                longRouteCounter++;
            } else {
                shortRouteCounter = 0;
                longRouteCounter = 0;
            }
            // A third consecutive short (or long) result moves the factor by 0.02. For example,
            // 0.8 becomes 0.82, clamped to the range 0.7 to 1.3.
            if (shortRouteCounter > 2) {
                scaleFactor += .02;
                shortRouteCounter = 0;
            } else if (longRouteCounter > 2) {
                scaleFactor -= .02;
                longRouteCounter = 0;
            }
            if (scaleFactor < 0.7){
                scaleFactor = 0.7;
            } else if (scaleFactor > 1.3) {
                scaleFactor = 1.3;
            }
        }

        return distance * scaleFactor;
    }

    /**
     * Reset all our counters and counter values
     */
    public void reset() {
        requestFailureCount = 0;
        previousDistance = 0;
        scaleFactor = 0;
        scaleCounter = 0;
        shortRouteCounter = 0;
        longRouteCounter = 0;
    }

    /**
     * Listener for geo information
     */
    public interface RouteGeniusFetchListener {
        void onFetchStart();

        void onFetch(RouteGeniusRequestResponseBody routeGeniusResponse);

        void onError(RouteGeniusError error);
    }


    /**
     * Enhanced error to log error type and display string
     */
    public enum RouteGeniusError {

        UNKNOWN(0, R.string.error),
        NO_NET_CONN(500, R.string.noInternet);

        private int statusCode;
        private int stringId;

        RouteGeniusError(int code, int stringId) {
            this.statusCode = code;
            this.stringId = stringId;
        }

        public int getStringId() {
            return stringId;
        }

        /**
         * Unmatched codes fall back to UNKNOWN; 500 maps to NO_NET_CONN.
         */
        public static RouteGeniusError getError(int code) {
            for (RouteGeniusError error : RouteGeniusError.values()) {
                if (error.statusCode == code) {
                    return error;
                }
            }
            return UNKNOWN;
        }
    }
}
