/*
 * A bare bean for one titled, positioned item under a parent, owned by an owner id. Unlike
 * SiteRecord it is not Serializable.
 */
package app.model2;

/**
 * Plain holder for an item under a parent; every field is nullable and unchecked.
 */
public class SubSpecialityRecord {
    /**
     * Owner and parent ids are plain Longs, and nothing checks that they match any record.
     */
    private Long ownerId;
    private Long parentId;
    private String title;

    /**
     * Stored as given; nothing here keeps positions unique or contiguous within a parent.
     */
    private Long position;

    public Long getParentId() {
        return parentId;
    }

    public String getTitle() {
        return title;
    }

    public Long getPosition() {
        return position;
    }

    public Long getOwnerId() {
        return ownerId;
    }

    public void setParentId(Long parentId) {
        this.parentId = parentId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPosition(Long position) {
        this.position = position;
    }

    public void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }
}
