/*
 * Produces a downsampled, orientation-corrected copy of an image file in the app's private files
 * directory. It first measures the image without loading pixels, then chooses a power-of-two
 * sample size and decodes at that size. It rotates the result according to the EXIF orientation
 * tag and writes it as PNG or JPEG at quality 80 under the original file name. Any failure returns
 * null.
 */
package app.beacon;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.util.Log;

import androidx.exifinterface.media.ExifInterface;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class ImageCompressor {

    public static File compressImage(File currentFile, Context context) {
        Bitmap bitmap = null;
        boolean isFolderCreated = false;
        File myDir = null;
        try {
            BitmapFactory.Options o = new BitmapFactory.Options();
            // With inJustDecodeBounds set, only outWidth and outHeight are filled and no pixels
            // are allocated, so this first stream serves only to measure the image.
            o.inJustDecodeBounds = true;
            o.inSampleSize = 10;
            FileInputStream first = new FileInputStream(currentFile);
            BitmapFactory.decodeStream(first, null, o);
            first.close();
            // The new size we want to scale to
            final int REQUIRED_SIZE = 100;
            // Find the correct scale value. It should be the power of 2.
            int scale = 1;
            // Doubles scale while both halved dimensions stay at least 100. Example, 1000x800:
            // 500/400 gives 2, 250/200 gives 4, 125/100 gives 8, then 62 fails, so scale 8 decodes
            // about 125x100.
            while (o.outWidth / scale / 2 >= REQUIRED_SIZE && o.outHeight / scale / 2 >= REQUIRED_SIZE) {
                scale *= 2;
            }
            // Decode with inSampleSize
            BitmapFactory.Options scaledOptions = new BitmapFactory.Options();
            // The scale is already a power of two, so the decoder applies it as chosen.
            scaledOptions.inSampleSize = scale;
            FileInputStream second = new FileInputStream(currentFile);
            bitmap = BitmapFactory.decodeStream(second, null, scaledOptions);
            ExifInterface exif = new ExifInterface(currentFile.getAbsolutePath());
            // Only the 90, 180 and 270 degree tags cause a rotation. Mirrored, normal or undefined
            // orientations keep the bitmap as decoded.
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    bitmap = rotateBitmap(bitmap, 90);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    bitmap = rotateBitmap(bitmap, 180);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    bitmap = rotateBitmap(bitmap, 270);
                    break;
            }
            second.close();

            // Output always goes into one fixed subfolder. mkdir creates only that single level
            // under getFilesDir().
            String root = context.getFilesDir() + "/FolderName";
            myDir = new File(root);
            if (!myDir.exists()) {
                isFolderCreated = myDir.mkdir();
            } else {
                isFolderCreated = true;
            }

            if (isFolderCreated) {
                File photo = new File(new File(myDir.getAbsolutePath()), currentFile.getName());
                // An existing file with the same name is deleted first, so two inputs with equal
                // names from different folders overwrite each other here.
                if (photo.exists()) {
                    photo.delete();
                }

                FileOutputStream out = null;
                out = new FileOutputStream(photo);

                // The check matches only "png" or "PNG", so "Png" or any other extension is
                // written as JPEG under the original name. PNG ignores the quality value of 80.
                bitmap.compress(getFileExtension(currentFile.getName()).equals("png") || getFileExtension(currentFile.getName()).equals("PNG") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 80, out);
                out.close();

                Log.d("ImageFileSize", getFileSizeText(photo));
                return photo;
            }

        } catch (Exception e) {
        }
        // Reached when the folder cannot be created or any step throws. The exception is swallowed
        // and the caller sees only null.
        return null;
    }

    /**
     * Returns the text after the last dot, for example "photo.jpg" gives "jpg". A name with no dot
     * gives lastIndexOf -1, so the whole name is returned.
     */
    public static String getFileExtension(String fileName) {
        if (fileName == null) {
            return "";
        }
        return fileName.substring(fileName.lastIndexOf(".") + 1, fileName.length());
    }


    /**
     * Reports the size in 1024-byte kilobytes as an unrounded double, for example 2048 bytes gives
     * "2.0  kb".
     */
    private static String getFileSizeText(File file) {
        if (file == null) {
            return "0" + "  kb";
        }
        return (double) file.length() / 1024.0 + "  kb";
    }


    /**
     * Returns a new filtered bitmap rotated by angle degrees. The source bitmap is left as is and
     * not recycled here.
     */
    public static Bitmap rotateBitmap(Bitmap source, float angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }

}
