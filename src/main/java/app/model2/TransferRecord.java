/*
 * Bean holding a row id, a from id, a to id, a batch id and a reference string; the accessors
 * store and return values as given.
 */
package app.model2;

public class TransferRecord {
    private Long rowId;
    /**
     * Nothing prevents fromId and toId from being equal or null.
     */
    private Long fromId;
    private Long toId;

    private Long batchId;
    private String reference;


    // from id
    public Long getFromId(){ return this.fromId;}

    public Long getBatchId(){ return this.batchId;}

    public String getReference(){ return this.reference;}

    public Long getToId(){ return this.toId;}

    public Long getRowId(){ return this.rowId;}

    public void setFromId(Long fromId){ this.fromId = fromId;}

    public void setBatchId(Long batchId){ this.batchId = batchId;}

    public void setReference(String reference){ this.reference = reference;}
    // to id
    public void setToId(Long toId){ this.toId = toId;}
}
