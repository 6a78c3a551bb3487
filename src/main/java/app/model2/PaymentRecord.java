/*
 * Mutable holder for two Long identifiers, id and localId, and a name; the two ids are set
 * separately and nothing keeps them in step.
 */
package app.model2;

public class PaymentRecord
    {
    private Long localId;
    private Long id;
    private String name;

    public Long getId() { return id; }
    public String getName() { return name; }
    public Long getLocalId() { return localId; }

    public void setId(Long id) { this.id = id; }
    public void setName(String name) { this.name = name; }
    public void setLocalId(Long localId) { this.localId = localId; }
    }
