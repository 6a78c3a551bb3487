/*
 * Plain mutable bean carrying parent, owner and batch ids, a code, a label, a note, a start id, an
 * end id and a closed flag. The accessors store values exactly as given: nothing keeps startId at
 * or below endId, and setting closed does not stop later setters from changing the other fields.
 */
package app.model2;

public class PeriodRecord {
    private Long rowId;
    private Long parentId;
    private Long ownerId;
    private Long batchId;
    private String code;
    private String label;

    /**
     * Holds an id, not a date or time, and is set independently of endId.
     */
    private Long startId;

    private Long endId;

    private String note;

    /**
     * Boxed, so null means unset and is distinct from false.
     */
    private Boolean closed;

    // end id
    public Long getEndId(){ return this.endId;}

    // start id
    public Long getStartId(){ return this.startId;}

    public String getNote(){ return this.note;}

    public Long getOwnerId(){ return this.ownerId;}

    // parent id
    public Long getParentId(){ return this.parentId;}

    public String getCode(){ return this.code;}

    // batch id
    public Long getBatchId(){ return this.batchId;}

    public String getLabel(){ return this.label;}

    // is closed
    public Boolean getClosed(){ return this.closed;}

    // row id
    public Long getRowId(){ return this.rowId;}

    // end id
    public void setEndId(Long endId){ this.endId = endId;}

    // start id
    public void setStartId(Long startId){ this.startId = startId;}

    public void setNote(String note){ this.note = note;}

    // owner
    public void setOwnerId(Long ownerId){ this.ownerId = ownerId;}

    // parent id
    public void setParentId(Long parentId){ this.parentId = parentId;}

    public void setCode(String code){ this.code = code;}

    // batch id
    public void setBatchId(Long batchId){ this.batchId = batchId;}
    public void setLabel(String label){ this.label = label;}
    public void setClosed(Boolean closed){ this.closed = closed;}
    public void setRowId(Long rowId){ this.rowId = rowId;}
}
