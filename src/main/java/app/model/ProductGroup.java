/*
 * Serializable group with a key, a level, a list of report filters and a list of sync settings;
 * every field is set only through its setter, with no checks or copying.
 */
package app.model;

import app.model2.SyncSettings;
import app.model3.ReportFilter;

import java.io.Serializable;
import java.util.List;

public class ProductGroup implements Serializable{
    private Long key;
    /**
     * Primitive int, so an unset level reads 0, while the key and both lists read null until set.
     */
    private int level;
    private List<ReportFilter> infos;
    private List<SyncSettings> items;

    public List<SyncSettings> getItems() {
        return items;
    }

    public Long getKey() {
        return key;
    }

    public List<ReportFilter> getInfos() {
        return infos;
    }

    public int getLevel() {
        return level;
    }

    public void setItems(List<SyncSettings> items) {
        this.items = items;
    }

    public void setKey(Long key) {
        this.key = key;
    }

    public void setInfos(List<ReportFilter> infos) {
        this.infos = infos;
    }

    public void setLevel(int level) {
        this.level = level;
    }
}
