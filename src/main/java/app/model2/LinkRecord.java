/*
 * Plain mutable bean linking a parent id to a child id, with a kind string and primary and active
 * flags; it has no row id of its own, and no accessor checks its values.
 */
package app.model2;

public class LinkRecord {
    private Long parentId;
    private Long childId;
    private String kind;
    /**
     * Boxed, so null, false and true are three distinct states.
     */
    private Boolean primary;
    private Boolean active;

    // child id
    public Long getChildId(){ return this.childId;}

    public String getKind(){ return this.kind;}

    // active
    public Boolean getActive(){ return this.active;}

    // primary
    public Boolean getPrimary(){ return this.primary;}

    // parent id
    public Long getParentId(){ return this.parentId;}

    // child id
    public void setChildId(Long childId){ this.childId = childId;}
    // kind
    public void setKind(String kind){ this.kind = kind;}
    // active
    public void setActive(Boolean active){ this.active = active;}
    // primary
    public void setPrimary(Boolean primary){ this.primary = primary;}
    // parent id
    public void setParentId(Long parentId){ this.parentId = parentId;}

}
