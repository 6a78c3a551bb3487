/*
 * Declares the read, insert, delete and count operations on CatalogRecord rows, with LiveData
 * results for reads; replaceById is the one concrete method, removing the row by id and then
 * inserting the replacement.
 */
package app.dao;

import androidx.lifecycle.LiveData;
import androidx.sqlite.db.SupportSQLiteQuery;

import app.model2.CatalogRecord;

import java.util.List;

public abstract class ChamberDao {
    public abstract LiveData<CatalogRecord> getById(Long id);

    public abstract LiveData<List<CatalogRecord>> getByQuery(SupportSQLiteQuery query);

    public abstract void insert(CatalogRecord record);

    public abstract void insertAll(List<CatalogRecord> records);

    public abstract void deleteById(Long id);

    public abstract void deleteAll();

    public void replaceById(Long id, CatalogRecord row) {
        deleteById(id);
        insert(row);
    }

    public abstract LiveData<Integer> count();
}
