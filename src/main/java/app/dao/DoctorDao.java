/*
 * Declares data access for SiteRecord rows, including filtered and by-id LiveData reads. The two
 * replace helpers are built from delete then insert, in that order.
 */
package app.dao;

import androidx.lifecycle.LiveData;

import java.util.List;

import app.model2.SiteRecord;

public abstract class DoctorDao {
  /**
   * The row with the given id is removed before record is inserted. If record carries a different
   * id, the old row is still gone and the new row is added beside any others.
   */
  public void replaceOne(Long id, SiteRecord record) {
    deleteById(id);
    insert(record);
  }

  public void replaceAll(List<SiteRecord> items) {
    deleteAll();
    insertAll(items);
  }

  public abstract void insert(SiteRecord record);

  public abstract void insertAll(List<SiteRecord> items);

  public abstract void deleteById(Long id);

  public abstract void deleteAll();

  public abstract LiveData<List<SiteRecord>> getFiltered(Boolean isPublished, Long categoryId, Long specialtyId, String queryLike);

  public abstract LiveData<SiteRecord> getById(Long id);
}
