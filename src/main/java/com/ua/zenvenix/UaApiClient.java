/*
 * Carries the SDK managers' API traffic. Synchronous calls build an OkHttp request with an Accept
 * header and the credentials AuthenticationManager adds, send it, and parse the body into a
 * JsonElement that Gson maps to the caller's type. toList reads list answers, finding the item
 * array and the page links. The asynchronous methods wrap a Call, run it on a shared daemon pool
 * and post the outcome to the main looper, where a cancelled Request gets nothing.
 */
package com.ua.zenvenix;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.ua.zenvenix.activitystory.ActivityStoryActor;
import com.ua.zenvenix.activitystory.ActivityStoryActorImpl;
import com.ua.zenvenix.activitystory.ActivityStoryObject;
import com.ua.zenvenix.activitystory.Attachment;
import com.ua.zenvenix.activitystory.AttachmentImpl;
import com.ua.zenvenix.activitystory.object.ActivityStoryCommentObjectImpl;
import com.ua.zenvenix.activitystory.object.ActivityStoryGroupObjectImpl;
import com.ua.zenvenix.activitystory.object.ActivityStoryGroupLeaderboardObjectImpl;
import com.ua.zenvenix.activitystory.object.ActivityStoryLikeObjectImpl;
import com.ua.zenvenix.activitystory.object.ActivityStoryStatusObjectImpl;
import com.ua.zenvenix.activitystory.object.ActivityStoryUserObjectImpl;
import com.ua.zenvenix.activitystory.object.ActivityStoryWorkoutObjectImpl;
import com.ua.zenvenix.authentication.AuthenticationManager;
import com.ua.zenvenix.authentication.AuthenticationType;
import com.ua.zenvenix.cache.CachePolicy;
import com.ua.zenvenix.datapoint.DataField;
import com.ua.zenvenix.internal.DataFields;
import com.ua.zenvenix.internal.ImageUrlImpl;
import com.ua.zenvenix.premium.net.UrlBuilderImpl;

import java.io.IOException;
import java.lang.reflect.Type;
import java.net.URL;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadFactory;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The SDK managers' way to the API: JSON over HTTP with the user's bearer token, a token refresh
 * and one retry on 401, and errors mapped to UaNetworkFailedException (no answer) or
 * UaRequestFailedException (an error status). Async results reach the callback on the main thread.
 */
public class UaApiClient {

    /**
     * RequestBody.create encodes the JSON string in the charset named here.
     */
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * One pool serves all clients. It creates threads as calls arrive and reuses idle ones. Daemon
     * threads don't hold the JVM open, and the name marks them in thread dumps.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "ua-sdk");
            thread.setDaemon(true);
            return thread;
        }
    });

    private final OkHttpClient httpClient;
    private final UrlBuilderImpl urlBuilder;
    private final AuthenticationManager authenticationManager;
    private final Gson gson;
    /**
     * Created on first use by mainHandler(), which worker threads call; that is why the getter is
     * synchronized.
     */
    private Handler mainHandler;

    public UaApiClient(OkHttpClient httpClient, UrlBuilderImpl urlBuilder, AuthenticationManager authenticationManager) {
        this.httpClient = httpClient;
        this.urlBuilder = urlBuilder;
        this.authenticationManager = authenticationManager;
        // Every instance shares the static GSON, so the adapters from createGson apply to all
        // calls.
        this.gson = GSON;
    }

    public UrlBuilderImpl getUrlBuilder() {
        return urlBuilder;
    }

    public Gson getGson() {
        return gson;
    }

    public URL url(Reference ref) {
        return urlBuilder.buildUrl(ref);
    }

    public URL url(String template, Object... args) {
        return urlBuilder.buildUrl(template, args);
    }

    // ---- synchronous calls ----

    public JsonElement get(URL url) throws UaException {
        return execute("GET", url, null);
    }

    /**
     * An empty answer arrives as JsonNull, so for object types this returns null instead of
     * failing.
     */
    public <T> T get(URL url, Class<T> type) throws UaException {
        return gson.fromJson(get(url), type);
    }

    public <T> T post(URL url, Object body, Class<T> type) throws UaException {
        return gson.fromJson(execute("POST", url, body), type);
    }

    public <T> T put(URL url, Object body, Class<T> type) throws UaException {
        return gson.fromJson(execute("PUT", url, body), type);
    }

    public <T> T patch(URL url, Object body, Class<T> type) throws UaException {
        return gson.fromJson(execute("PATCH", url, body), type);
    }

    /**
     * Any answer body is read and discarded; only a failure status or a network error matters
     * here.
     */
    public void delete(URL url) throws UaException {
        execute("DELETE", url, null);
    }

    /**
     * Reads a list answer: a JSON array, or an object whose "_embedded" holds the array (with a
     * "_links.next" href for the next page).
     */
    public <T> EntityListImpl<T> getList(URL url, Class<? extends T> type) throws UaException {
        return toList(get(url), type);
    }

    /**
     * A list read through a cache: CACHE_ONLY and CACHE_ELSE_NETWORK answer from it when it holds the
     * list, NETWORK_ELSE_CACHE falls back on it when the network gives no answer.
     */
    public <T> EntityList<T> getList(Map<String, EntityList<T>> cache, EntityListRef<T> ref, CachePolicy cachePolicy,
                                     Class<? extends T> type) throws UaException {
        // The cache is keyed by href, so refs with the same path and parameters share an entry.
        EntityList<T> cached = cache.get(ref.getHref());
        // With CACHE_ONLY and nothing cached, the code still goes to the network below. Every
        // other policy tries the network first.
        if (cached != null && (cachePolicy == CachePolicy.CACHE_ONLY || cachePolicy == CachePolicy.CACHE_ELSE_NETWORK)) {
            return cached;
        }
        try {
            EntityList<T> list = getList(url(ref), type);
            // Each network answer replaces the cached list, whatever the policy.
            cache.put(ref.getHref(), list);
            return list;
        } catch (UaNetworkFailedException e) {
            if (cached != null && cachePolicy == CachePolicy.NETWORK_ELSE_CACHE) {
                return cached;
            }
            throw e;
        }
    }

    /**
     * A bare array gives the items directly. An object gives its items from _embedded (or from
     * itself if there is none) and its page refs from _links. Null, JsonNull or a primitive give
     * an empty page. For example,
     * {"_embedded":{"workouts":[a,b]},"_links":{"next":[{"href":"/x?offset=20"}]}} gives two items
     * and hasNext() true.
     */
    public <T> EntityListImpl<T> toList(JsonElement json, Class<? extends T> type) {
        EntityListImpl<T> list = new EntityListImpl<>();
        JsonArray items = null;
        if (json != null && json.isJsonArray()) {
            items = json.getAsJsonArray();
        } else if (json != null && json.isJsonObject()) {
            JsonObject obj = json.getAsJsonObject();
            JsonElement embedded = obj.get("_embedded");
            JsonObject holder = embedded != null && embedded.isJsonObject() ? embedded.getAsJsonObject() : obj;
            // The first array-valued member, in entry order, becomes the items. Its name doesn't
            // matter, and later arrays are ignored.
            for (Map.Entry<String, JsonElement> e : holder.entrySet()) {
                if (e.getValue().isJsonArray()) {
                    items = e.getValue().getAsJsonArray();
                    break;
                }
            }
            // Page links are read from the outer object, not from _embedded.
            JsonElement links = obj.get("_links");
            if (links != null && links.isJsonObject()) {
                String next = pageHref(links.getAsJsonObject(), "next");
                String prev = pageHref(links.getAsJsonObject(), "prev");
                if (next != null) {
                    // Page hrefs go through the href constructor, so their query strings are kept
                    // verbatim and not encoded again.
                    list.setNextPage(new BaseListRef<T>(next));
                }
                if (prev != null) {
                    list.setPreviousPage(new BaseListRef<T>(prev));
                }
            }
        }
        if (items != null) {
            for (JsonElement item : items) {
                // Each item goes through the shared mapping, so interface-typed fields inside it
                // use the createGson adapters.
                list.add(gson.fromJson(item, type));
            }
        }
        return list;
    }

    /**
     * Accepts a rel given as one link object or as an array of them, taking the first. A missing
     * rel, an empty array or a link without href gives null.
     */
    private static String pageHref(JsonObject links, String rel) {
        JsonElement link = links.get(rel);
        if (link == null) {
            return null;
        }
        if (link.isJsonArray() && link.getAsJsonArray().size() > 0) {
            link = link.getAsJsonArray().get(0);
        }
        return link.isJsonObject() && link.getAsJsonObject().has("href") ? link.getAsJsonObject().get("href").getAsString() : null;
    }

    public JsonElement execute(String method, URL url, Object body) throws UaException {
        // Uses user credentials once authenticated, and CLIENT credentials otherwise.
        AuthenticationType type = authenticationManager.isAuthenticated() ? AuthenticationType.USER : AuthenticationType.CLIENT;
        return execute(method, url, body, type);
    }

    public JsonElement execute(String method, URL url, Object body, AuthenticationType authType) throws UaException {
        RequestBody requestBody = null;
        if (body != null) {
            // A JsonElement body is sent as its own JSON text; anything else goes through Gson.
            String json = body instanceof JsonElement ? body.toString() : gson.toJson(body);
            requestBody = RequestBody.create(JSON, json);
        } else if ("POST".equals(method) || "PUT".equals(method) || "PATCH".equals(method)) {
            requestBody = RequestBody.create(JSON, "{}");
        }
        // Taken before the first attempt and passed to refreshToken as the time the failed request
        // began.
        long start = System.nanoTime();
        Response response = call(method, url, requestBody, authType);
        try {
            // There is only one retry: a second 401 falls through to the error below as
            // NOT_AUTHENTICATED. Calls made with NONE are never retried.
            if (response.code() == 401 && authType != AuthenticationType.NONE) {
                // The first response is closed before the variable is reused, so its connection is
                // released.
                response.close();
                authenticationManager.refreshToken(start);
                response = call(method, url, requestBody, authType);
            }
            ResponseBody responseBody = response.body();
            // The body is read in full here because finally closes the response. A missing body
            // reads as the empty string.
            String text = responseBody == null ? "" : responseBody.string();
            // Any status outside 200-299 throws with the mapped code, the raw status and the body
            // text.
            if (!response.isSuccessful()) {
                UaLog.debug(method + " " + url + " failed: " + response.code() + " " + text);
                throw new UaRequestFailedException(codeOf(response.code()), response.code(), method + " " + url + " " + response.code() + " " + text);
            }
            // A blank body, such as a 204 answer, counts as success and returns JsonNull instead
            // of causing a parse error.
            if (text.trim().length() == 0) {
                return JsonNull.INSTANCE;
            }
            return new JsonParser().parse(text);
        } catch (IOException e) {
            throw new UaNetworkFailedException(e);
        } catch (JsonParseException e) {
            throw new UaException(UaException.Code.TRANSIT_ERROR, e);
        } finally {
            response.close();
        }
    }

    private Response call(String method, URL url, RequestBody body, AuthenticationType authType) throws UaException {
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder()
                .url(url)
                .header("Accept", "application/json")
                .method(method, body);
        // Each call builds a new request, so the retry after refreshToken gets its credentials
        // added again.
        authenticationManager.addAuthentication(builder, authType);
        try {
            return httpClient.newCall(builder.build()).execute();
        } catch (IOException e) {
            throw new UaNetworkFailedException(e);
        }
    }

    /**
     * For example, 409 maps to UNKNOWN and 503 maps to SERVER_ERROR.
     */
    private static UaException.Code codeOf(int status) {
        switch (status) {
            case 400:
                return UaException.Code.BAD_REQUEST;
            case 401:
                return UaException.Code.NOT_AUTHENTICATED;
            case 403:
                return UaException.Code.FORBIDDEN;
            case 404:
                return UaException.Code.NOT_FOUND;
            default:
                return status >= 500 ? UaException.Code.SERVER_ERROR : UaException.Code.UNKNOWN;
        }
    }

    // ---- asynchronous calls ----

    /**
     * One call of a manager, run on a background thread.
     */
    public interface Call<T> {
        /**
         * Runs on a pool thread; a UaException or RuntimeException it throws reaches the callback
         * as the error.
         */
        T run() throws UaException;
    }

    /**
     * Fits each public callback type to one signature, so async() can serve fetch, create, save
     * and delete alike.
     */
    private interface Delivery<T> {
        void deliver(T result, UaException error);
    }

    public <T> Request fetch(Call<T> call, final FetchCallback<T> callback) {
        return async(call, new Delivery<T>() {
            @Override
            public void deliver(T result, UaException error) {
                callback.onFetched(result, error);
            }
        });
    }

    public <T> Request create(Call<T> call, final CreateCallback<T> callback) {
        return async(call, new Delivery<T>() {
            @Override
            public void deliver(T result, UaException error) {
                callback.onCreated(result, error);
            }
        });
    }

    public <T> Request save(Call<T> call, final SaveCallback<T> callback) {
        return async(call, new Delivery<T>() {
            @Override
            public void deliver(T result, UaException error) {
                callback.onSaved(result, error);
            }
        });
    }

    /**
     * The wrapped call's own result is discarded. The callback gets the given ref whether or not
     * the call failed.
     */
    public <R extends Reference> Request delete(final R ref, final Call<?> call, final DeleteCallback<R> callback) {
        return async(new Call<R>() {
            @Override
            public R run() throws UaException {
                call.run();
                return ref;
            }
        }, new Delivery<R>() {
            @Override
            public void deliver(R result, UaException error) {
                callback.onDeleted(ref, error);
            }
        });
    }

    /**
     * On success the error is null; on failure the result is null.
     */
    private <T> Request async(final Call<T> call, final Delivery<T> delivery) {
        final AsyncRequest request = new AsyncRequest();
        // future is set only after submit returns. A cancel() before that returns true and relies
        // on the flag alone.
        request.future = EXECUTOR.submit(new Runnable() {
            @Override
            public void run() {
                T result = null;
                UaException error = null;
                try {
                    result = call.run();
                } catch (UaException e) {
                    error = e;
                } catch (RuntimeException e) {
                    error = new UaException(e);
                }
                final T finalResult = result;
                final UaException finalError = error;
                // The post happens even after a cancel, and the flag is checked on the main
                // thread.
                mainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        // Checked just before delivery, so a cancel() made on the main thread
                        // before this runs suppresses the callback even if the work already
                        // finished.
                        if (delivery != null && !request.isCanceled()) {
                            delivery.deliver(finalResult, finalError);
                        }
                    }
                });
            }
        });
        return request;
    }

    private synchronized Handler mainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    private static class AsyncRequest implements Request {
        private volatile boolean canceled;
        private volatile Future<?> future;

        @Override
        public boolean cancel() {
            // The flag is set first, so delivery is suppressed even when the task has already
            // completed and can't be cancelled.
            canceled = true;
            // cancel(true) interrupts a running worker.
            return future == null || future.cancel(true);
        }

        public boolean isCanceled() {
            return canceled;
        }
    }

    // ---- JSON ----

    /**
     * The SDK's JSON mapping (also used to parcel entities).
     */
    public static final Gson GSON = createGson();

    private static Gson createGson() {
        // ActivityStoryObject is chosen by its "type" member and has no default, so an unmapped
        // type reads as null. Actor, attachment and image URL fields are always read as their
        // single implementation class.
        return new GsonBuilder()
                .registerTypeAdapterFactory(new InterfaceAdapterFactory(ActivityStoryObject.class, "type", null)
                        .with("workout", ActivityStoryWorkoutObjectImpl.class)
                        .with("status", ActivityStoryStatusObjectImpl.class)
                        .with("comment", ActivityStoryCommentObjectImpl.class)
                        .with("like", ActivityStoryLikeObjectImpl.class)
                        .with("user", ActivityStoryUserObjectImpl.class)
                        .with("group", ActivityStoryGroupObjectImpl.class)
                        .with("group_leaderboard", ActivityStoryGroupLeaderboardObjectImpl.class))
                .registerTypeAdapterFactory(new InterfaceAdapterFactory(ActivityStoryActor.class, null, ActivityStoryActorImpl.class))
                .registerTypeAdapterFactory(new InterfaceAdapterFactory(Attachment.class, null, AttachmentImpl.class))
                .registerTypeAdapter(LocalDate.class, new LocalDateAdapter())
                .registerTypeAdapter(Date.class, new DateAdapter())
                .registerTypeAdapterFactory(new InterfaceAdapterFactory(ImageUrl.class, null, ImageUrlImpl.class))
                .registerTypeAdapter(DataField.class, new DataFieldAdapter())
                .create();
    }

    /**
     * Dates travel as "yyyy-MM-dd"; LocalDate itself handles the month offset between the text and
     * the stored value.
     */
    private static class LocalDateAdapter implements JsonSerializer<LocalDate>, JsonDeserializer<LocalDate> {
        @Override
        public JsonElement serialize(LocalDate src, Type typeOfSrc, JsonSerializationContext context) {
            return new JsonPrimitive(src.toString());
        }

        @Override
        public LocalDate deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            return LocalDate.parse(json.getAsString());
        }
    }

    private static class DateAdapter implements JsonSerializer<Date>, JsonDeserializer<Date> {
        @Override
        public JsonElement serialize(Date src, Type typeOfSrc, JsonSerializationContext context) {
            return new JsonPrimitive(UaDates.format(src));
        }

        @Override
        public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            Date date = UaDates.parse(json.getAsString());
            // Mapping runs after execute, so this exception reaches synchronous callers as a
            // runtime exception and async callers as a wrapped UaException.
            if (date == null) {
                throw new JsonParseException("Bad date " + json);
            }
            return date;
        }
    }

    /**
     * A data field travels as its id and is read back as the BaseDataTypes constant of that id.
     */
    private static class DataFieldAdapter implements JsonSerializer<DataField>, JsonDeserializer<DataField> {
        @Override
        public JsonElement serialize(DataField src, Type typeOfSrc, JsonSerializationContext context) {
            return new JsonPrimitive(src.getId());
        }

        @Override
        public DataField deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            String id = json.getAsString();
            DataField known = DataFields.byId(id);
            // An id missing from DataFields still loads, as a new DataField with a null second
            // argument, so the mapping doesn't fail.
            return known != null ? known : new DataField(id, null);
        }
    }
}
