/*
 * Plain mutable bean with a row id, an owner id, a title and an archived flag, each read and
 * written through one unchecked accessor pair.
 */
package app.model2;

public class ArchiveRecord {
    private Long rowId;
    private Long ownerId;
    private String title;

    /**
     * Boxed, so it stays null until set, and testing it directly in an if would throw.
     */
    private Boolean archived;

    public Long getOwnerId(){ return this.ownerId;}

    // title
    public String getTitle(){ return this.title;}

    public Boolean getArchived(){ return this.archived;}

    // rowid
    public Long getRowId(){ return this.rowId;}

    public void setOwnerId(Long ownerId){ this.ownerId = ownerId;}

    // title
    public void setTitle(String title){ this.title = title;}

    // archived
    public void setArchived(Boolean archived){ this.archived = archived;}
    public void setRowId(Long rowId){ this.rowId = rowId;}
}
