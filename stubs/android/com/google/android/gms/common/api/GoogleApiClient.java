// Stand-in for Play services' GoogleApiClient: connect() reports onConnected on the main thread
// when the device's system services serve every added API, else onConnectionFailed.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;
import java.util.List;

/**
 * A connection here succeeds when each added Api's system service exists on the device, not by
 * binding to Google Play services. Failure always reports API_UNAVAILABLE, and
 * onConnectionSuspended is never called.
 */
public class GoogleApiClient {

    public interface ConnectionCallbacks {
        void onConnected(android.os.Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    public static class Builder {
        private final Context context;
        private final List<Api> apis = new ArrayList<>();
        private final List<ConnectionCallbacks> callbacks = new ArrayList<>();
        private final List<OnConnectionFailedListener> failedListeners = new ArrayList<>();

        public Builder(Context context) {
            this.context = context;
        }

        public Builder addApi(Api api) {
            apis.add(api);
            return this;
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks listener) {
            callbacks.add(listener);
            return this;
        }

        public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
            failedListeners.add(listener);
            return this;
        }

        /**
         * An empty API list is accepted here, while Play services' build() throws. Calling
         * connect() on such a client then reports onConnectionFailed.
         */
        public GoogleApiClient build() {
            return new GoogleApiClient(this);
        }
    }

    private final Context context;
    private final List<Api> apis;
    private final List<ConnectionCallbacks> callbacks;
    private final List<OnConnectionFailedListener> failedListeners;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Runnable pendingConnect;
    private boolean connected;

    private GoogleApiClient(Builder builder) {
        this.context = builder.context.getApplicationContext() != null
                ? builder.context.getApplicationContext() : builder.context;
        this.apis = new ArrayList<>(builder.apis);
        this.callbacks = new ArrayList<>(builder.callbacks);
        this.failedListeners = new ArrayList<>(builder.failedListeners);
    }

    public Context getContext() {
        return context;
    }

    /** Does nothing while connected or connecting; the outcome arrives later on the main thread. */
    public void connect() {
        if (connected || pendingConnect != null) return;
        pendingConnect = () -> {
            pendingConnect = null;
            boolean served = !apis.isEmpty();
            for (Api api : apis) {
                if (context.getSystemService(api.systemService) == null) served = false;
            }
            if (served) {
                connected = true;
                for (ConnectionCallbacks callback : callbacks) callback.onConnected(null);
            } else {
                ConnectionResult result = new ConnectionResult(ConnectionResult.API_UNAVAILABLE);
                for (OnConnectionFailedListener listener : failedListeners) listener.onConnectionFailed(result);
            }
        };
        handler.post(pendingConnect);
    }

    /** Updates requested through this client stop once it is disconnected. */
    public void disconnect() {
        if (pendingConnect != null) handler.removeCallbacks(pendingConnect);
        pendingConnect = null;
        connected = false;
    }

    public boolean isConnected() {
        return connected;
    }
}
