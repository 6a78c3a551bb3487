// Stand-in for Play services' ConnectionResult: the outcome GoogleApiClient hands to
// onConnectionFailed here, with its error code.
package com.google.android.gms.common;

public class ConnectionResult {
    /** No system service can serve one of the client's APIs. */
    public static final int API_UNAVAILABLE = 16;

    private final int errorCode;

    public ConnectionResult(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
