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
import com.ua.zenvenix.authentication.AuthenticationManager;
import com.ua.zenvenix.authentication.AuthenticationType;
import com.ua.zenvenix.internal.ImageUrlImpl;
import com.ua.zenvenix.internal.Link;
import com.ua.zenvenix.premium.net.UrlBuilderImpl;

import java.io.IOException;
import java.lang.reflect.Type;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The SDK managers' one way to the API: JSON over HTTP with the user's bearer token, URLs from the
 * UrlBuilder, a token refresh and one retry on 401, and errors mapped to UaNetworkFailedException
 * (no answer) or UaRequestFailedException (an error status). The async helpers run a call on a
 * background thread and hand the result to the callback on the main thread.
 */
public class UaApiClient {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private final OkHttpClient httpClient;
    private final UrlBuilderImpl urlBuilder;
    private final AuthenticationManager authenticationManager;
    private final Gson gson;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public UaApiClient(OkHttpClient httpClient, UrlBuilderImpl urlBuilder, AuthenticationManager authenticationManager) {
        this.httpClient = httpClient;
        this.urlBuilder = urlBuilder;
        this.authenticationManager = authenticationManager;
        this.gson = createGson();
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

    public void delete(URL url) throws UaException {
        execute("DELETE", url, null);
    }

    /**
     * Reads a list answer: a JSON array, or an object whose "_embedded" holds the array (with
     * "total_count" and a "_links.next" href for the next page).
     */
    public <T extends Entity> EntityListImpl<T> getList(URL url, Class<? extends T> type) throws UaException {
        return toList(get(url), type);
    }

    public <T extends Entity> EntityListImpl<T> toList(JsonElement json, Class<? extends T> type) {
        EntityListImpl<T> list = new EntityListImpl<>();
        JsonArray items = null;
        if (json != null && json.isJsonArray()) {
            items = json.getAsJsonArray();
        } else if (json != null && json.isJsonObject()) {
            JsonObject obj = json.getAsJsonObject();
            JsonElement embedded = obj.get("_embedded");
            JsonObject holder = embedded != null && embedded.isJsonObject() ? embedded.getAsJsonObject() : obj;
            for (Map.Entry<String, JsonElement> e : holder.entrySet()) {
                if (e.getValue().isJsonArray()) {
                    items = e.getValue().getAsJsonArray();
                    break;
                }
            }
            if (obj.has("total_count") && obj.get("total_count").isJsonPrimitive()) {
                list.setTotalCount(obj.get("total_count").getAsInt());
            }
            JsonElement links = obj.get("_links");
            if (links != null && links.isJsonObject() && links.getAsJsonObject().has("next")) {
                JsonElement next = links.getAsJsonObject().get("next");
                if (next.isJsonArray() && next.getAsJsonArray().size() > 0) {
                    next = next.getAsJsonArray().get(0);
                }
                if (next.isJsonObject() && next.getAsJsonObject().has("href")) {
                    list.setNextPage(new BaseListRef<T>(next.getAsJsonObject().get("href").getAsString()));
                }
            }
        }
        if (items != null) {
            for (JsonElement item : items) {
                list.add(gson.fromJson(item, type));
            }
        }
        return list;
    }

    public JsonElement execute(String method, URL url, Object body) throws UaException {
        AuthenticationType type = authenticationManager.isAuthenticated() ? AuthenticationType.USER : AuthenticationType.CLIENT;
        return execute(method, url, body, type);
    }

    public JsonElement execute(String method, URL url, Object body, AuthenticationType authType) throws UaException {
        RequestBody requestBody = null;
        if (body != null) {
            String json = body instanceof JsonElement ? body.toString() : gson.toJson(body);
            requestBody = RequestBody.create(JSON, json);
        } else if ("POST".equals(method) || "PUT".equals(method) || "PATCH".equals(method)) {
            requestBody = RequestBody.create(JSON, "{}");
        }
        long start = System.nanoTime();
        Response response = call(method, url, requestBody, authType);
        try {
            if (response.code() == 401 && authType != AuthenticationType.NONE) {
                response.close();
                authenticationManager.refreshToken(start);
                response = call(method, url, requestBody, authType);
            }
            ResponseBody responseBody = response.body();
            String text = responseBody == null ? "" : responseBody.string();
            if (!response.isSuccessful()) {
                UaLog.debug(method + " " + url + " failed: " + response.code() + " " + text);
                throw new UaRequestFailedException(codeOf(response.code()), response.code(), method + " " + url + " " + response.code() + " " + text);
            }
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
        authenticationManager.addAuthentication(builder, authType);
        try {
            return httpClient.newCall(builder.build()).execute();
        } catch (IOException e) {
            throw new UaNetworkFailedException(e);
        }
    }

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
        T run() throws UaException;
    }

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

    private <T> Request async(final Call<T> call, final Delivery<T> delivery) {
        final AsyncRequest request = new AsyncRequest();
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
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (delivery != null && !request.isCanceled()) {
                            delivery.deliver(finalResult, finalError);
                        }
                    }
                });
            }
        });
        return request;
    }

    private static class AsyncRequest implements Request {
        private volatile boolean canceled;
        private volatile Future<?> future;

        @Override
        public boolean cancel() {
            canceled = true;
            return future == null || future.cancel(true);
        }

        @Override
        public boolean isCanceled() {
            return canceled;
        }
    }

    // ---- JSON ----

    private static final String[] DATE_PATTERNS = {
            "yyyy-MM-dd'T'HH:mm:ss.SSSXXX", "yyyy-MM-dd'T'HH:mm:ssXXX", "yyyy-MM-dd'T'HH:mm:ss"
    };

    private static Gson createGson() {
        return new GsonBuilder()
                .registerTypeAdapter(Link.class, new JsonSerializer<Link>() {
                    @Override
                    public JsonElement serialize(Link src, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject obj = new JsonObject();
                        obj.addProperty("href", src.getHref());
                        obj.addProperty("id", src.getId());
                        return obj;
                    }
                })
                .registerTypeAdapter(Link.class, new JsonDeserializer<Link>() {
                    @Override
                    public Link deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
                        JsonObject obj = json.getAsJsonObject();
                        return new Link(string(obj, "href"), string(obj, "id"));
                    }
                })
                .registerTypeAdapter(LocalDate.class, new JsonSerializer<LocalDate>() {
                    @Override
                    public JsonElement serialize(LocalDate src, Type typeOfSrc, JsonSerializationContext context) {
                        return new JsonPrimitive(src.toString());
                    }
                })
                .registerTypeAdapter(LocalDate.class, new JsonDeserializer<LocalDate>() {
                    @Override
                    public LocalDate deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
                        return LocalDate.parse(json.getAsString());
                    }
                })
                .registerTypeAdapter(Date.class, new JsonSerializer<Date>() {
                    @Override
                    public JsonElement serialize(Date src, Type typeOfSrc, JsonSerializationContext context) {
                        SimpleDateFormat format = new SimpleDateFormat(DATE_PATTERNS[0], Locale.US);
                        format.setTimeZone(TimeZone.getTimeZone("UTC"));
                        return new JsonPrimitive(format.format(src));
                    }
                })
                .registerTypeAdapter(Date.class, new JsonDeserializer<Date>() {
                    @Override
                    public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
                        String text = json.getAsString();
                        for (String pattern : DATE_PATTERNS) {
                            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
                            format.setTimeZone(TimeZone.getTimeZone("UTC"));
                            try {
                                return format.parse(text);
                            } catch (ParseException ignored) {
                                // try the next pattern
                            }
                        }
                        throw new JsonParseException("Bad date " + text);
                    }
                })
                .registerTypeHierarchyAdapter(ImageUrl.class, new JsonSerializer<ImageUrl>() {
                    @Override
                    public JsonElement serialize(ImageUrl src, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject obj = new JsonObject();
                        obj.addProperty("small", src.getSmall());
                        obj.addProperty("medium", src.getMedium());
                        obj.addProperty("large", src.getLarge());
                        return obj;
                    }
                })
                .registerTypeAdapter(ImageUrl.class, new JsonDeserializer<ImageUrl>() {
                    @Override
                    public ImageUrl deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
                        JsonObject obj = json.getAsJsonObject();
                        ImageUrlImpl imageUrl = new ImageUrlImpl();
                        imageUrl.setSmall(string(obj, "small"));
                        imageUrl.setMedium(string(obj, "medium"));
                        imageUrl.setLarge(string(obj, "large"));
                        return imageUrl;
                    }
                })
                .create();
    }

    private static String string(JsonObject obj, String name) {
        JsonElement e = obj.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }
}
