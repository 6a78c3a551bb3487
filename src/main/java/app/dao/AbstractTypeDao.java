/*
 * Declares insert, clear and observe-all operations for ArchiveRecord lists. replaceAll deletes
 * everything first, so the newly inserted rows survive the clear.
 */
package app.dao;

import androidx.lifecycle.LiveData;

import app.model2.ArchiveRecord;

import java.util.List;

public abstract class AbstractTypeDao {

    public abstract void insert(List<ArchiveRecord> products);

    public abstract void deleteAll();

    public abstract LiveData<List<ArchiveRecord>> getAll();

    public void replaceAll(List<ArchiveRecord> products) {
        deleteAll();
        insert(products);
    }
}
