/*
 * Mutable holder for Long keys (owner, parent, batch, row, serial) plus label, code and slug
 * strings, all null until their setter runs. No equals or hashCode override, so identity decides
 * equality and two groups with equal fields stay distinct in hash-based collections.
 */
package app.model2;

public class GroupRecord
    {
    private Long ownerKey;
    private Long parentKey;
    private Long batchKey;
    private Long rowKey;
    private String label;
    private String code;
    private Long serialKey;
    /**
     * slug and code are stored as given; nothing checks their format or uniqueness.
     */
    private String slug;

    public String getSlug() { return slug; }
    public Long getBatchKey() { return batchKey; }
    public Long getSerialKey() { return serialKey; }
    public Long getParentKey() { return parentKey; }
    public String getLabel() { return label; }
    public Long getRowKey() { return rowKey; }
    public String getCode() { return code; }
    public Long getOwnerKey() { return ownerKey; }

    public void setSlug(String slug) { this.slug = slug; }
    public void setBatchKey(Long batchKey) { this.batchKey = batchKey; }
    public void setSerialKey(Long serialKey) { this.serialKey = serialKey; }
    public void setParentKey(Long parentKey) { this.parentKey = parentKey; }
    public void setLabel(String label) { this.label = label; }
    public void setRowKey(Long rowKey) { this.rowKey = rowKey; }
    public void setCode(String code) { this.code = code; }
    public void setOwnerKey(Long ownerKey) { this.ownerKey = ownerKey; }
    }
