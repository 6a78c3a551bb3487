/*
 * Launches the image viewer screen and passes the image location under the "IMAGE_PATH_KEY" extra.
 * openImage forwards the path unchanged, while openImageFile prefixes the local path with "file:".
 */
package app.beacon;

import android.content.Context;
import android.content.Intent;

import com.dalveno.generic.ui.imageViewer.ImageViewerActivity;

public class ImageViewerIntents {

  public static void openImage(Context context, String imagePath) {
    Intent intent = new Intent(context, ImageViewerActivity.class);
    intent.putExtra("IMAGE_PATH_KEY", imagePath);
    context.startActivity(intent);
  }

  public static void openImageFile(Context context, String localPath) {
    Intent intent = new Intent(context, ImageViewerActivity.class);
    intent.putExtra("IMAGE_PATH_KEY", "file:" + localPath);
    context.startActivity(intent);
  }
}
