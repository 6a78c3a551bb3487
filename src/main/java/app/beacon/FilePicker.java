/*
 * Lets the user pick one file, or several files or images, through the system content picker, and
 * turns each chosen content URI into a private copy in the app's files directory. A pick method
 * stores its listener and starts an ACTION_GET_CONTENT request. The hosting screen then passes the
 * result intent to handleSingleResult or handleMultipleResult. Those collect the URIs, copy each
 * one through copy and displayName, and hand the resulting records to the stored listener. Each
 * pick call replaces the listener of its kind, so only the latest single or multiple listener is
 * notified.
 */
package app.beacon;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import androidx.fragment.app.Fragment;

import app.model.DetailRecord;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Picks one file (request 951) or several files or images (request 952). The screen forwards the
 * matching onActivityResult to handleSingleResult / handleMultipleResult; each picked file is
 * copied into the app's files and described by a DetailRecord (title = name, subtitle = local
 * path, description = MIME type).
 */
public class FilePicker {

    public static final int REQUEST_SINGLE = 951;
    public static final int REQUEST_MULTIPLE = 952;

    private final Context context;
    private final Fragment fragment;
    /**
     * Set by the constructor and replaced by pickFileWithCallback; handleSingleResult reports only
     * to the current value.
     */
    private AttachmentListener singleListener;
    /**
     * Stays null until pickMultipleFilesWithCallback or pickImagesWithCallback runs; while null,
     * handleMultipleResult copies files but reports them to no one.
     */
    private MenuCallback multipleListener;

    public FilePicker(Context context, Fragment fragment, AttachmentListener listener) {
        this.context = context;
        this.fragment = fragment;
        this.singleListener = listener;
    }

    /** The id at the end of an uploaded file's URL (".../123"); null when there is none. */
    public static Long parseIdFromUrl(String url) {
        if (url == null) {
            return null;
        }
        // Takes the text after the last slash, or the whole string when there is no slash (-1 + 1
        // = 0). For ".../files/123" this is "123", giving 123; a trailing slash leaves "" and a
        // non-numeric tail such as "abc" both end in null.
        String last = url.substring(url.lastIndexOf('/') + 1);
        try {
            return Long.valueOf(last.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public void pickFileWithCallback(AttachmentListener listener) {
        singleListener = listener;
        start(intent("*/*", false), REQUEST_SINGLE);
    }

    public void pickMultipleFilesWithCallback(MenuCallback listener) {
        multipleListener = listener;
        start(intent("*/*", true), REQUEST_MULTIPLE);
    }

    public void pickImagesWithCallback(MenuCallback listener) {
        multipleListener = listener;
        // Images still use REQUEST_MULTIPLE, so their result must go through handleMultipleResult.
        start(intent("image/*", true), REQUEST_MULTIPLE);
    }

    public void handleSingleResult(Intent data) {
        // A cancelled pick (null intent), a missing URI or a failed copy all end without calling
        // the listener.
        Uri uri = data != null ? data.getData() : null;
        DetailRecord record = uri != null ? copy(uri) : null;
        if (record != null && singleListener != null) {
            singleListener.onAttachment(record);
        }
    }

    public void handleMultipleResult(Intent data) {
        if (data == null) {
            return;
        }
        List<Uri> uris = new ArrayList<>();
        // The picker returns several choices in ClipData, while a single choice may come back only
        // in getData. When ClipData is present, getData is ignored.
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        List<DetailRecord> records = new ArrayList<>();
        // Failed copies are dropped, so the list can be shorter than the selection.
        for (Uri uri : uris) {
            DetailRecord record = copy(uri);
            if (record != null) {
                records.add(record);
            }
        }
        // The listener is called even with an empty list when every copy failed; only a null
        // intent skips it.
        if (multipleListener != null) {
            multipleListener.onMenuLoaded(records);
        }
    }

    private Intent intent(String type, boolean multiple) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType(type);
        // CATEGORY_OPENABLE limits results to URIs that can be opened as streams, which copy
        // relies on.
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, multiple);
        return intent;
    }

    private void start(Intent intent, int requestCode) {
        // The fragment is preferred so the result reaches its onActivityResult. With no fragment
        // and a context that is not an Activity, nothing is started.
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        } else if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        }
    }

    private DetailRecord copy(Uri uri) {
        String name = displayName(uri);
        // The millisecond prefix keeps two picks of the same name apart; for example, "report.pdf"
        // picked at 12345 ms becomes "12345_report.pdf".
        File file = new File(context.getFilesDir(), System.currentTimeMillis() + "_" + name);
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            // openInputStream may return null; the pick then yields no record.
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int read;
            // Copies in 8 KB chunks, writing only the bytes each read returned, until read signals
            // end of stream with -1.
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (IOException | SecurityException e) {
            e.printStackTrace();
            return null;
        }
        DetailRecord record = new DetailRecord();
        record.setTitle(name);
        record.setSubtitle(file.getAbsolutePath());
        // getType can return null, and the description is then null.
        record.setDescription(context.getContentResolver().getType(uri));
        return record;
    }

    private String displayName(Uri uri) {
        // Asks the provider for DISPLAY_NAME only and reads the first row. A NULL value, or a
        // failing query, falls through to the path fallback.
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && !cursor.isNull(0)) {
                return cursor.getString(0);
            }
        } catch (RuntimeException e) {
            // no name from the provider: fall back to the last path segment
        }
        String last = uri.getLastPathSegment();
        // getLastPathSegment decodes the segment, so it can still contain '/'; only the part after
        // the last one is kept. For example, "primary:Download/a.txt" gives "a.txt". With no
        // segment the name is "file".
        return last != null ? last.substring(last.lastIndexOf('/') + 1) : "file";
    }
}
