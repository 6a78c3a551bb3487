package com.dalveno.generic;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bumptech.glide.j_2;

import java.io.InputStream;
import java.util.WeakHashMap;

import m7.g_2;

import ma.f_2;
import ma.h_2;
import ma.k_2;
import ma.p_2;

import y9.b0_2;
import y9.d0_2;
import y9.f0_2;
import y9.g0_2;
import y9.x_2;
import y9.y_2;
import y9.z_2;

/**
 * Glide module that routes image loads through an HTTP client whose responses report download
 * progress to listeners registered by URL.
 */
public class ProgressAppGlideModule extends v7.a_2 {

    public static void registerProgressListener(String url, ProgressListener progressListener) {
        ProgressDispatcher.putListener(url, progressListener);
    }

    public static void unregisterProgressListener(String url) {
        ProgressDispatcher.removeListener(url);
    }


    @Override
    public void a(Context context, com.bumptech.glide.c_2 glide, j_2 registry) {
        super.a(context, glide, registry);

        // The interceptor wraps every response body, so progress is counted while Glide reads the
        // stream, not when the headers arrive.
        final b0_2 client = new b0_2.a_2()
                .b(new y_2() {
                    @Override
                    public f0_2 a(y_2.a_2 chain) {
                        d0_2 request = chain.a();
                        f0_2 response = chain.b(request);
                        // A new dispatcher is created per response, but the listeners and
                        // last-percent maps are static and shared by all of them.
                        ProgressDispatcher progressDispatcher = new ProgressDispatcher();
                        return response.l0()
                                .b(new ProgressResponseBody(request.k(), response.a(), progressDispatcher))
                                .c();
                    }
                }).c();

        registry.r(g_2.class, InputStream.class, new com.bumptech.glide.integration.okhttp3.b_2.a_2(client));
    }

    private static class ProgressDispatcher implements ProgressUpdateListener {
        /**
         * Keys are URL strings and entries are weak. A listener may vanish once nothing else holds
         * that same string instance.
         */
        private static final WeakHashMap<String, ProgressListener> listeners = new WeakHashMap<>();
        private static final WeakHashMap<String, Long> contentLengths = new WeakHashMap<>();
        private final Handler handler;

        ProgressDispatcher() {
            this.handler = new Handler(Looper.getMainLooper());
        }

        static void putListener(String url, ProgressListener listener) {
            listeners.put(url, listener);
        }

        static void removeListener(String url) {
            listeners.remove(url);
            contentLengths.remove(url);
        }

        /**
         * Rounds progress down to granularity-sized steps and only reports when the step changes.
         * Example: granularity 2 with 37 of 100 bytes read gives step 18.
         */
        private boolean shouldNotify(String url, long bytesRead, long contentLength, float progressUpdateGranularity) {
            // Zero granularity, the first read and the final byte always notify.
            if (progressUpdateGranularity == 0 || bytesRead == 0 || contentLength == bytesRead) {
                return true;
            }

            long percent = (long) ((100f * bytesRead / contentLength) / progressUpdateGranularity);
            Long previousPercent = contentLengths.get(url);
            if (null != previousPercent) {
                if (percent == previousPercent) {
                    return false;
                }
            }
            contentLengths.put(url, percent);
            return true;
        }

        @Override
        public void onProgress(x_2 url, final long bytesRead, final long contentLength) {
            final String URL = url.toString();
            final ProgressListener listener = listeners.get(URL);
            if (null == listener) {
                return;
            }
            // A completed or over-read download drops its listener here, but the already fetched
            // listener still gets this final callback.
            if (contentLength <= bytesRead) {
                removeListener(URL);
            }

            if (shouldNotify(URL, bytesRead, contentLength, listener.getUpdateGranularity())) {
                // Listeners are always called on the main thread.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onProgress(bytesRead, contentLength);
                    }
                });
            }
        }
    }

    private interface ProgressUpdateListener {
        void onProgress(x_2 url, long bytesRead, long expectedLength);
    }

    public interface ProgressListener {
        // Call back on UI thread.
        void onProgress(long bytesRead, long expectedLength);

        // Return a percent difference between progress callbacks.
        // 0f will result in a callback for every byte read.
        // 2f will result in a call back when percent is 0, 2, 4, ... , 100.
        float getUpdateGranularity();
    }

    /**
     * Response body that forwards type and length to the wrapped body and counts bytes as they are
     * read.
     */
    private static class ProgressResponseBody extends g0_2 {

        private final x_2 key;
        private final g0_2 delegate;
        private final ProgressUpdateListener listener;
        private h_2 cachedSource;

        ProgressResponseBody(x_2 key, g0_2 delegate,
                             ProgressUpdateListener listener) {
            this.key = key;
            this.delegate = delegate;
            this.listener = listener;
        }

        @Override
        public z_2 O() {
            return delegate.O();
        }

        @Override
        public long M() {
            return delegate.M();
        }

        @Override
        public h_2 Y() {
            // The source is wrapped once, so repeated calls share one byte counter.
            if (null == cachedSource) {
                cachedSource = p_2.d(wrapSource(delegate.Y()));
            }
            return cachedSource;
        }

        private ma.b0_2 wrapSource(ma.b0_2 source) {
            return new k_2(source) {
                long totalBytesRead = 0L;

                @Override
                public long x(f_2 sink, long byteCount) {
                    long bytesRead = super.x(sink, byteCount);
                    long fullLength = delegate.M();
                    // At end of stream the total is set to the declared length, so the last
                    // callback reports completion even if fewer bytes were counted. If the length
                    // is unknown, that value is -1.
                    if (bytesRead == -1) { // this source is exhausted
                        totalBytesRead = fullLength;
                    } else {
                        totalBytesRead += bytesRead;
                    }
                    listener.onProgress(key, totalBytesRead, fullLength);
                    return bytesRead;
                }
            };
        }
    }
}
