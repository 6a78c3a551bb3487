/*
 * Declares the data-access operations for VendorRecord rows: bulk insert, delete-all, and three
 * LiveData reads by id range, by filter with a limit, and by single id.
 */
package app.dao;

import androidx.lifecycle.LiveData;

import java.util.List;

import app.model2.VendorRecord;

public abstract class ClinicDao {
  public abstract void insertAll(List<VendorRecord> items);

  public abstract void deleteAll();

  public abstract LiveData<List<VendorRecord>> getByRange(Long beforeId, Long limit);

  public abstract LiveData<List<VendorRecord>> getFiltered(Integer limit, Long categoryId, String queryLike);

  public abstract LiveData<VendorRecord> getById(Long id);
}
