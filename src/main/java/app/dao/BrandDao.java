/*
 * Declares storage for SessionRecord lists: bulk insert, clear, three LiveData queries, and a
 * replaceAll that clears and then inserts.
 */
package app.dao;

import androidx.lifecycle.LiveData;

import app.model2.SessionRecord;

import java.util.List;

public abstract class BrandDao {
  public abstract void insertAll(List<SessionRecord> list);

  public abstract void deleteAll();

  public abstract LiveData<List<SessionRecord>> getAll();

  public abstract LiveData<List<SessionRecord>> getCustomerRequired();

  public abstract LiveData<List<SessionRecord>> getSiteRequired();

  /**
   * deleteAll runs first, so afterwards only rows from the given list remain.
   */
  public void replaceAll(List<SessionRecord> list) {
    deleteAll();
    insertAll(list);
  }
}
