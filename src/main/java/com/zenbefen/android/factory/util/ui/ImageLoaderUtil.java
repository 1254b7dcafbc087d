/*
 * Downloads images over HTTP on a pool of three threads and posts each decoded bitmap to the main
 * thread, where it is set on the ImageView or handed to a listener. A view's tag holds the URL it
 * last asked for, and a result is shown only while the tag still matches. A newer request or
 * cancel therefore makes an older result drop. Overloads that take sizes accept them but load the
 * full image, and nothing is cached, so each call downloads again.
 */
package com.zenbefen.android.factory.util.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.text.TextUtils;
import android.widget.ImageView;

import com.zenbefen.android.inter.LoadingImageListener;
import com.zenbefen.android.factory.R;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads images from URLs into ImageViews on a background thread. A view that is handed a new URL
 * before the old one arrives shows only the new one.
 */
public class ImageLoaderUtil {

    /**
     * At most three downloads run at once; further requests wait in the pool's queue.
     */
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3);
    /**
     * Results are posted here because views may only be changed on the main thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** Placeholders shown until an image arrives. */
    public static final int loading_400 = R.drawable.loading_400;
    public static final int loading_50 = R.drawable.loading_50;

    /**
     * Width and height are not used, and the view keeps what it showed until the image arrives.
     */
    public static void loadingImg(Context context, String url, ImageView imageView, int width, int height) {
        load(url, imageView, 0);
    }

    public static void loadingImg(Context context, String url, ImageView imageView) {
        load(url, imageView, 0);
    }

    /** Shows the placeholder until the image arrives. */
    public static void loadingImg(Context context, String url, ImageView imageView, int placeholder) {
        // The placeholder shows at once, and it stays when the URL is empty, because load then
        // returns without a request.
        imageView.setImageResource(placeholder);
        load(url, imageView, 0);
    }

    public static void loadingImg(Context context, String url, ImageView imageView, int placeholder, int width, int height) {
        loadingImg(context, url, imageView, placeholder);
    }

    /** What loadingImg(context, imageView, loadMap, listener) loads: the url, its placeholder and sizes. */
    public static Map<String, Object> setImageLoadMap(String url, int placeholder, int width, int height, int imageWidth, int imageHeight) {
        // Only url and placeholder are kept; the sizes are dropped.
        Map<String, Object> map = new HashMap<>();
        map.put("url", url);
        map.put("placeholder", placeholder);
        return map;
    }

    /** Loads what setImageLoadMap gave (the listener is not used here). */
    public static void loadingImg(Context context, ImageView imageView, Map<String, Object> loadMap, LoadingImageListener listener) {
        // Unboxing the placeholder throws if the map lacks it, so the map must come from
        // setImageLoadMap.
        loadingImg(context, (String) loadMap.get("url"), imageView, (Integer) loadMap.get("placeholder"));
    }

    /** An animated PNG; shown here as its first frame. */
    public static void loadingApngImage(Context context, ImageView imageView, int resId) {
        imageView.setImageResource(resId);
    }

    /** With corners rounded to radius pixels. */
    public static void loadingCircleImage(Context context, String url, ImageView imageView, int width, int height, int radius, int placeholder) {
        imageView.setImageResource(placeholder);
        load(url, imageView, radius);
    }

    /** Drops the load still pending for the view, if any. */
    public static void cancel(ImageView imageView) {
        // Clearing the tag makes the tag check of the pending result fail, so that result is
        // dropped when it arrives; the download itself still runs.
        imageView.setTag(null);
    }

    private static void load(final String url, final ImageView imageView, final int radius) {
        // The tag is set before the empty check, so an empty URL also cancels an earlier pending
        // load for this view.
        imageView.setTag(url);
        if (TextUtils.isEmpty(url)) {
            return;
        }
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = download(url);
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        // For example, a recycled row asks for A and then B; if A arrives last,
                        // the tag is B and A is dropped. A failed download gives null and leaves
                        // the placeholder.
                        if (bitmap != null && url.equals(imageView.getTag())) {
                            // The radius is in pixels; 0 gives a plain, unrounded bitmap.
                            if (radius > 0) {
                                RoundedBitmapDrawable rounded = RoundedBitmapDrawableFactory.create(imageView.getResources(), bitmap);
                                rounded.setCornerRadius(radius);
                                imageView.setImageDrawable(rounded);
                            } else {
                                imageView.setImageBitmap(bitmap);
                            }
                        }
                    }
                });
            }
        });
    }

    /** Hands the listener the image as a Bitmap, on the main thread. */
    public static void loadingImg(Context context, final String url, final LoadingImageListener listener) {
        // There is no tag check here, so each call gets exactly one callback, either the bitmap or
        // a failure.
        EXECUTOR.execute(() -> {
            final Bitmap bitmap = download(url);
            MAIN.post(() -> {
                if (bitmap != null) {
                    listener.onResourceReady(bitmap);
                } else {
                    listener.onLoadFailed();
                }
            });
        });
    }

    public static void loadingImgWithOutAnim(Context context, String url, ImageView imageView, int placeholder, int width, int height) {
        loadingImg(context, url, imageView, placeholder, width, height);
    }

    private static Bitmap download(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // These timeouts free a pool thread from a stalled server, and the load then counts as
            // a failure.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(15000);
            try {
                InputStream in = connection.getInputStream();
                // decodeStream gives null for data it can't decode; any exception, such as an HTTP
                // error status, also gives null.
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                in.close();
                return bitmap;
            } finally {
                // Disconnecting in finally releases the connection even when reading or decoding
                // throws.
                connection.disconnect();
            }
        } catch (Exception e) {
            return null;
        }
    }
}
