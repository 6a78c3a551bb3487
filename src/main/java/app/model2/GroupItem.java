/*
 * Mutable holder of a localId, an id and a name, with plain accessors and no logic; all three
 * start null.
 */
package app.model2;

public class GroupItem {
    /**
     * Kept apart from id; neither setter touches the other.
     */
    private Long localId;
    private Long id;
    private String name;

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Long getLocalId() {
        return localId;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setLocalId(Long localId) {
        this.localId = localId;
    }
}
