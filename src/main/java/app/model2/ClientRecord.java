package app.model2;

/**
 * Holder for two Long keys and a String label, all null until set. Equals is not overridden, so
 * two instances with the same values are still distinct objects.
 */
public class ClientRecord
    {
    private Long ownerKey;
    private Long parentKey;
    private String label;

    public Long getParentKey() { return parentKey; }
    public String getLabel() { return label; }
    public Long getOwnerKey() { return ownerKey; }

    public void setParentKey(Long parentKey) { this.parentKey = parentKey; }
    public void setLabel(String label) { this.label = label; }
    public void setOwnerKey(Long ownerKey) { this.ownerKey = ownerKey; }
    }
