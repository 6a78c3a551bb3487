package app.dao;

import androidx.lifecycle.LiveData;

import model2.TourRecord;

import java.util.List;

/**
 * Contract for the tour-type store.
 */
public abstract class AbstractTourTypeDao {
  public abstract void deleteAll();

  /**
   * Delete first, then insert: the table ends up holding exactly the given items.
   */
  public void replaceAll(List<TourRecord> items) {
    deleteAll();
    insert(items);
  }

  public abstract LiveData<List<TourRecord>> getAll();

  public abstract void insert(List<TourRecord> items);
}
