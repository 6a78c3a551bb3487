/*
 * Serializable record with a key, parent key, code, name and active flag, whose identity in equals
 * and hashCode rests only on the key; the constructors fill the key and optionally the name and
 * code.
 */
package app.model;

import java.io.Serializable;

public class KeyedRecord implements Serializable {
    private Long key;
    private Long parentKey;
    private String code;
    private String name;
    private Boolean active;

    public KeyedRecord() {
    }

    public KeyedRecord(Long key) {
        this.key = key;
    }

    public KeyedRecord(Long key, String name) {
        this.key = key;
        this.name = name;
    }

    public KeyedRecord(Long key, String name, String code) {
        this.key = key;
        this.name = name;
        this.code = code;
    }

    public Boolean getActive() {
        return active;
    }

    public Long getKey() {
        return key;
    }

    public Long getParentKey() {
        return parentKey;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    /**
     * hashCode is derived from the key, so equal records land in the same hash bucket.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof KeyedRecord)) return false;
        KeyedRecord r = (KeyedRecord) obj;
        // Two records are equal only when both keys are non-null and equal, so a record with a
        // null key matches only itself; for example new KeyedRecord(5L, "a") equals new
        // KeyedRecord(5L, "b").
        return key != null && r.key != null && key.equals(r.key);
    }

    @Override
    public int hashCode() {
        // Falls back to the identity hash for a null key, in step with equals; changing the key
        // while the record sits in a HashSet or HashMap leaves it filed under its old hash.
        return key != null ? key.hashCode() : super.hashCode();
    }

    public void setActive(Boolean active) {
        this.active = active;
    }

    public void setKey(Long key) {
        this.key = key;
    }

    public void setParentKey(Long parentKey) {
        this.parentKey = parentKey;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setName(String name) {
        this.name = name;
    }
}
