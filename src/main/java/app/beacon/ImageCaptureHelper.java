/*
 * Every public entry point funnels into a few routines: openCamera or openGallery launch a picker,
 * and handleCameraResult or handleGalleryResult run when the result comes back, both ending in
 * deliver. deliver and showImage are the only writers of bitmap, imagePath and fileName, which the
 * getters read afterwards. The camera file's path goes into preferences before launch, so a helper
 * built after the screen is recreated can still find the photo. position is only stored for the
 * screen to read back.
 */
package app.beacon;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Base64;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import app.util.DateUtils;
import app.util.PreferenceUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Takes a photo with the camera (request 901) or picks one from the gallery (request 902).
 * The screen forwards the matching onActivityResult to handleCameraResult / handleGalleryResult;
 * the image is then copied into the app's files, downsampled (ImageCompressor) and handed to the
 * callback: onImageReady(bitmap), then onDataReady(base64 JPEG, file name, file path).
 */
public class ImageCaptureHelper {

    public static final int REQUEST_CAMERA = 901;
    public static final int REQUEST_GALLERY = 902;
    /**
     * Preference key holding the last camera file's absolute path; each openCamera overwrites it,
     * and nothing here clears it.
     */
    private static final String CAPTURE_PATH = "PREF_IMAGE_CAPTURE_PATH";
    /**
     * Must match the FileProvider authority the app declares, or getUriForFile throws.
     */
    private static final String AUTHORITY = "com.dalveno.seliconPlus.beacon2.provider";

    private final Context context;
    private final Fragment fragment;
    /**
     * Not final, because the capture and pick variants that take a callback replace it for this
     * and every later result.
     */
    private ImageResultCallback callback;
    /**
     * Null in a helper built after recreation until handleCameraResult restores it from
     * preferences.
     */
    private File captureFile;
    private Bitmap bitmap;
    private String imagePath;
    private String fileName;
    private int position;

    public ImageCaptureHelper(Context context, Fragment fragment, ImageResultCallback callback) {
        this.context = context;
        this.fragment = fragment;
        this.callback = callback;
    }

    /** For an activity: the context is the activity that receives the result. */
    public ImageCaptureHelper(Context context, ImageResultCallback callback) {
        this(context, null, callback);
    }

    public static boolean isRemotePath(String path) {
        return path != null && (path.startsWith("http://") || path.startsWith("https://"));
    }

    public void openCamera() {
        try {
            // Falls back to internal storage when external storage is unavailable and
            // getExternalFilesDir returns null.
            File dir = context.getExternalFilesDir(null) != null ? context.getExternalFilesDir(null) : context.getFilesDir();
            // createTempFile inserts its own random digits between prefix and suffix, so two
            // captures made in the same moment still get distinct files.
            captureFile = File.createTempFile("IMG_" + DateUtils.formatNowForFileName(), ".jpg", dir);
            // kept, so a helper made after the screen was rebuilt still finds the photo
            PreferenceUtils.putString(context, CAPTURE_PATH, captureFile.getAbsolutePath());
        } catch (IOException e) {
            e.printStackTrace();
            // On failure nothing is launched and the callback hears nothing.
            return;
        }
        Uri uri = FileProvider.getUriForFile(context, AUTHORITY, captureFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // The grants let the camera app write into the provider URI it was handed.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        start(intent, REQUEST_CAMERA);
    }

    public void openGallery() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        start(intent, REQUEST_GALLERY);
    }

    /** Camera result: the photo is in the file the camera was given. */
    public void handleCameraResult() {
        // The in-memory file wins; the saved path is consulted only when this helper never opened
        // the camera itself.
        if (captureFile == null) {
            String path = PreferenceUtils.getString(context, CAPTURE_PATH, null);
            captureFile = path != null ? new File(path) : null;
        }
        // createTempFile leaves an empty file, so a length of 0 means nothing was written into it,
        // and nothing is delivered.
        if (captureFile != null && captureFile.length() > 0) {
            deliver(captureFile);
        }
    }

    /** Gallery result: the picked image is copied into the app's files first. */
    public void handleGalleryResult(Intent data) {
        // A null intent, or one without a URI, returns without any callback.
        Uri uri = data != null ? data.getData() : null;
        if (uri == null) {
            return;
        }
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            if (in == null) {
                return;
            }
            // The copy always gets a .jpg name in internal files, whatever the picked image's
            // format, and the source URI is not kept.
            File file = new File(context.getFilesDir(), "IMG_" + DateUtils.formatNowForFileName() + ".jpg");
            try (OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            }
            deliver(file);
        } catch (IOException | SecurityException e) {
            e.printStackTrace();
        }
    }

    /** Shows an image already on the device: its bitmap goes to onImageReady only. */
    public void showImage(String path) {
        Bitmap decoded = path != null ? BitmapFactory.decodeFile(path) : null;
        if (decoded == null) {
            return;
        }
        bitmap = decoded;
        imagePath = path;
        // Unlike deliver, no base64 data is produced here, so onDataReady isn't called for an
        // image shown this way.
        fileName = new File(path).getName();
        if (callback != null) {
            callback.onImageReady(decoded);
        }
    }

    private void deliver(File file) {
        File compressed = ImageCompressor.compressImage(file, context);
        // When ImageCompressor returns null, the uncompressed file is used instead.
        File result = compressed != null ? compressed : file;
        Bitmap decoded = BitmapFactory.decodeFile(result.getAbsolutePath());
        // An undecodable file leaves the previous bitmap, path and name untouched and sends no
        // callbacks.
        if (decoded == null) {
            return;
        }
        bitmap = decoded;
        imagePath = result.getAbsolutePath();
        fileName = result.getName();
        if (callback != null) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            // The base64 is built from the decoded bitmap re-encoded at JPEG quality 90, not from
            // the file's bytes, so its size can differ from the file at imagePath.
            decoded.compress(Bitmap.CompressFormat.JPEG, 90, bytes);
            callback.onImageReady(decoded);
            callback.onDataReady(Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP), fileName, imagePath);
        }
    }

    private void start(Intent intent, int requestCode) {
        // A fragment receives the result when one was given; otherwise only an Activity context
        // can launch, and any other context launches nothing.
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        } else if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        }
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public String getImagePath() {
        return imagePath;
    }

    public String getFileName() {
        return fileName;
    }

    /** Which of the screen's image slots the next image is for. */
    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    // The screens call the same steps under other names.

    public void captureImage() { openCamera(); }

    public void capture() { openCamera(); }

    public void launch() { openCamera(); }

    public void launchCamera() { openCamera(); }

    public void startCamera() { openCamera(); }

    public void startCapture() { openCamera(); }

    public void capture(ImageResultCallback callback) { this.callback = callback; openCamera(); }

    public void captureImage(ImageResultCallback callback) { capture(callback); }

    public void pickFromCamera(ImageResultCallback callback) { capture(callback); }

    public void pickImage() { openGallery(); }

    public void browse() { openGallery(); }

    public void launchGallery() { openGallery(); }

    public void startGallery() { openGallery(); }

    public void pickFromGallery(ImageResultCallback callback) { this.callback = callback; openGallery(); }

    public void handleResult() { handleCameraResult(); }

    public void onCameraResult() { handleCameraResult(); }

    public void onCaptureResult() { handleCameraResult(); }

    public void onGalleryResult(Intent data) { handleGalleryResult(data); }

    public void onPickResult(Intent data) { handleGalleryResult(data); }

    public void onBrowseResult(Intent data) { handleGalleryResult(data); }
}
