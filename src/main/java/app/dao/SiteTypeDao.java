/*
 * Declares read, bulk insert and clear for RuleEntryRecord rows; replaceAll clears the table
 * before inserting the given rows.
 */
package app.dao;

import androidx.lifecycle.LiveData;

import app.model2.RuleEntryRecord;

import java.util.List;

public abstract class SiteTypeDao {
    public abstract LiveData<List<RuleEntryRecord>> getAll();

    public abstract void insertAll(List<RuleEntryRecord> rows);

    public abstract void deleteAll();

    public void replaceAll(List<RuleEntryRecord> rows) {
        deleteAll();
        insertAll(rows);
    }
}
