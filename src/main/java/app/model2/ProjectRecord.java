/*
 * Mutable holder for owner, parent, batch, row and serial Long keys plus a label and a slug, each
 * null until its setter runs. No equals or hashCode override, so identity decides equality.
 */
package app.model2;

public class ProjectRecord
    {
    private Long ownerKey;
    private Long parentKey;
    private Long batchKey;
    private Long rowKey;
    private String label;
    private Long serialKey;
    /**
     * slug is stored as given; no format or uniqueness check is made.
     */
    private String slug;

    public Long getBatchKey() { return batchKey; }
    public Long getParentKey() { return parentKey; }
    public Long getSerialKey() { return serialKey; }
    public String getSlug() { return slug; }
    public Long getRowKey() { return rowKey; }
    public String getLabel() { return label; }
    public Long getOwnerKey() { return ownerKey; }

    public void setBatchKey(Long batchKey) { this.batchKey = batchKey; }
    public void setParentKey(Long parentKey) { this.parentKey = parentKey; }
    public void setSerialKey(Long serialKey) { this.serialKey = serialKey; }
    public void setSlug(String slug) { this.slug = slug; }
    public void setRowKey(Long rowKey) { this.rowKey = rowKey; }
    public void setLabel(String label) { this.label = label; }
    public void setOwnerKey(Long ownerKey) { this.ownerKey = ownerKey; }
    }
