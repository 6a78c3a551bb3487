/*
 * Declares storage for DoctorRowRecord rows with LiveData reads by id, of all rows, of a count,
 * and through a caller-built SupportSQLiteQuery that yields DoctorRecord results.
 */
package app.dao;

import androidx.lifecycle.LiveData;
import androidx.sqlite.db.SupportSQLiteQuery;

import app.model2.DoctorRowRecord;
import app.model4.DoctorRecord;

import java.util.List;

/**
 * Access contract for DoctorRowRecord rows, keyed by visit id.
 */
public abstract class StoreDao {
  /**
   * Runs deleteById before insert, so rows stored under visitId are cleared before the record is
   * added.
   */
  public void replace(Long visitId, DoctorRowRecord record) {
    deleteById(visitId);
    insert(record);
  }

  public abstract LiveData<Integer> getCount();

  public abstract void insert(DoctorRowRecord order);

  public abstract void insertAll(List<DoctorRowRecord> items);

  public abstract void deleteById(Long visitId);

  public abstract void deleteAll();

  public abstract LiveData<List<DoctorRecord>> getFiltered(SupportSQLiteQuery query);

  public abstract LiveData<DoctorRowRecord> getById(Long visitId);

  public abstract LiveData<List<DoctorRowRecord>> getAll();
}
