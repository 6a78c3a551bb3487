/*
 * Serializable holder for one order visit: customer and contact details, order id and code, visit
 * date, product, quantity and warehouse, status, notes and remarks, and coordinates. It only
 * stores values through getters and setters; nothing is validated, derived or kept in step, and
 * every field starts null.
 */
package app.model2;

import java.io.Serializable;
import java.util.Calendar;

public class OrderVisit implements Serializable {
    private Long customerId;
    private String customerName;
    private Long orderId;
    private String orderCode;
    /**
     * Held by reference: setVisitDate keeps the caller's Calendar and getVisitDate returns that
     * same instance, so editing it elsewhere changes this visit, including what gets serialized.
     */
    private Calendar visitDate;
    private Long productId;
    /**
     * quantity and count are separate boxed Longs; neither is computed from the other, and
     * unboxing either while unset throws NullPointerException.
     */
    private Long quantity;
    private Long warehouseId;
    private String notes;
    private Long count;

    /**
     * statusId and statusName are set separately, so a change to one leaves the other as it was.
     */
    private Long statusId;
    private String statusName;

    /**
     * Contact and location text is stored exactly as given, with no trimming or format checks.
     */
    private String address;
    private String phone;
    private String email;
    private String contactName;
    private String city;
    private String region;
    /**
     * remarks is a field apart from notes; each setter writes only its own.
     */
    private String remarks;
    /**
     * Boxed Doubles that stay null until set; a missing position is null rather than 0.0, so code
     * using them as coordinates must check both first.
     */
    private Double latitude;
    private Double longitude;

    public String getStatusName() {
        return statusName;
    }

    public Long getStatusId() {
        return statusId;
    }

    public String getRemarks() {
        return remarks;
    }

    public Calendar getVisitDate() {
        return visitDate;
    }

    public Long getOrderId() {
        return orderId;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public String getEmail() {
        return email;
    }

    public String getCustomerName() {
        return customerName;
    }

    public Long getWarehouseId() {
        return warehouseId;
    }

    public String getNotes() {
        return notes;
    }

    public String getRegion() {
        return region;
    }

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public Long getCount() {
        return count;
    }

    public String getCity() {
        return city;
    }

    public String getAddress() {
        return address;
    }

    public String getPhone() {
        return phone;
    }

    public String getContactName() {
        return contactName;
    }

    public Long getQuantity() {
        return quantity;
    }

    public Long getProductId() {
        return productId;
    }

    public Long getCustomerId() {
        return customerId;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public void setWarehouseId(Long warehouseId) {
        this.warehouseId = warehouseId;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public void setCount(Long count) {
        this.count = count;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public void setQuantity(Long quantity) {
        this.quantity = quantity;
    }

    public void setProductId(Long productId) {
        this.productId = productId;
    }

    public void setCustomerId(Long customerId) {
        this.customerId = customerId;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public void setStatusId(Long statusId) {
        this.statusId = statusId;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setVisitDate(Calendar visitDate) {
        this.visitDate = visitDate;
    }

    public void setOrderId(Long orderId) {
        this.orderId = orderId;
    }
}
