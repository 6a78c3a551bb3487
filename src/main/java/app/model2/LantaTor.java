/*
 * Row object for the distribution_routes table: RouteDaoImpl binds its five fields, in the order
 * row id, route id, name, code, torbeViaId, into its insert statement and rebuilds each object
 * from query cursors through these setters.
 */
package app.model2;

public class LantaTor {
    private Long rowId;
    /**
     * Stored in column id, separate from rowId, which goes in column __id.
     */
    private Long routeId;

    private String name;
    private String code;
    /**
     * Maps to column torbeViaId, which getRoutesByTorbeVia filters on.
     */
    private Long torbeViaId;

    public String getCode(){ return this.code;}

    public Long getRouteId(){ return this.routeId;}

    public String getName(){ return this.name;}

    public Long getTorbeViaId(){ return this.torbeViaId;}

    public Long getRowId(){ return this.rowId;}

    public void setCode(String code){ this.code = code;}

    public void setRouteId(Long routeId){ this.routeId = routeId;}

    public void setName(String name){ this.name = name;}

    // sales center
    public void setTorbeViaId(Long torbeViaId){ this.torbeViaId = torbeViaId;}
    // row id
    public void setRowId(Long rowId){ this.rowId = rowId;}
}
