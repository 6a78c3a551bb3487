/*
 * Receives the outcome of a permission request: granted or denied.
 */
package app.beacon;

public interface PermissionCallback {
    void onGranted();

    void onDenied();
}
