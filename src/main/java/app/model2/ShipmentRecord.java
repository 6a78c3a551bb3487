/*
 * Mutable holder for keys, label, code, a Long quantity and a note, each null until its setter
 * runs.
 */
package app.model2;

public class ShipmentRecord
    {
    private Long ownerKey;
    private Long parentKey;
    private String label;
    private String code;
    /**
     * quantity has no range check; zero, negative or null values are stored as given, and unboxing
     * null throws NullPointerException.
     */
    private Long quantity;
    private String note;

    public String getCode() { return code; }
    public Long getParentKey() { return parentKey; }
    public Long getQuantity() { return quantity; }
    public String getNote() { return note; }
    public String getLabel() { return label; }
    public Long getOwnerKey() { return ownerKey; }

    public void setCode(String code) { this.code = code; }
    public void setParentKey(Long parentKey) { this.parentKey = parentKey; }
    public void setQuantity(Long quantity) { this.quantity = quantity; }
    public void setNote(String note) { this.note = note; }
    public void setLabel(String label) { this.label = label; }
    public void setOwnerKey(Long ownerKey) { this.ownerKey = ownerKey; }
    }
