/*
 * Mutable record pairing an image with a key, title, subtitle and summary text, each set
 * independently and null until set.
 */
package app.model;

import android.graphics.Bitmap;

public class ImageRecord {
    private Long key;
    /**
     * Holds the Bitmap reference given to setImage with no copy made, so recycling the bitmap
     * elsewhere affects this record.
     */
    private Bitmap image;
    private String summary;
    private String title;
    private String subtitle;

    public String getTitle() {
        return title;
    }

    public Long getKey() {
        return key;
    }

    public Bitmap getImage() {
        return image;
    }

    public String getSummary() {
        return summary;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setKey(Long key) {
        this.key = key;
    }

    public void setImage(Bitmap image) {
        this.image = image;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }
}
