/*
 * Mutable holder for keys, label, code, count and an active flag whose equality and hash depend on
 * parentKey alone; every other field is ignored by equals and hashCode. Two records with equal
 * parentKey but different labels or codes therefore count as the same element in a HashSet or the
 * same key in a HashMap.
 */
package app.model2;

public class LocationRecord
    {
    private Long ownerKey;
    private Long parentKey;
    private String label;
    private Boolean active;
    private String code;
    private Integer count;
    private Long serialKey;

    /**
     * Folds the high 32 bits into the low ones, as Long.hashCode does: 5 gives 5, 4294967296 (1
     * shifted left 32) gives 1, and -1 gives 0.
     */
    private int hashLong(long value)
        {
        return (int)(value ^ (value >>> 32));
        }

    public String getCode() { return code; }
    public Long getParentKey() { return parentKey; }
    public String getLabel() { return label; }
    public Boolean getActive() { return active; }
    public Integer getCount() { return count; }

    @Override
    public boolean equals(Object other)
        {
        if (this == other) return true;
        // instanceof also admits subclasses and rejects null, so equals(null) returns false.
        if (!(other instanceof LocationRecord)) return false;
        final LocationRecord _other = (LocationRecord)other;
        // Two records whose parentKey is null count as equal.
        return parentKey == null ? _other.parentKey == null : parentKey.equals(_other.parentKey);
        }

    public Long getSerialKey() { return serialKey; }
    public Long getOwnerKey() { return ownerKey; }

    /**
     * A null parentKey hashes to 0, consistent with equals; changing parentKey while the record
     * sits in a hash collection leaves it in the wrong bucket.
     */
    @Override
    public int hashCode()
        {return parentKey == null ? 0 : hashLong(parentKey) ;
        }

    public void setCode(String code) { this.code = code; }
    public void setParentKey(Long parentKey) { this.parentKey = parentKey; }
    public void setLabel(String label) { this.label = label; }
    public void setActive(Boolean active) { this.active = active; }
    public void setCount(Integer count) { this.count = count; }
    public void setSerialKey(Long serialKey) { this.serialKey = serialKey; }
    public void setOwnerKey(Long ownerKey) { this.ownerKey = ownerKey; }
    }
