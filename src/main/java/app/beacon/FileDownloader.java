package app.beacon;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Opens an attachment with whatever app views it: a URL as it is, a local file through the
 * app's file provider. Nothing happens when no app can open it.
 */
public class FileDownloader {

    /**
     * Must equal the authority of this app's declared FileProvider. getUriForFile throws for a
     * file outside that provider's paths.
     */
    private static final String AUTHORITY = "com.dalveno.seliconPlus.beacon2.provider";

    public static void download(Context context, String location) {
        if (context == null || location == null || location.trim().isEmpty()) {
            return;
        }
        Uri uri;
        String type = null;
        File file = new File(location);
        // An existing local file is shared as a content URI through the provider. Anything else,
        // such as an http link, is parsed as a URI unchanged.
        if (file.isFile()) {
            uri = FileProvider.getUriForFile(context, AUTHORITY, file);
            String extension = MimeTypeMap.getFileExtensionFromUrl(file.getName());
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        } else {
            uri = Uri.parse(location);
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (type != null) {
            intent.setDataAndType(uri, type);
        } else {
            intent.setData(uri);
        }
        // The read grant lets the viewer open the content URI. NEW_TASK is needed when the context
        // is not an activity.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
