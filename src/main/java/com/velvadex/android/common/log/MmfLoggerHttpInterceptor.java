package com.velvadex.android.common.log;

import com.velvadex.android.common.MmfLogger;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Writes each HTTP call to the app log: method, URL, status and time taken, or the transport failure.
 */
public class MmfLoggerHttpInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        long start = System.nanoTime();
        try {
            Response response = chain.proceed(request);
            long tookMs = (System.nanoTime() - start) / 1000000L;
            MmfLogger.debug("HTTP " + request.method() + " " + request.url() + " -> " + response.code() + " (" + tookMs + " ms)");
            return response;
        } catch (IOException e) {
            MmfLogger.warn("HTTP " + request.method() + " " + request.url() + " failed. " + e);
            throw e;
        }
    }
}
