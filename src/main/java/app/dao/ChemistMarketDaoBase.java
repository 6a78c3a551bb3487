/*
 * Declares the storage contract for GroupRecord rows in chemist_markets: bulk insert, delete by
 * chemist, clear, and LiveData reads by chemist or by a raw query. replaceForChemist composes the
 * delete and the insert, in that order.
 */
package app.dao;

import androidx.lifecycle.LiveData;
import androidx.sqlite.db.SupportSQLiteQuery;

import app.model2.GroupRecord;

import java.util.List;

/**
 * Rows of chemist_markets keyed by chemist; subclasses supply the queries.
 */
public abstract class ChemistMarketDaoBase {
    public abstract void insertAll(List<GroupRecord> list);

    public abstract void deleteByChemist(Long chemistId);

    public abstract void clearAll();

    /**
     * Deletes a chemist's rows then inserts the given list.
     */
    public void replaceForChemist(Long chemistId, List<GroupRecord> list) {
        // Deleting first matters: if the new rows carry the same chemist, deleting after inserting
        // would remove them as well.
        deleteByChemist(chemistId);
        insertAll(list);
    }

    public abstract LiveData<List<GroupRecord>> getByChemist(Long chemistId);

    public abstract LiveData<List<GroupRecord>> observeQuery(SupportSQLiteQuery query);
}
