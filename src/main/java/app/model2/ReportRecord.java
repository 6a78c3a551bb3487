/*
 * Mutable holder for a report's keys, label, code, description, note, counters and an active flag,
 * each read and replaced directly. count is an Integer while sequence is a Long, so they unbox to
 * different primitive types. Fields start null and no method derives one from another; equality is
 * by identity.
 */
package app.model2;

public class ReportRecord
    {
    private Long ownerKey;
    private Long parentKey;
    private String label;
    private String code;
    private Integer count;
    private Long batchKey;
    private String description;
    private Long serialKey;
    private Long rowKey;
    private String note;
    private Long sequence;
    /**
     * active is a Boolean wrapper: null means unset, and unboxing it into a boolean throws
     * NullPointerException.
     */
    private Boolean active;

    public String getNote() { return note; }
    public String getCode() { return code; }
    public Boolean getActive() { return active; }
    public Long getRowKey() { return rowKey; }
    public Long getParentKey() { return parentKey; }
    public Long getBatchKey() { return batchKey; }
    public String getDescription() { return description; }
    public String getLabel() { return label; }
    public Long getSerialKey() { return serialKey; }
    public Integer getCount() { return count; }
    public Long getSequence() { return sequence; }
    public Long getOwnerKey() { return ownerKey; }

    public void setNote(String note) { this.note = note; }
    public void setCode(String code) { this.code = code; }
    public void setActive(Boolean active) { this.active = active; }
    public void setRowKey(Long rowKey) { this.rowKey = rowKey; }
    public void setParentKey(Long parentKey) { this.parentKey = parentKey; }
    public void setBatchKey(Long batchKey) { this.batchKey = batchKey; }
    public void setDescription(String description) { this.description = description; }
    public void setLabel(String label) { this.label = label; }
    public void setSerialKey(Long serialKey) { this.serialKey = serialKey; }
    public void setCount(Integer count) { this.count = count; }
    /**
     * Accepts any Long, including null; nothing keeps sequence unique or increasing across
     * reports.
     */
    public void setSequence(Long sequence) { this.sequence = sequence; }
    public void setOwnerKey(Long ownerKey) { this.ownerKey = ownerKey; }
    }
