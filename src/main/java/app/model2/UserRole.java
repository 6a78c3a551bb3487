/*
 * Holds a field name, a required flag and the id of the expense type it belongs to, plus localId
 * and id, through plain accessors only.
 */
package app.model2;

/**
 * Plain holder for one field of an expense type; every field is nullable.
 */
public class UserRole {
    private Long localId;
    private Long id;
    private String fieldName;
    /**
     * Boxed Boolean: unboxing it while null throws NullPointerException, whereas a test such as
     * Boolean.TRUE.equals treats unset as not required.
     */
    private Boolean required;
    private Long expenseTypeId;

    public Long getExpenseTypeId() {
        return expenseTypeId;
    }

    public String getFieldName() {
        return fieldName;
    }

    public Long getId() {
        return id;
    }

    public Boolean getRequired() {
        return required;
    }

    public Long getLocalId() {
        return localId;
    }

    public void setExpenseTypeId(Long expenseTypeId) {
        this.expenseTypeId = expenseTypeId;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setRequired(Boolean required) {
        this.required = required;
    }

    public void setLocalId(Long localId) {
        this.localId = localId;
    }
}
