/*
 * Mutable holder for an owner key, a parent key and a label, all starting null and read through
 * getters.
 */
package app.model2;

public class InvoiceRecord
    {
    private Long ownerKey;
    private Long parentKey;
    private String label;

    public Long getParentKey() { return parentKey; }
    public String getLabel() { return label; }
    public Long getOwnerKey() { return ownerKey; }

    public void setParentKey(Long parentKey) { this.parentKey = parentKey; }
    public void setLabel(String label) { this.label = label; }
    }
