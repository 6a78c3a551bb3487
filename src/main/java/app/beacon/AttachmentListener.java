package app.beacon;

import app.model.DetailRecord;

/**
 * Receives a picked file: title = file name, subtitle = local path, description = MIME type.
 */
public interface AttachmentListener {
    /**
     * The subtitle is a local path; the record itself holds no file content.
     */
    void onAttachment(DetailRecord record);
}
