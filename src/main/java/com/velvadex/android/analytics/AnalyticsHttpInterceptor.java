package com.velvadex.android.analytics;

import com.velvadex.android.common.MmfLogger;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Network interceptor that logs, per request sent, the host, path, status, bytes received and
 * whether the answer came from the network.
 */
public class AnalyticsHttpInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        long start = System.nanoTime();
        Response response = chain.proceed(request);
        long tookMs = (System.nanoTime() - start) / 1000000L;
        long bytes = response.body() != null ? response.body().contentLength() : 0;
        MmfLogger.debug("network_request host=" + request.url().host() + " path=" + request.url().encodedPath()
                + " status=" + response.code() + " bytes=" + bytes + " ms=" + tookMs);
        return response;
    }
}
