// Stand-in for Play services' ResultCallback: receives a PendingResult's result on the main thread.
package com.google.android.gms.common.api;

public interface ResultCallback<R> {
    void onResult(R result);
}
