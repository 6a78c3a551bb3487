// Stand-in for Firebase Analytics (com.google.firebase:firebase-analytics, served by Google's repository,
// not Maven Central): keeps the events the app logs in memory and writes them to the log; it sends nothing.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public final class FirebaseAnalytics {
    private static final String TAG = "FirebaseAnalytics";
    private static FirebaseAnalytics instance;

    private final List<Bundle> events = new ArrayList<>();

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    /** Records an event: its name under "event" plus its parameters. */
    public void logEvent(String name, Bundle params) {
        // Every name is kept here; Firebase drops events with invalid names, such as names over 40
        // characters.
        Bundle event = params == null ? new Bundle() : new Bundle(params);
        event.putString("event", name);
        synchronized (events) {
            events.add(event);
        }
        Log.i(TAG, "event " + name + " " + event);
    }

    public static class Event {
        public static final String SCREEN_VIEW = "screen_view";

        private Event() {
        }
    }

    public static class Param {
        public static final String SCREEN_CLASS = "screen_class";

        private Param() {
        }
    }
}
