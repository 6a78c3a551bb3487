/*
 * Declares the read and write contract for SyncSettings records: one bulk insert, one full delete,
 * and many LiveData reads. The reads are whole-list variants, single-record lookups by id or name,
 * or filters over lists of ids, line ids, doctor ids or owner ids. Callers observe the returned
 * LiveData instead of receiving values directly, so each read can deliver fresh results after
 * later writes.
 */
package app.dao;

import androidx.lifecycle.LiveData;

import app.model2.SyncSettings;

import java.util.List;

public abstract class ProductDao {

    public abstract void insertAll(List<SyncSettings> list);

    public abstract LiveData<List<SyncSettings>> loadAllBrands();

    public abstract LiveData<SyncSettings> loadById(Long id);

    public abstract LiveData<SyncSettings> loadByName(String name);

    public abstract LiveData<List<SyncSettings>> loadBrandList();

    public abstract LiveData<List<SyncSettings>> loadBrandPage();

    public abstract LiveData<List<SyncSettings>> loadBrandSummaries();

    public abstract LiveData<List<SyncSettings>> loadBrandDetails();

    public abstract LiveData<List<SyncSettings>> loadBrandIndex();

    /**
     * Takes a list of ids; implementations bind one parameter per id, so an empty list returns
     * nothing.
     */
    public abstract LiveData<List<SyncSettings>> loadBrandsByIds(List<Long> ids);

    public abstract LiveData<List<SyncSettings>> loadBrandsByIdsSorted(List<Long> ids);

    public abstract LiveData<List<SyncSettings>> loadBrandsByLineIds(List<Long> ids);

    public abstract LiveData<List<SyncSettings>> loadBrandsByDoctorIds(List<Long> ids);

    public abstract LiveData<List<SyncSettings>> loadByOwnerId(Long ownerId);

    public abstract LiveData<List<SyncSettings>> loadByOwnerIds(List<Long> ownerIds);

    /**
     * Clears every stored record of this type.
     */
    public abstract void deleteAll();
}
