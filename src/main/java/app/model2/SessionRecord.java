/*
 * Mutable holder for two keys, a label and three independent Boolean flags: active, verified and
 * locked.
 */
package app.model2;

public class SessionRecord
    {
    private Long ownerKey;
    private Long parentKey;
    private String label;
    /**
     * No code links the flags, so a session can be both locked and active; each flag is null until
     * set, and unboxing null throws NullPointerException.
     */
    private Boolean active;
    private Boolean verified;
    private Boolean locked;

    public Boolean getActive() { return active; }
    public Boolean getVerified() { return verified; }
    public Long getParentKey() { return parentKey; }
    public String getLabel() { return label; }
    public Boolean getLocked() { return locked; }
    public Long getOwnerKey() { return ownerKey; }

    public void setActive(Boolean active) { this.active = active; }
    public void setVerified(Boolean verified) { this.verified = verified; }
    public void setParentKey(Long parentKey) { this.parentKey = parentKey; }
    public void setLabel(String label) { this.label = label; }
    public void setLocked(Boolean locked) { this.locked = locked; }
    public void setOwnerKey(Long ownerKey) { this.ownerKey = ownerKey; }
    }
