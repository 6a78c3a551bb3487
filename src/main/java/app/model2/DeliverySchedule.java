/*
 * Serializable holder for one delivery's code, date, driver, route, vehicle, supplier, store, stop
 * count and memo, kept through plain getters and setters without logic. Every field is a boxed or
 * reference type that starts null, and each of those types is Serializable, so whole instances can
 * go through Java serialization.
 */
package app.model2;

import java.io.Serializable;
import java.util.Calendar;

public class DeliverySchedule implements Serializable {
    private Long deliveryId;
    private String deliveryCode;
    /**
     * Held by reference: setDate keeps the caller's Calendar and getDate hands back that same
     * object, so changing it afterwards changes this schedule too.
     */
    private Calendar date;
    private String driverName;
    /**
     * routeId and routeName are set independently; changing one never updates the other.
     */
    private Long routeId;
    private String routeName;
    /**
     * Boxed Long, so reading it as a primitive while unset throws NullPointerException.
     */
    private Long stopCount;
    private String vehicleNo;
    /**
     * Supplier and store ids sit beside their names with no link between them, so callers must
     * keep each pair in step themselves.
     */
    private Long supplierId;
    private String supplierName;
    private Long storeId;
    private String storeName;
    private String memo;


    public Long getRouteId() {
        return routeId;
    }

    public String getRouteName() {
        return routeName;
    }

    public Calendar getDate() {
        return date;
    }

    public String getMemo() {
        return memo;
    }

    public Long getSupplierId() {
        return supplierId;
    }

    public String getSupplierName() {
        return supplierName;
    }

    public Long getStoreId() {
        return storeId;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getDeliveryCode() {
        return deliveryCode;
    }

    public String getDriverName() {
        return driverName;
    }

    public Long getStopCount() {
        return stopCount;
    }

    public String getVehicleNo() {
        return vehicleNo;
    }

    public Long getDeliveryId() {
        return deliveryId;
    }

    public void setRouteId(Long routeId) {
        this.routeId = routeId;
    }

    public void setRouteName(String routeName) {
        this.routeName = routeName;
    }

    public void setDate(Calendar date) {
        this.date = date;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public void setSupplierId(Long supplierId) {
        this.supplierId = supplierId;
    }

    public void setSupplierName(String supplierName) {
        this.supplierName = supplierName;
    }

    public void setStoreId(Long storeId) {
        this.storeId = storeId;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public void setDeliveryCode(String deliveryCode) {
        this.deliveryCode = deliveryCode;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public void setStopCount(Long stopCount) {
        this.stopCount = stopCount;
    }

    public void setVehicleNo(String vehicleNo) {
        this.vehicleNo = vehicleNo;
    }

    public void setDeliveryId(Long deliveryId) {
        this.deliveryId = deliveryId;
    }
}
