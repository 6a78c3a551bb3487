/*
 * Plain mutable bean holding a row id, a customer id, a name and an address; the accessors do no
 * validation, so any field may be null or empty.
 */
package app.model2;

public class CustomerRecord {
    private Long rowId;
    private Long customerId;
    private String name;
    private String address;

    // customer id
    public Long getCustomerId(){ return this.customerId;}
    // address
    public String getAddress(){ return this.address;}

    // name
    public String getName(){ return this.name;}

    // row id
    public Long getRowId(){ return this.rowId;}

    // customer id
    public void setCustomerId(Long customerId){ this.customerId = customerId;}

    /**
     * Stored exactly as given, with no trimming or format check.
     */
    public void setAddress(String address){ this.address = address;}

    // name
    public void setName(String name){ this.name = name;}

    // row id
    public void setRowId(Long rowId){ this.rowId = rowId;}
}
