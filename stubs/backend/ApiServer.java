// Stand-in for the app's backend API (the UA REST API and the mobile/ endpoints), which can't be had here:
// a small JSON store on 127.0.0.1. It keeps what the app sends under its path, assigns ids, and answers
// reads and lists from what it holds plus seed data; "self" is the bearer token's user. Endpoints the
// service computes (sign-up, courses, goals, routes, stories, plans) are noted at their methods.
package backend;

import com.fennora.identity.sdk.UacfIdentityAccountStore;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public class ApiServer {

    private static final List<String> PAGING = java.util.Arrays.asList("limit", "offset", "output", "field_set", "order_by", "format");

    private final Map<String, JsonObject> documents = new LinkedHashMap<>();
    private final AtomicLong nextId = new AtomicLong(1001);
    private final Map<String, int[]> failures = new LinkedHashMap<>();
    private HttpServer server;

    /** Starts the server on 127.0.0.1 at the given port (0: any free port). */
    public ApiServer start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
        return this;
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Adds a document to a collection as a POST would, and gives it back with its id and self link. */
    public synchronized JsonObject seed(String collection, String json) {
        JsonObject body = JsonParser.parseString(json).getAsJsonObject();
        String path = normalize(collection);
        return path.endsWith("/user/") && body.has("password") ? createAccount(path, body) : create(path, body);
    }

    /** Keeps a document at exactly this path (e.g. a mobile/... .json answer). */
    public synchronized void put(String path, String json) {
        documents.put(normalize(path), JsonParser.parseString(json).getAsJsonObject());
    }

    /** Makes the next requests to this path, as many as times, answer this error status (e.g. 503) instead. */
    public synchronized void fail(String path, int status, int times) {
        failures.put(normalize(path), new int[]{status, times});
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = normalize(exchange.getRequestURI().getPath());
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        path = resolveSelf(path, exchange.getRequestHeaders().getFirst("Authorization"));
        JsonObject body = null;
        byte[] raw = readAll(exchange.getRequestBody());
        if (raw.length > 0) {
            JsonElement parsed = JsonParser.parseString(new String(raw, StandardCharsets.UTF_8));
            body = parsed.isJsonObject() ? parsed.getAsJsonObject() : null;
        }
        int[] failure = failures.get(normalize(exchange.getRequestURI().getPath()));
        if (failure != null && failure[1]-- > 0) {
            send(exchange, failure[0], error("failure set for " + path));
            return;
        }
        JsonObject stored = documents.get(path);
        String reader = readerId(exchange);
        java.util.regex.Matcher course = java.util.regex.Pattern.compile("/mobile/courses/(\\d+)/(leaderboard|user_history)\\.json").matcher(path);
        switch (method) {
            case "GET":
                if (path.equals("/mobile/courses/route_courses.json")) {
                    send(exchange, 200, routeCourses(query));
                } else if (course.matches()) {
                    JsonObject answer = courseAnswer(course.group(1), course.group(2), query, reader);
                    send(exchange, answer == null ? 404 : 200, answer == null ? error("not found: " + path) : answer);
                } else if (path.equals("/v7.2/user_goal_progress/")) {
                    send(exchange, 200, page(path, goalProgress(query), query));
                } else if (path.endsWith("/route_genius/") && stored == null) {
                    send(exchange, 200, routeGenius(query));
                } else if (path.endsWith("/route_leaderboard/") && stored == null) {
                    send(exchange, 200, routeLeaderboard(path, query));
                } else if (stored != null) {
                    send(exchange, 200, seenBy(stored, path, reader));
                } else {
                    List<JsonObject> items = list(path, query);
                    if (items == null) {
                        send(exchange, 404, error("not found: " + path));
                    } else {
                        for (int i = 0; i < items.size(); i++) {
                            items.set(i, seenBy(items.get(i), path, reader));
                        }
                        send(exchange, 200, page(path, items, query));
                    }
                }
                break;
            case "POST":
                if (body != null && path.endsWith("/user/") && body.has("password")) {
                    JsonObject user = createAccount(path, body);
                    // An e-mail in use is refused with "integrity", the word sign-up looks for.
                    send(exchange, user == null ? 400 : 201, user == null ? error("integrity") : user);
                    break;
                }
                // A path holding a put document answers with it; the request is kept as well.
                JsonObject created = create(path, withOwner(path, body == null ? new JsonObject() : body, reader));
                count(created, path, 1);
                planSessions(created, path);
                if (path.equals("/api/0.1/premium_status/")) {
                    // the user's own status; unpaid unless stored
                    stored = documents.get(path + reader + "/");
                    stored = stored != null ? stored : JsonParser.parseString("{\"days_left\":0,\"ad_free\":false}").getAsJsonObject();
                }
                send(exchange, stored != null ? 200 : 201, stored != null ? stored : created);
                break;
            case "PUT":
            case "PATCH":
                if (stored == null && "PATCH".equals(method)) {
                    send(exchange, 404, error("not found: " + path));
                    break;
                }
                JsonObject updated = "PUT".equals(method) || stored == null ? new JsonObject() : stored;
                if (body != null) {
                    for (Map.Entry<String, JsonElement> e : body.entrySet()) {
                        updated.add(e.getKey(), e.getValue());
                    }
                }
                if (stored != null) {
                    copyIdentity(stored, updated);
                }
                documents.put(path, updated);
                send(exchange, 200, updated);
                break;
            case "DELETE":
                JsonObject removed = documents.remove(path);
                count(removed, path, -1);
                send(exchange, removed == null ? 404 : 204, null);
                break;
            default:
                send(exchange, 405, error(method));
        }
    }

    /** The id of the user signed in with the request's bearer token, or null. */
    private String readerId(HttpExchange exchange) {
        String user = resolveSelf("/v7.2/user/self/", exchange.getRequestHeaders().getFirst("Authorization"));
        return user.endsWith("/self/") ? null : user.substring(user.lastIndexOf('/', user.length() - 2) + 1, user.length() - 1);
    }

    /** A workout, gear or goal created by the signed-in user belongs to that user. */
    private static JsonObject withOwner(String path, JsonObject body, String reader) {
        if (reader != null && (path.equals("/v7.2/workout/") || path.equals("/v7.2/user_gear/")) && linkId(body, "user") == null) {
            JsonObject links = body.has("_links") && body.get("_links").isJsonObject() ? body.getAsJsonObject("_links") : new JsonObject();
            links.add("user", JsonParser.parseString("[{\"id\":\"" + reader + "\",\"href\":\"/v7.2/user/" + reader + "/\"}]"));
            body.add("_links", links);
        } else if (reader != null && path.equals("/v7.2/user_goal/") && !body.has("user_id")) {
            body.addProperty("user_id", reader);
        }
        return body;
    }

    /** The courses on the asked workout's (or route's) route, from /mobile/courses/; "pending" if unknown. */
    private JsonObject routeCourses(Map<String, String> query) {
        String route = query.get("route_id");
        if (query.containsKey("workout_id")) {
            JsonObject workout = documents.get("/v7.2/workout/" + query.get("workout_id") + "/");
            route = workout == null ? null : linkId(workout, "route");
        }
        JsonObject result = new JsonObject();
        if (route == null || documents.get("/v7.2/route/" + route + "/") == null) {
            result.addProperty("status", "pending");
            return result;
        }
        JsonArray courses = new JsonArray();
        for (JsonObject c : list("/mobile/courses/", java.util.Collections.singletonMap("route_id", route))) {
            courses.add(c);
        }
        JsonObject output = new JsonObject();
        output.add("courses", courses);
        result.addProperty("status", 1);
        result.add("output", output);
        return result;
    }

    /**
     * A course's leaderboard (each user's fastest attempt matching the asked activity type, year, month,
     * gender and ages) or the reader's history on it, from /mobile/courses/{id}/attempt/; null if unknown.
     */
    private JsonObject courseAnswer(String id, String kind, Map<String, String> query, String reader) {
        if (documents.get("/mobile/courses/" + id + "/") == null) {
            return null;
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject a : list("/mobile/courses/" + id + "/attempt/", query.containsKey("activity_type_id")
                ? java.util.Collections.singletonMap("activity_type_id", query.get("activity_type_id")) : java.util.Collections.<String, String>emptyMap())) {
            String date = String.valueOf(text(a, "workout_date"));
            boolean kept = "user_history".equals(kind) ? String.valueOf(text(a, "user_id")).equals(reader)
                    : (!query.containsKey("people") || query.get("people").equals(text(a, "gender")))
                    && (!query.containsKey("min_age") || a.has("age") && a.get("age").getAsInt() >= Integer.parseInt(query.get("min_age")))
                    && (!query.containsKey("max_age") || a.has("age") && a.get("age").getAsInt() <= Integer.parseInt(query.get("max_age")))
                    && (!query.containsKey("year") || date.startsWith(query.get("year")))
                    && (!query.containsKey("month") || date.length() >= 7 && Integer.parseInt(date.substring(5, 7)) == Integer.parseInt(query.get("month")));
            if (kept) {
                rows.add(a);
            }
        }
        JsonArray leaders = leaders(rows, rows.size(), true);
        JsonObject output = new JsonObject();
        if ("user_history".equals(kind)) {
            output.addProperty("attempts", rows.size());
            String last = null;
            for (JsonObject row : rows) {
                last = last == null || text(row, "workout_date").compareTo(last) > 0 ? text(row, "workout_date") : last;
            }
            if (!rows.isEmpty()) {
                output.add("best_duration", rows.get(0).get("duration"));
                output.addProperty("last_attempt_date", last);
            }
        } else {
            output.add("leaders", leaders);
        }
        JsonObject result = new JsonObject();
        result.addProperty("status", 1);
        result.add("output", output);
        return result;
    }

    /**
     * A goal's progress per period ("period", default a week) from its start to the asked moment, newest
     * first: count, distance and active time of its user's workouts (of its activity types, if any) started
     * in the period, and the share of the target.
     */
    private List<JsonObject> goalProgress(Map<String, String> query) {
        List<JsonObject> periods = new ArrayList<>();
        JsonObject goal = documents.get("/v7.2/user_goal/" + query.get("user_goal_id") + "/");
        if (goal == null || !goal.has("start_datetime")) {
            return periods;
        }
        java.time.Period length = java.time.Period.parse(goal.has("period") ? text(goal, "period") : "P7D");
        long before = query.containsKey("start_datetime_before") ? millis(query.get("start_datetime_before")) : System.currentTimeMillis();
        long end = goal.has("end_datetime") ? millis(text(goal, "end_datetime")) : Long.MAX_VALUE;
        JsonObject criteria = goal.getAsJsonArray("criteria").get(0).getAsJsonObject();
        JsonObject metric = criteria.getAsJsonArray("threshold_metrics").get(0).getAsJsonArray().get(0).getAsJsonObject();
        List<JsonObject> workouts = list("/v7.2/workout/", java.util.Collections.singletonMap("user", text(goal, "user_id")));
        for (java.time.ZonedDateTime from = java.time.Instant.ofEpochMilli(millis(text(goal, "start_datetime"))).atZone(java.time.ZoneOffset.UTC);
             from.toInstant().toEpochMilli() < Math.min(before, end); from = from.plus(length)) {
            long start = from.toInstant().toEpochMilli();
            long stop = from.plus(length).toInstant().toEpochMilli();
            double sessions = 0;
            double distance = 0;
            double time = 0;
            for (JsonObject w : workouts) {
                long at = w.has("start_datetime") ? millis(text(w, "start_datetime")) : -1;
                JsonObject sums = w.has("aggregates") ? w.getAsJsonObject("aggregates") : new JsonObject();
                if (at >= start && at < stop && (!criteria.has("activity_type_ids")
                        || criteria.getAsJsonArray("activity_type_ids").contains(new com.google.gson.JsonPrimitive(String.valueOf(linkId(w, "activity_type")))))) {
                    sessions++;
                    distance += sums.has("distance_total") ? sums.get("distance_total").getAsDouble() : 0;
                    time += sums.has("active_time_total") ? sums.get("active_time_total").getAsDouble() : 0;
                }
            }
            JsonObject values = new JsonObject();
            values.addProperty("sessions_sum", sessions);
            values.addProperty("distance_sum", distance);
            values.addProperty("sessions_duration_sum", time);
            JsonObject progress = new JsonObject();
            progress.addProperty("user_goal_id", text(goal, "id"));
            progress.addProperty("start_datetime", java.time.Instant.ofEpochMilli(start).toString());
            progress.addProperty("end_datetime", java.time.Instant.ofEpochMilli(stop).toString());
            progress.add("values", values);
            double target = metric.get("value").getAsDouble();
            progress.addProperty("percent_complete", target == 0 ? 0 : values.get(text(metric, "data_field")).getAsDouble() * 100 / target);
            periods.add(0, progress);
        }
        return periods;
    }

    /** A date or date-time as the app or a seed writes it (UTC unless it names its offset), in ms. */
    private static long millis(String text) {
        try {
            return java.time.OffsetDateTime.parse(text.replaceFirst("([+-]\\d\\d)(\\d\\d)$", "$1:$2")).toInstant().toEpochMilli();
        } catch (java.time.format.DateTimeParseException e) {
            return text.length() > 10 ? java.time.LocalDateTime.parse(text).toInstant(java.time.ZoneOffset.UTC).toEpochMilli()
                    : java.time.LocalDate.parse(text).atStartOfDay(java.time.ZoneOffset.UTC).toInstant().toEpochMilli();
        }
    }

    /**
     * Route Genius: a loop from the origin through the requested waypoints and back, one leg a
     * segment, each an encoded polyline; its distance in meters. No origin gives ZERO_RESULTS.
     */
    private static JsonObject routeGenius(Map<String, String> query) {
        JsonObject result = new JsonObject();
        JsonArray routes = new JsonArray();
        result.add("routes", routes);
        if (!query.containsKey("origin")) {
            result.addProperty("status", "ZERO_RESULTS");
            return result;
        }
        List<double[]> points = new ArrayList<>();
        points.add(latLng(query.get("origin")));
        if (query.containsKey("waypoints")) {
            for (String p : query.get("waypoints").split("\\|")) {
                points.add(latLng(p));
            }
        }
        points.add(points.get(0));
        JsonArray legs = new JsonArray();
        double distance = 0;
        for (int i = 1; i < points.size(); i++) {
            distance += meters(points.get(i - 1), points.get(i));
            JsonObject polyline = new JsonObject();
            polyline.addProperty("points", encode(points.get(i - 1)) + encode(points.get(i), points.get(i - 1)));
            JsonObject step = new JsonObject();
            step.add("polyline", polyline);
            JsonArray steps = new JsonArray();
            steps.add(step);
            JsonObject leg = new JsonObject();
            leg.add("steps", steps);
            legs.add(leg);
        }
        JsonObject route = new JsonObject();
        route.add("legs", legs);
        routes.add(route);
        result.addProperty("status", "OK");
        result.addProperty("distance", distance);
        return result;
    }

    /** A route's leaderboard: the rows under the path with the asked route_id, ranked by leaders(). */
    private JsonObject routeLeaderboard(String path, Map<String, String> query) {
        List<JsonObject> rows = list(path, java.util.Collections.singletonMap("route_id", String.valueOf(query.get("id"))));
        JsonObject result = new JsonObject();
        result.add("leaders", leaders(rows, query.containsKey("limit") ? Integer.parseInt(query.get("limit")) : rows.size(), false));
        return result;
    }

    /** The rows sorted fastest first, and at most limit of them ranked from 1 (each user's fastest only, if byUser). */
    private static JsonArray leaders(List<JsonObject> rows, int limit, boolean byUser) {
        rows.sort(java.util.Comparator.comparingDouble(row -> row.get("duration").getAsDouble()));
        JsonArray leaders = new JsonArray();
        java.util.Set<String> users = new java.util.HashSet<>();
        for (JsonObject row : rows) {
            if (leaders.size() < limit && (!byUser || users.add(text(row, "user_id")))) {
                JsonObject leader = row.deepCopy();
                leader.addProperty("rank", leaders.size() + 1);
                leaders.add(leader);
            }
        }
        return leaders;
    }

    private static double[] latLng(String text) {
        String[] parts = text.split(",");
        return new double[]{Double.parseDouble(parts[0]), Double.parseDouble(parts[1])};
    }

    private static double meters(double[] a, double[] b) {
        double dLat = Math.toRadians(b[0] - a[0]);
        double dLng = Math.toRadians(b[1] - a[1]);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(a[0])) * Math.cos(Math.toRadians(b[0])) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    /** The common polyline encoding (5 decimals) of a point, as a delta from the previous one. */
    private static String encode(double[] point, double[]... previous) {
        double[] from = previous.length > 0 ? previous[0] : new double[]{0, 0};
        return encodeValue(Math.round(point[0] * 1e5) - Math.round(from[0] * 1e5))
                + encodeValue(Math.round(point[1] * 1e5) - Math.round(from[1] * 1e5));
    }

    private static String encodeValue(long value) {
        long v = value < 0 ? ~(value << 1) : value << 1;
        StringBuilder out = new StringBuilder();
        while (v >= 0x20) {
            out.append((char) ((0x20 | (v & 0x1f)) + 63));
            v >>= 5;
        }
        out.append((char) (v + 63));
        return out.toString();
    }

    private String resolveSelf(String path, String authorization) {
        if (!path.endsWith("/self/")) {
            return path;
        }
        String token = authorization == null ? "" : authorization.replaceFirst("(?i)^bearer\\s+", "");
        String userId = UacfIdentityAccountStore.get().getMmfUserIdForToken(token);
        return userId == null ? path : path.substring(0, path.length() - "self/".length()) + userId + "/";
    }

    /** Sign-up: the password goes to a new identity account, not the user; null if the e-mail has one. */
    private JsonObject createAccount(String path, JsonObject body) {
        String email = text(body, "email");
        String password = body.remove("password").getAsString();
        if (UacfIdentityAccountStore.get().hasAccount(email)) {
            return null;
        }
        JsonObject user = create(path, body);
        try {
            UacfIdentityAccountStore.get().createAccount(text(body, "uacf_id"), email, password, user.get("id").getAsString());
        } catch (io.uacf.core.api.UacfApiException e) {
            documents.remove(path + user.get("id").getAsString() + "/");
            return null;
        }
        return user;
    }

    private JsonObject create(String collection, JsonObject body) {
        String id = body.has("id") && !body.get("id").isJsonNull() ? body.get("id").getAsString() : String.valueOf(nextId.getAndIncrement());
        String self = collection + id + "/";
        body.addProperty("id", id);
        JsonObject links = body.has("_links") && body.get("_links").isJsonObject() ? body.getAsJsonObject("_links") : new JsonObject();
        JsonArray selfLink = new JsonArray();
        JsonObject link = new JsonObject();
        link.addProperty("href", self);
        link.addProperty("id", id);
        selfLink.add(link);
        links.add("self", selfLink);
        body.add("_links", links);
        documents.put(self, body);
        return body;
    }

    /**
     * A story as the reader sees it: "liked" if the reader's like stories target it, and for a story about a
     * user, the reader's friendship status with that user.
     */
    private JsonObject seenBy(JsonObject story, String path, String reader) {
        if (!path.startsWith("/v7.2/activity_story/") || reader == null || !story.has("verb")) {
            return story;
        }
        JsonObject seen = story.deepCopy();
        boolean liked = false;
        for (JsonObject doc : documents.values()) {
            liked |= "like".equals(text(doc, "verb")) && story.has("id") && text(story, "id").equals(linkId(doc, "target"))
                    && doc.has("actor") && reader.equals(text(doc.getAsJsonObject("actor"), "id"));
        }
        JsonObject likes = seen.has("likes") ? seen.getAsJsonObject("likes") : new JsonObject();
        likes.addProperty("liked", liked);
        seen.add("likes", likes);
        JsonObject object = seen.has("object") && seen.get("object").isJsonObject() ? seen.getAsJsonObject("object") : null;
        if (object != null && "user".equals(text(object, "type"))) {
            object.addProperty("friendship_status", friendship(reader, text(object, "id")));
        }
        return seen;
    }

    /** A like or comment story made (+1) or deleted (-1) counts in its target story's likes or comments. */
    private void count(JsonObject reply, String path, int change) {
        String verb = reply == null || !path.startsWith("/v7.2/activity_story/") ? null : text(reply, "verb");
        String counter = "like".equals(verb) ? "likes" : "comment".equals(verb) ? "comments" : null;
        JsonObject target = counter == null ? null : documents.get("/v7.2/activity_story/" + linkId(reply, "target") + "/");
        if (target != null) {
            JsonObject counts = target.has(counter) ? target.getAsJsonObject(counter) : new JsonObject();
            counts.addProperty("count", (counts.has("count") ? counts.get("count").getAsInt() : 0) + change);
            target.add(counter, counts);
        }
    }

    /**
     * A recurring plan made gets its sessions: each session template on its weekday (1 Monday to 7 Sunday)
     * in each week from the start date, for the plan's user.
     */
    private void planSessions(JsonObject plan, String path) {
        if (!path.equals("/v7.2/training/recurring_plan/") || !plan.has("start_date") || !plan.has("sessions")) {
            return;
        }
        java.time.LocalDate start = java.time.LocalDate.parse(text(plan, "start_date"));
        for (JsonElement e : plan.getAsJsonArray("sessions")) {
            JsonObject template = e.getAsJsonObject();
            java.time.LocalDate first = start.with(java.time.temporal.TemporalAdjusters.nextOrSame(
                    java.time.DayOfWeek.of(template.get("day_of_week").getAsInt())));
            for (int week = 0; week < (plan.has("weeks") ? plan.get("weeks").getAsInt() : 1); week++) {
                JsonObject session = template.deepCopy();
                session.remove("day_of_week");
                session.addProperty("date", first.plusWeeks(week).toString());
                session.addProperty("plan_type", "recurring");
                session.addProperty("plan_id", text(plan, "id"));
                session.addProperty("user", text(plan, "user"));
                create("/v7.2/training/session/", session);
            }
        }
    }

    private static String linkId(JsonObject doc, String name) {
        JsonObject links = doc.has("_links") && doc.get("_links").isJsonObject() ? doc.getAsJsonObject("_links") : null;
        JsonArray link = links != null && links.has(name) && links.get(name).isJsonArray() ? links.getAsJsonArray(name) : null;
        return link == null || link.size() == 0 ? null : text(link.get(0).getAsJsonObject(), "id");
    }

    private static void copyIdentity(JsonObject from, JsonObject to) {
        to.add("id", from.get("id"));
        if (from.has("_links") && !to.has("_links")) {
            to.add("_links", from.get("_links"));
        }
    }

    /** The documents directly under a collection that match the query, or null for an unknown entity. */
    private List<JsonObject> list(String collection, Map<String, String> query) {
        if (!collection.endsWith("/")) {
            return null;
        }
        List<JsonObject> items = new ArrayList<>();
        boolean any = false;
        for (Map.Entry<String, JsonObject> e : documents.entrySet()) {
            String key = e.getKey();
            if (!key.startsWith(collection) || key.length() == collection.length()
                    || key.indexOf('/', collection.length()) != key.length() - 1) {
                continue;
            }
            any = true;
            if (matches(e.getValue(), query)) {
                items.add(e.getValue());
            }
        }
        return any || !PAGING.containsAll(query.keySet()) || !isEntityPath(collection) ? items : null;
    }

    /** A path whose last part holds a digit names one entity (an id); others name a collection. */
    private static boolean isEntityPath(String path) {
        String trimmed = path.substring(0, path.length() - 1);
        return trimmed.substring(trimmed.lastIndexOf('/') + 1).matches(".*\\d.*");
    }

    /**
     * A query field matches a top-level value, the id or href of a link, or the id of an object of that type
     * (a document without it does not match). "q" searches text values; "feed_type" keeps top-level stories
     * of the user ("me"), user and friends ("friends") or everyone; "_after"/"_before" bound that date
     * ("datetime": within start and end date); "start_date"/"end_date" bound a dated document's day;
     * "range_intersection_start"/"_end" keep workouts whose span overlaps the range.
     */
    private boolean matches(JsonObject item, Map<String, String> query) {
        for (Map.Entry<String, String> q : query.entrySet()) {
            String key = q.getKey();
            if (PAGING.contains(key) || "user_id".equals(key) && query.containsKey("feed_type")) {
                continue;
            }
            if ("q".equals(key)) {
                boolean found = false;
                for (Map.Entry<String, JsonElement> e : item.entrySet()) {
                    found |= e.getValue().isJsonPrimitive() && e.getValue().getAsString().toLowerCase().contains(q.getValue().toLowerCase());
                }
                if (!found) {
                    return false;
                }
                continue;
            }
            if ("feed_type".equals(key)) {
                String actor = item.has("actor") && item.get("actor").isJsonObject() ? text(item.getAsJsonObject("actor"), "id") : null;
                String user = query.get("user_id");
                if (linkId(item, "target") != null || "me".equals(q.getValue()) && !String.valueOf(actor).equals(user)
                        || "friends".equals(q.getValue()) && !String.valueOf(actor).equals(user) && !"active".equals(friendship(user, actor))) {
                    return false;
                }
                continue;
            }
            if (key.endsWith("_after") || key.endsWith("_before") || "datetime".equals(key)) {
                String field = key.replaceFirst("_(after|before)$", "");
                if ("datetime".equals(key) ? !item.has("start_date") || !item.has("end_date")
                        || millis(text(item, "start_date")) > millis(q.getValue())
                        || millis(text(item, "end_date").substring(0, 10)) + 86400000L <= millis(q.getValue())
                        : item.has(field) && (key.endsWith("_after") ? millis(text(item, field)) <= millis(q.getValue())
                        : millis(text(item, field)) >= millis(q.getValue())) || !item.has(field) && key.endsWith("_before")) {
                    return false;
                }
                continue;
            }
            if (key.startsWith("range_intersection_")) {
                JsonObject totals = item.has("aggregates") ? item.getAsJsonObject("aggregates") : new JsonObject();
                long start = item.has("start_datetime") ? millis(text(item, "start_datetime")) : Long.MIN_VALUE;
                long end = start + (totals.has("elapsed_time_total") ? (long) (totals.get("elapsed_time_total").getAsDouble() * 1000) : 0);
                if (!item.has("start_datetime") || (key.endsWith("_start") ? end < millis(q.getValue()) : start > millis(q.getValue()))) {
                    return false;
                }
                continue;
            }
            if (("start_date".equals(key) || "end_date".equals(key)) && !item.has(key) && item.has("date")) {
                int order = text(item, "date").compareTo(q.getValue());
                if ("start_date".equals(key) ? order < 0 : order > 0) {
                    return false;
                }
                continue;
            }
            JsonElement value = item.get(key);
            if (value != null && value.isJsonPrimitive()) {
                if (!value.getAsString().equals(q.getValue())) {
                    return false;
                }
                continue;
            }
            JsonObject object = item.has("object") && item.get("object").isJsonObject() ? item.getAsJsonObject("object") : null;
            if (object != null && key.equals(text(object, "type"))) {
                if (!q.getValue().equals(text(object, "id"))) {
                    return false;
                }
                continue;
            }
            JsonObject links = item.has("_links") && item.get("_links").isJsonObject() ? item.getAsJsonObject("_links") : null;
            boolean found = false;
            if (links != null && links.has(key) && links.get(key).isJsonArray()) {
                for (JsonElement l : links.getAsJsonArray(key)) {
                    JsonObject o = l.getAsJsonObject();
                    found |= q.getValue().equals(text(o, "id")) || q.getValue().equals(text(o, "href"));
                }
            }
            if (!found) {
                return false;
            }
        }
        return true;
    }

    /** The status of a's friendship request to b, else "active" for b's accepted one to a, else "none". */
    private String friendship(String a, String b) {
        JsonObject sent = documents.get("/v7.2/friendship/" + a + "_" + b + "/");
        JsonObject received = documents.get("/v7.2/friendship/" + b + "_" + a + "/");
        return sent != null ? text(sent, "status") : received != null && "active".equals(text(received, "status")) ? "active" : "none";
    }

    private JsonObject page(String collection, List<JsonObject> items, Map<String, String> query) {
        int offset = query.containsKey("offset") ? Integer.parseInt(query.get("offset")) : 0;
        int limit = query.containsKey("limit") ? Integer.parseInt(query.get("limit")) : 20;
        JsonArray array = new JsonArray();
        for (int i = offset; i < Math.min(items.size(), offset + limit); i++) {
            array.add(items.get(i));
        }
        JsonObject embedded = new JsonObject();
        embedded.add("items", array);
        JsonObject result = new JsonObject();
        result.add("_embedded", embedded);
        result.addProperty("total_count", items.size());
        JsonObject links = new JsonObject();
        if (offset + limit < items.size()) {
            links.add("next", pageLink(collection, query, offset + limit, limit));
        }
        if (offset > 0) {
            links.add("prev", pageLink(collection, query, Math.max(0, offset - limit), limit));
        }
        if (links.size() > 0) {
            result.add("_links", links);
        }
        return result;
    }

    private static JsonArray pageLink(String collection, Map<String, String> query, int offset, int limit) {
        Map<String, String> page = new LinkedHashMap<>(query);
        page.put("offset", String.valueOf(offset));
        page.put("limit", String.valueOf(limit));
        StringBuilder href = new StringBuilder(collection).append('?');
        for (Map.Entry<String, String> e : page.entrySet()) {
            href.append(e.getKey()).append('=').append(e.getValue()).append('&');
        }
        JsonObject link = new JsonObject();
        link.addProperty("href", href.substring(0, href.length() - 1));
        JsonArray array = new JsonArray();
        array.add(link);
        return array;
    }

    private static String normalize(String path) {
        String p = path.startsWith("/") ? path : "/" + path;
        return p.endsWith("/") || p.endsWith(".json") ? p : p + "/";
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> query = new LinkedHashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    query.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return query;
    }

    private static String text(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : null;
    }

    private static JsonObject error(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("error", message);
        return o;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, JsonObject body) throws IOException {
        byte[] bytes = body == null ? new byte[0] : body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
