/*
 * Plain mutable bean pairing a row id, a group id and a title with three independent Boolean
 * flags; no accessor ties active, pinned or hidden to each other, so any combination, including
 * all null, can be stored.
 */
package app.model2;

public class FlagRecord {
    private Long rowId;
    private Long groupId;
    private String title;
    /**
     * Each flag is boxed, so it has a third state, null, until its setter is called.
     */
    private Boolean active;
    private Boolean pinned;
    private Boolean hidden;

    public Boolean getPinned(){ return this.pinned;}

    public Boolean getActive(){ return this.active;}

    public Boolean getHidden(){ return this.hidden;}

    // group id
    public Long getGroupId(){ return this.groupId;}

    // title
    public String getTitle(){ return this.title;}

    // row id
    public Long getRowId(){ return this.rowId;}
    // pinned

    public void setPinned(Boolean pinned){ this.pinned = pinned;}
    public void setActive(Boolean active){ this.active = active;}

    // hidden
    public void setHidden(Boolean hidden){ this.hidden = hidden;}
    public void setGroupId(Long groupId){ this.groupId = groupId;}

    // title
    public void setTitle(String title){ this.title = title;}
    // row id
    public void setRowId(Long rowId){ this.rowId = rowId;}
}
