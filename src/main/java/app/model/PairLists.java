/*
 * Serializable pair of lists, one of sync settings and one of report filters; each list is stored
 * by reference and is null until its setter runs.
 */
package app.model;

import app.model2.SyncSettings;
import app.model3.ReportFilter;

import java.io.Serializable;
import java.util.List;

public class PairLists implements Serializable {
    private List<SyncSettings> items;
    private List<ReportFilter> infos;

    public List<SyncSettings> getItems() {
        return items;
    }

    public List<ReportFilter> getInfos() {
        return infos;
    }

    public void setItems(List<SyncSettings> items) {
        this.items = items;
    }

    public void setInfos(List<ReportFilter> infos) {
        this.infos = infos;
    }
}
