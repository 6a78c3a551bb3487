/*
 * Declares sub-segment storage for SiteRouteRecord lists. replaceAll clears every row and then
 * inserts the given list, with no transaction of its own.
 */
package app.dao;

import androidx.lifecycle.LiveData;

import app.model2.SiteRouteRecord;

import java.util.List;

public abstract class SubSegmentDao {

    public abstract void insertAll(List<SiteRouteRecord> items);

    public abstract LiveData<List<SiteRouteRecord>> loadBySegmentIds(List<Long> segmentIds);

    public abstract void deleteAll();

    /**
     * Clearing comes first, so the table ends up holding exactly the given list.
     */
    public void replaceAll(List<SiteRouteRecord> items) {
        deleteAll();
        insertAll(items);
    }
}
