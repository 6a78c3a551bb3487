/*
 * Serializable bean tying a quantity and a unit id to a parent record, with a taxable flag; every
 * field is a boxed Serializable type, so an instance can be serialized whole even with any field
 * null.
 */
package app.model2;

import java.io.Serializable;

public class MeasureRecord implements Serializable {
    private Long recordId;
    private Long parentId;
    private Long unitId;
    /**
     * Double, so a fractional quantity such as 2.5 is kept as is.
     */
    private Double quantity;
    private Boolean taxable;

    public Boolean getTaxable(){ return this.taxable;}

    public Double getQuantity(){ return this.quantity;}

    public Long getUnitId(){ return this.unitId;}

    // parent id
    public Long getParentId(){ return this.parentId;}

    public Long getRecordId(){ return this.recordId;}

    public void setTaxable(Boolean taxable){ this.taxable = taxable;}

    public void setQuantity(Double quantity){ this.quantity = quantity;}

    public void setUnitId(Long unitId){ this.unitId = unitId;}

    // parent id
    public void setParentId(Long parentId){ this.parentId = parentId;}
    public void setRecordId(Long recordId){ this.recordId = recordId;}
}
