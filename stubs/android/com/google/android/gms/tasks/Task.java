// Stand-in for Play services' Task: a completed result or error; listeners are called on the main
// thread, an activity's listeners only while that activity is alive.
package com.google.android.gms.tasks;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class Task<T> {
    private final T result;
    private final Exception exception;

    public Task(T result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    public Task<T> addOnCompleteListener(OnCompleteListener<T> listener) {
        post(() -> listener.onComplete(this));
        return this;
    }

    public Task<T> addOnSuccessListener(Activity activity, OnSuccessListener<? super T> listener) {
        if (exception == null) {
            post(() -> {
                if (!activity.isDestroyed()) listener.onSuccess(result);
            });
        }
        return this;
    }

    /** Throws the task's error when it is of the given type. */
    public <X extends Throwable> T getResult(Class<X> exceptionType) throws X {
        if (exception == null) return result;
        if (exceptionType.isInstance(exception)) throw exceptionType.cast(exception);
        // Play services throws RuntimeExecutionException here; this stub throws
        // IllegalStateException.
        throw new IllegalStateException(exception);
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
