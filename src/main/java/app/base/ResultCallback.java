/*
 * Single-method interface, so a lambda can serve as a callback.
 */
package app.base;

/**
 * Receives results, told apart by the request code they carry.
 */
public interface ResultCallback {
    void onResult(Result result);
}
