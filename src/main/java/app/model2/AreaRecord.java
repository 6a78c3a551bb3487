/*
 * Mutable holder for an area's owner, region, area and warehouse ids plus its label, rank and
 * type, with no logic or validation; every field is a boxed or reference type and starts null.
 */
package app.model2;

public class AreaRecord {
    private Long ownerId;
    private Long regionId;
    private Long areaId;
    private Long warehouseId;
    private String label;
    /**
     * Boxed Long, so unboxing it while unset, for example to sort by rank, throws
     * NullPointerException.
     */
    private Long rank;
    private String type;

    public Long getAreaId() {
        return areaId;
    }

    public Long getRegionId() {
        return regionId;
    }

    public Long getRank() {
        return rank;
    }

    public String getType() {
        return type;
    }

    public Long getWarehouseId() {
        return warehouseId;
    }

    public String getLabel() {
        return label;
    }

    public Long getOwnerId() {
        return ownerId;
    }

    public void setAreaId(Long areaId) {
        this.areaId = areaId;
    }

    public void setRegionId(Long regionId) {
        this.regionId = regionId;
    }

    public void setRank(Long rank) {
        this.rank = rank;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setWarehouseId(Long warehouseId) {
        this.warehouseId = warehouseId;
    }

    public void setLabel(String label) {
        this.label = label;
    }

}
