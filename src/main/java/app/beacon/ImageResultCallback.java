/*
 * Callback delivering either a decoded bitmap or an image's id, name and path.
 */
package app.beacon;

import android.graphics.Bitmap;

public interface ImageResultCallback {
    void onImageReady(Bitmap bitmap);
    void onDataReady(String id, String name, String filePath);
}
