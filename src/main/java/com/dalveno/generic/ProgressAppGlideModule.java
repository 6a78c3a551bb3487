/*
 * Routes every Glide URL download through an OkHttp client whose interceptor wraps the response
 * body, so reading the image reports running byte counts. The wrapped body's source adds each read
 * to a running total and hands it, keyed by the request URL, to a ProgressDispatcher. The
 * dispatcher finds the listener registered for that URL string, throttles by the listener's
 * granularity and posts the call to the main thread. Listeners and last-notified steps live in
 * static maps shared by all dispatchers under one class lock. Callers register before starting a
 * load; the listener is dropped when the download completes or unregisterProgressListener is
 * called.
 */
package com.dalveno.generic;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.AppGlideModule;

import java.io.IOException;
import java.io.InputStream;
import java.util.WeakHashMap;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

public class ProgressAppGlideModule extends AppGlideModule {

    /**
     * The key is compared with the request URL as OkHttp's HttpUrl prints it, so an equivalent URL
     * spelled differently never receives callbacks.
     */
    public static void registerProgressListener(String url, ProgressListener progressListener) {
        ProgressDispatcher.putListener(url, progressListener);
    }

    public static void unregisterProgressListener(String url) {
        ProgressDispatcher.removeListener(url);
    }


    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        super.registerComponents(context, glide, registry);

        final OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Interceptor.Chain chain) throws IOException {
                        Request request = chain.request();
                        Response response = chain.proceed(request);
                        // A dispatcher made per response gets only its own main-thread Handler;
                        // the listener lookup and throttling state are static and shared.
                        ProgressDispatcher progressDispatcher = new ProgressDispatcher();
                        return response.newBuilder()
                                .body(new ProgressResponseBody(request.url(), response.body(), progressDispatcher))
                                .build();
                    }
                }).build();

        // Replacing the GlideUrl-to-InputStream loader makes all network image loads use this
        // client and therefore the progress wrapper.
        registry.replace(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(client));
    }

    private static class ProgressDispatcher implements ProgressUpdateListener {
        /**
         * Keys are held weakly: an entry lasts only while the String object given at registration
         * is still reachable, while lookups match by equals.
         */
        private static final WeakHashMap<String, ProgressListener> listeners = new WeakHashMap<>();
        /**
         * Despite the name, this holds the last notified step per URL, that is the percentage
         * divided by the granularity.
         */
        private static final WeakHashMap<String, Long> contentLengths = new WeakHashMap<>();
        private final Handler handler;

        ProgressDispatcher() {
            this.handler = new Handler(Looper.getMainLooper());
        }

        static synchronized void putListener(String url, ProgressListener listener) {
            listeners.put(url, listener);
        }

        static synchronized void removeListener(String url) {
            listeners.remove(url);
            contentLengths.remove(url);
        }

        private boolean shouldNotify(String url, long bytesRead, long contentLength, float progressUpdateGranularity) {
            // The first read, the completing read and a granularity of 0 always notify. Otherwise,
            // for a 2000-byte body with granularity 2, reading 530 bytes gives 26.5% / 2 = step
            // 13. Reading 545 gives 13.6, also step 13, so it is skipped; 560 gives 14 and
            // notifies.
            if (progressUpdateGranularity == 0 || bytesRead == 0 || contentLength == bytesRead) {
                return true;
            }

            long percent = (long) ((100f * bytesRead / contentLength) / progressUpdateGranularity);
            // Locks the same Class monitor that the static synchronized put and remove methods
            // use.
            synchronized (ProgressDispatcher.class) {
                Long previousPercent = contentLengths.get(url);
                if (null != previousPercent) {
                    if (percent == previousPercent) {
                        return false;
                    }
                }
                contentLengths.put(url, percent);
            }
            return true;
        }

        @Override
        public void onProgress(HttpUrl url, final long bytesRead, final long contentLength) {
            final String URL = url.toString();
            final ProgressListener listener;
            synchronized (ProgressDispatcher.class) {
                listener = listeners.get(URL);
            }
            if (null == listener) {
                return;
            }
            // Once all bytes are in, the registration is removed, so a later load of the same URL
            // needs a new one; the captured listener still gets this last call. When the length is
            // unknown (-1), this already holds on the first read.
            if (contentLength <= bytesRead) {
                removeListener(URL);
            }

            if (shouldNotify(URL, bytesRead, contentLength, listener.getUpdateGranularity())) {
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
        void onProgress(HttpUrl url, long bytesRead, long expectedLength);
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
     * source() wraps the delegate once and caches it, so repeated calls share one stream and one
     * running total.
     */
    private static class ProgressResponseBody extends ResponseBody {

        private final HttpUrl key;
        private final ResponseBody delegate;
        private final ProgressUpdateListener listener;
        private BufferedSource cachedSource;

        ProgressResponseBody(HttpUrl key, ResponseBody delegate,
                             ProgressUpdateListener listener) {
            this.key = key;
            this.delegate = delegate;
            this.listener = listener;
        }

        @Override
        public MediaType contentType() {
            return delegate.contentType();
        }

        @Override
        public long contentLength() {
            return delegate.contentLength();
        }

        @Override
        public BufferedSource source() {
            if (null == cachedSource) {
                cachedSource = Okio.buffer(wrapSource(delegate.source()));
            }
            return cachedSource;
        }

        private Source wrapSource(Source source) {
            return new ForwardingSource(source) {
                long totalBytesRead = 0L;

                @Override
                public long read(Buffer sink, long byteCount) throws IOException {
                    long bytesRead = super.read(sink, byteCount);
                    long fullLength = delegate.contentLength();
                    if (bytesRead == -1) { // this source is exhausted
                        // At end of stream the total is set to the declared length, so the final
                        // call reports completion.
                        totalBytesRead = fullLength;
                    } else {
                        totalBytesRead += bytesRead;
                    }
                    // Runs on whatever thread reads the body, for every read including the
                    // end-of-stream one; the dispatcher moves delivery to the main thread.
                    listener.onProgress(key, totalBytesRead, fullLength);
                    return bytesRead;
                }
            };
        }
    }
}
