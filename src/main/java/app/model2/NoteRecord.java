/*
 * Mutable holder for owner and parent keys, a label and a free-text body, all null until set.
 */
package app.model2;

public class NoteRecord
    {
    private Long ownerKey;
    private Long parentKey;
    private String label;
    /**
     * body is stored as given, with no length or content limit.
     */
    private String body;

    public String getLabel() { return label; }
    public Long getParentKey() { return parentKey; }
    public String getBody() { return body; }
    public Long getOwnerKey() { return ownerKey; }

    public void setLabel(String label) { this.label = label; }
    public void setParentKey(Long parentKey) { this.parentKey = parentKey; }
    public void setBody(String body) { this.body = body; }
    }
