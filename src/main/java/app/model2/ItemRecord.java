/*
 * Mutable holder for two Long keys, a label and an active flag, each read and replaced directly.
 */
package app.model2;

public class ItemRecord {
    private Long ownerKey;
    private Long parentKey;
    private String label;
    /**
     * Boolean wrapper: null means unset, and unboxing it into a boolean throws
     * NullPointerException.
     */
    private Boolean active;

    public Long getParentKey() { return parentKey; }
    public Boolean getActive() { return active; }
    public String getLabel() { return label; }
    public Long getOwnerKey() { return ownerKey; }

    public void setParentKey(Long parentKey) { this.parentKey = parentKey; }
    public void setActive(Boolean active) { this.active = active; }
    public void setLabel(String label) { this.label = label; }
    public void setOwnerKey(Long ownerKey) { this.ownerKey = ownerKey; }
}
