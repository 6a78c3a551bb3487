/*
 * Bean for a row id, a center id, a code and a name, plus a static test of whether two records
 * share a center.
 */
package app.model2;

import app.util.CommonUtils;

public class SalesRecord {
    private Long rowId;
    private Long centerId;
    private String code;
    private String name;

    /**
     * The identity check comes first, so two nulls or the same object match and one null never
     * does; otherwise only the center ids go to CommonUtils.equalsLong, so records with different
     * codes and names but one center count as the same.
     */
    public static boolean isSameCenter(SalesRecord item1, SalesRecord item2){
        if(item1 == item2) return true;
        if(item1 != null && item2 != null){
            if(CommonUtils.equalsLong(item1.getCenterId(), item2.getCenterId())) return true;
        }
        return false;
    }

    // name
    public String getName(){ return this.name;}

    public Long getCenterId(){ return this.centerId;}
    public String getCode(){ return this.code;}

    // row id
    public Long getRowId(){ return this.rowId;}
    // name
    public void setName(String name){ this.name = name;}

    // center id
    public void setCenterId(Long centerId){ this.centerId = centerId;}
    public void setCode(String code){ this.code = code;}

    // row id
    public void setRowId(Long rowId){ this.rowId = rowId;}
}
