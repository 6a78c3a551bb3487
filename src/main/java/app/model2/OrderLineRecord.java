/*
 * Plain mutable bean for one order line: the order, product and batch ids it refers to, plus a
 * code and a label, each read or written through one unchecked accessor.
 */
package app.model2;

public class OrderLineRecord {
    private Long rowId;
    private Long orderId;
    private Long productId;
    /**
     * Boxed like the other ids, so it stays null until setBatchId is called.
     */
    private Long batchId;

    private String code;
    private String label;

    public Long getOrderId(){ return this.orderId;}

    public String getCode(){ return this.code;}

    public Long getBatchId(){ return this.batchId;}

    public String getLabel(){ return this.label;}

    // product id
    public Long getProductId(){ return this.productId;}

    // row id
    public Long getRowId(){ return this.rowId;}

    // order id
    public void setOrderId(Long orderId){ this.orderId = orderId;}

    public void setCode(String code){ this.code = code;}

    // batch id
    public void setBatchId(Long batchId){ this.batchId = batchId;}

    public void setLabel(String label){ this.label = label;}
    // product id
    public void setProductId(Long productId){ this.productId = productId;}
}
