/*
 * Declares the ProductRecord storage operations, with reads returned as LiveData, plus one helper
 * built on two of them.
 */
package app.dao;

import androidx.lifecycle.LiveData;

import app.model2.ProductRecord;

import java.util.List;

public abstract class BaseDao {
    /**
     * Deletes first so the new list replaces that id's rows instead of merging with them; no
     * transaction wraps the two calls here.
     */
    public void replaceByDoctorId(Long lastReferenceId, List<ProductRecord> all) {
        deleteByDoctorId(lastReferenceId);
        insertAll(all);
    }

    abstract public void deleteByDoctorId(Long lastReferenceId);

    abstract public void deleteAll();

    abstract public LiveData<ProductRecord> getById(Long id);

    abstract public LiveData<List<ProductRecord>> getByDoctorId(Long id);

    abstract public LiveData<Integer> countByDoctorId(Long id);

    public abstract void insertAll(List<ProductRecord> users);
}
