package app.base;

/**
 * Receives results, told apart by the request code they carry.
 */
public interface ResultCallback2 {
    void onResult2(Result result);
}
