package app.dao;

import androidx.lifecycle.LiveData;

import app.model2.ProductRecord;

import java.util.List;

/**
 * Abstract store of ProductRecord rows addressed by a Long reference id; subclasses supply the
 * delete, insert and query operations.
 */
public abstract class BaseDao {
    public void replace(Long lastReferenceId, List<ProductRecord> all) {
        // The delete runs before the insert, so rows in the new list survive even when they share
        // the old reference id.
        deleteById(lastReferenceId);
        insertAll(all);
    }

    abstract public void deleteById(Long lastReferenceId);

    abstract public void deleteAll();

    abstract public LiveData<ProductRecord> findById(Long id);

    abstract public LiveData<List<ProductRecord>> findAllById(Long id);

    abstract public LiveData<Integer> countById(Long id);

    public abstract void insertAll(List<ProductRecord> users);
}
