/*
 * Mutable holder for a site-route entry with site and route ids, name, numeric code, description,
 * sort order and active flag, and no logic; every field starts null.
 */
package app.model2;

public class SiteRouteRecord {


    private Long siteId;
    private Long routeId;
    private String name;
    /**
     * A Long rather than text, so a code with leading zeros loses them when stored here.
     */
    private Long code;
    private String description;
    private Long sortOrder;
    /**
     * Boxed Boolean: testing it with if (getActive()) throws NullPointerException while unset, so
     * Boolean.TRUE.equals gives a null-safe check.
     */
    private Boolean active;

    public Boolean getActive() {
        return active;
    }

    public Long getRouteId() {
        return routeId;
    }

    public String getName() {
        return name;
    }

    public Long getSortOrder() {
        return sortOrder;
    }

    public Long getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    public Long getSiteId() {
        return siteId;
    }

    public void setActive(Boolean active) {
        this.active = active;
    }

    public void setRouteId(Long routeId) {
        this.routeId = routeId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSortOrder(Long sortOrder) {
        this.sortOrder = sortOrder;
    }

    public void setCode(Long code) {
        this.code = code;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setSiteId(Long siteId) {
        this.siteId = siteId;
    }
}
