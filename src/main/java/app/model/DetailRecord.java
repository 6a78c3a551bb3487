/*
 * Mutable record carrying a numeric key with title, subtitle and description texts; every field
 * starts null and changes only through its setter, with no checks or defaults.
 */
package app.model;

public class DetailRecord {
    private Long key;
    private String title;
    private String subtitle;
    private String description;

    public String getDescription() {
        return description;
    }

    public Long getKey() {
        return key;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setKey(Long key) {
        this.key = key;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }
}
