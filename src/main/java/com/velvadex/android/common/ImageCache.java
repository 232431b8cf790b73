/*
 * Fetches bitmaps over HTTP on a shared pool of three threads and keeps them in an LRU memory
 * cache keyed by URL and capped by byte size. load tags the view with its URL and shows a cached
 * bitmap at once or a placeholder. Otherwise a background download fills the cache and posts the
 * bitmap to the main thread, where it is shown only if the view's tag still holds that URL. A
 * blocking variant returns a scaled copy.
 */
package com.velvadex.android.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.util.LruCache;
import android.widget.ImageView;

import com.velvadex.android.ui.view.BaseViewHolder;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.Executors;

/**
 * Loads images from URLs into image views through a memory cache of bitmaps. A view shows its
 * placeholder until its image arrives; a view reused for another URL meanwhile keeps the newer one.
 */
public class ImageCache implements BaseViewHolder.ImageLoader {
    /**
     * The limit counts bitmap bytes through sizeOf below; 8 MiB holds, for example, two 1024 x
     * 1024 ARGB_8888 bitmaps of 4 MiB each.
     */
    private static final int MAX_CACHE_BYTES = 8 * 1024 * 1024;
    /**
     * Static, so every ImageCache instance shares these three download threads.
     */
    private static final ExecutorService LOADER = Executors.newFixedThreadPool(3);

    private final Context context;
    private final Handler uiHandler = new Handler(Looper.getMainLooper());
    private final LruCache<String, Bitmap> memoryCache = new LruCache<String, Bitmap>(MAX_CACHE_BYTES) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };

    public ImageCache(Context context) {
        this.context = context;
    }

    @Override
    public ImageCache getCache() {
        return this;
    }

    public void loadImage(ImageView imageView, int resource) {
        // Clearing the tag stops a download still pending for an earlier URL from replacing this
        // resource when it arrives.
        imageView.setTag(null);
        imageView.setImageResource(resource);
    }

    public void loadImage(ImageView imageView, String url) {
        load(imageView, url, 0, false);
    }

    public void loadImage(ImageView imageView, String url, int placeholderResource) {
        load(imageView, url, placeholderResource, false);
    }

    public void loadRoundImage(ImageView imageView, String url) {
        load(imageView, url, 0, true);
    }

    /**
     * Waits for the image (not on the main thread), scaled to the size, from memory when cached.
     *
     * @throws IOException if the image could not be downloaded or decoded
     */
    public Bitmap loadImage(final String url, int width, int height)
            throws InterruptedException, ExecutionException, IOException {
        Bitmap bitmap = memoryCache.get(url);
        if (bitmap == null) {
            Future<Bitmap> future = LOADER.submit(new Callable<Bitmap>() {
                @Override
                public Bitmap call() {
                    return download(url);
                }
            });
            // Blocks until the download ends; download returns null on any HTTP or decode failure,
            // which is turned into the IOException here.
            bitmap = future.get();
            if (bitmap == null) {
                throw new IOException("Could not load image " + url);
            }
            memoryCache.put(url, bitmap);
        }
        // The cache keeps the full-size bitmap, so each call scales from it anew.
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    private void load(final ImageView imageView, final String url, int placeholderResource, final boolean round) {
        // The tag is set before any early return, so a download started for this view's previous
        // URL sees a mismatch and is dropped.
        imageView.setTag(url);
        if (url == null || url.length() == 0) {
            if (placeholderResource != 0) {
                imageView.setImageResource(placeholderResource);
            }
            return;
        }
        Bitmap cached = memoryCache.get(url);
        if (cached != null) {
            show(imageView, cached, round);
            return;
        }
        // The placeholder stays if the download fails, because the failure path posts nothing.
        if (placeholderResource != 0) {
            imageView.setImageResource(placeholderResource);
        }
        LOADER.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = download(url);
                if (bitmap == null) {
                    return;
                }
                memoryCache.put(url, bitmap);
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The view may have been rebound to another URL, or to a resource, during
                        // the download. Comparing with the current tag drops stale results, and a
                        // null tag never matches.
                        if (url.equals(imageView.getTag())) {
                            show(imageView, bitmap, round);
                        }
                    }
                });
            }
        });
    }

    private void show(ImageView imageView, Bitmap bitmap, boolean round) {
        if (round) {
            RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(context.getResources(), bitmap);
            drawable.setCircular(true);
            imageView.setImageDrawable(drawable);
        } else {
            imageView.setImageBitmap(bitmap);
        }
    }

    private Bitmap download(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Both waits are capped at 20 seconds; after that the call throws and is logged below
            // as a failure.
            connection.setConnectTimeout(20000);
            connection.setReadTimeout(20000);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                MmfLogger.warn("ImageCache could not load " + url + ": HTTP " + connection.getResponseCode());
                return null;
            }
            InputStream in = connection.getInputStream();
            try {
                // decodeStream returns null for data it cannot decode, and callers treat that like
                // a failed download.
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            // Any exception, including a malformed URL or a timeout, ends as a logged warning and
            // a null result and does not reach the worker thread.
            MmfLogger.warn("ImageCache could not load " + url, e);
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
