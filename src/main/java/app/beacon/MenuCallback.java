/*
 * Single-method listener that receives a list of detail records.
 */
package app.beacon;

import app.model.DetailRecord;

import java.util.List;

public interface MenuCallback {
    void onMenuLoaded(List<DetailRecord> records);
}
