package app.dao;

import androidx.lifecycle.LiveData;
import androidx.sqlite.db.SupportSQLiteQuery;

import app.model2.ContactRecord2;
import app.model4.DoctorRecord;

import java.util.List;

/**
 * Access contract for ContactRecord2 rows, keyed by visit id.
 */
public abstract class StoreDao {
  /**
   * The delete and insert are not wrapped in a transaction here. If insert fails, the old record
   * stays deleted.
   */
  public void replace(Long visitId, ContactRecord2 record) {
    deleteById(visitId);
    insert(record);
  }

  public abstract LiveData<Integer> getCount();

  public abstract void insert(ContactRecord2 order);

  public abstract void insertAll(List<ContactRecord2> items);

  public abstract void deleteById(Long visitId);

  public abstract void deleteAll();

  public abstract LiveData<List<DoctorRecord>> getFiltered(SupportSQLiteQuery query);

  public abstract LiveData<ContactRecord2> getById(Long visitId);

  public abstract LiveData<List<ContactRecord2>> getAll();
}
