/*
 * Serializable settings bean grouping server and local ids, a title and description, four Double
 * values, a creation time and author, enabled, visible and locked flags, four free-text fields,
 * and archived, deleted and synced flags. Every field is boxed and every accessor reads or writes
 * exactly one field without checks, so null is always a possible value. Nothing keeps minValue
 * below maxValue or ties threshold and ratio to them. All field types are Serializable, so an
 * instance can be written whole through Java serialization.
 */
package app.model2;

import java.io.Serializable;

public class SyncSettings implements Serializable {
    /**
     * The two ids are kept apart: serverId and localId are set independently, and neither setter
     * touches the other.
     */
    private Long serverId;
    private Long localId;

    private String title;
    private String description;

    /**
     * No ordering check, so a min of 10.0 with a max of 5.0 is stored as is.
     */
    private Double minValue;
    private Double maxValue;
    private Double threshold;
    private Double ratio;

    /**
     * A Long, not a date type, so its unit rests on whoever calls setCreatedAt.
     */
    private Long createdAt;
    private String author;

    /**
     * Independent of each other; nothing here stops a locked record from also being enabled or
     * visible.
     */
    private Boolean enabled;
    private Boolean visible;
    private Boolean locked;

    private String label;
    private String tag;
    private String note;
    private String remark;

    /**
     * Each of these flags can be null, false or true on its own; setting deleted does not change
     * archived or synced.
     */
    private Boolean archived;
    private Boolean deleted;
    private Boolean synced;

    // local id

    public void setLocalId(Long localId){ this.localId = localId;}
    public void setTag(String tag){ this.tag = tag;}
    public void setSynced(Boolean synced){ this.synced = synced;}

    // max value
    public void setMaxValue(Double maxValue){ this.maxValue = maxValue;}

    // description

    public void setDescription(String description){ this.description = description;}

    // archived
    public void setArchived(Boolean archived){ this.archived = archived;}

    // remark
    public void setRemark(String remark){ this.remark = remark;}

    // created At
    public void setCreatedAt(Long createdAt){ this.createdAt = createdAt;}
    // author
    public void setAuthor(String author){ this.author = author;}

    // visible
    public void setVisible(Boolean visible){ this.visible = visible;}
    // note
    public void setNote(String note){ this.note = note;}

    // minimum
    public void setMinValue(Double minValue){ this.minValue = minValue;}

    // threshold
    public void setThreshold(Double threshold){ this.threshold = threshold;}

    // server id
    public void setServerId(Long serverId){ this.serverId = serverId;}

    // deleted
    public Boolean getDeleted(){ return this.deleted;}

    // title
    public String getTitle(){ return this.title;}

    // enabled
    public Boolean getEnabled(){ return this.enabled;}

    // label
    public String getLabel(){ return this.label;}

    // ratio
    public Double getRatio(){ return this.ratio;}
    // locked
    public Boolean getLocked(){ return this.locked;}

    // local id
    public Long getLocalId(){ return this.localId;}

    // tag
    public String getTag(){ return this.tag;}

    // synced
    public Boolean getSynced(){ return this.synced;}

    //max value
    public Double getMaxValue(){ return this.maxValue;}

    // description
    public String getDescription(){ return this.description;}

    // archived
    public Boolean getArchived(){ return this.archived;}

    // remark
    public String getRemark(){ return this.remark;}

    public Long getCreatedAt(){ return this.createdAt;}

    // author
    public String getAuthor(){ return this.author;}

    // visible
    public Boolean getVisible(){ return this.visible;}

    // note
    public String getNote(){ return this.note;}

    // minimum
    public Double getMinValue(){ return this.minValue;}

    // threshold
    public Double getThreshold(){ return this.threshold;}

    // server id
    public Long getServerId(){ return this.serverId;}

    // deleted
    public void setDeleted(Boolean deleted){ this.deleted = deleted;}

    // title
    public void setTitle(String title){ this.title = title;}

    // enabled
    public void setEnabled(Boolean enabled){ this.enabled = enabled;}

    // label
    public void setLabel(String label){ this.label = label;}

    // ratio
    public void setRatio(Double ratio){ this.ratio = ratio;}
    // locked
    public void setLocked(Boolean locked){ this.locked = locked;}
}
