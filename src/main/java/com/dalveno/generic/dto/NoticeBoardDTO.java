/*
 * A titled announcement with an optional image and a seen flag, read by Gson from capitalised keys
 * and written by Jackson without null fields.
 */
package com.dalveno.generic.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.google.gson.annotations.SerializedName;

/**
 * One notice of the notice board.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(value = JsonInclude.Include.NON_NULL)
public class NoticeBoardDTO extends BaseEntityDTO {

    @SerializedName("Title")
    private String title;

    /**
     * Body text of the notice, kept separate from the short title.
     */
    @SerializedName("Announcement")
    private String announcement;

    /**
     * Held as a String, so whatever the server sends is passed through unchanged; a notice without
     * an image keeps it null.
     */
    @SerializedName("Image")
    private String image;

    /**
     * Boxed Boolean, null when the key is absent, so only Boolean.TRUE should be treated as seen.
     */
    @SerializedName("Seen")
    private Boolean seen;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAnnouncement() {
        return announcement;
    }

    public void setAnnouncement(String announcement) {
        this.announcement = announcement;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public Boolean getSeen() {
        return seen;
    }

    public void setSeen(Boolean seen) {
        this.seen = seen;
    }
}
