/*
 * Plain mutable bean with row, owner, parent and group ids, a label and a count; every field is
 * boxed and starts null, and each accessor reads or writes one field without checks.
 */
package app.model2;

public class CountedRecord {
    private Long rowId;
    private Long ownerId;
    private Long parentId;
    private Long groupId;
    private String label;
    /**
     * Integer rather than int, so an unset count stays null instead of 0, and callers doing
     * arithmetic on it must handle that.
     */
    private Integer count;

    // parent id
    public Long getParentId(){ return this.parentId;}

    public Long getOwnerId(){ return this.ownerId;}
    public Integer getCount(){ return this.count;}

    // group id
    public Long getGroupId(){ return this.groupId;}

    public String getLabel(){ return this.label;}

    // row id
    public Long getRowId(){ return this.rowId;}
    // parent id

    public void setParentId(Long parentId){ this.parentId = parentId;}
    // owner id
    public void setOwnerId(Long ownerId){ this.ownerId = ownerId;}

    public void setCount(Integer count){ this.count = count;}
    // group id
    public void setGroupId(Long groupId){ this.groupId = groupId;}

    public void setLabel(String label){ this.label = label;}
    public void setRowId(Long rowId){ this.rowId = rowId;}
}
