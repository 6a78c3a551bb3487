/*
 * Mutable holder for owner, parent, batch and row Long keys and a label, all null until set. Each
 * setter replaces just its own field, and equality is by identity.
 */
package app.model2;

public class ReceiptRecord
    {
    private Long ownerKey;
    private Long parentKey;
    private Long batchKey;
    private Long rowKey;
    private String label;

    public Long getParentKey() { return parentKey; }
    public Long getBatchKey() { return batchKey; }
    public Long getRowKey() { return rowKey; }
    public String getLabel() { return label; }
    public Long getOwnerKey() { return ownerKey; }

    public void setParentKey(Long parentKey) { this.parentKey = parentKey; }
    public void setBatchKey(Long batchKey) { this.batchKey = batchKey; }
    public void setRowKey(Long rowKey) { this.rowKey = rowKey; }
    public void setLabel(String label) { this.label = label; }
    public void setOwnerKey(Long ownerKey) { this.ownerKey = ownerKey; }
    }
