/*
 * Abstract contract for a FlagRecord store where replaceAll composes clear then insertAll, and two
 * LiveData queries expose row subsets.
 */
package app.dao;

import androidx.lifecycle.LiveData;

import app.model2.FlagRecord;

import java.util.List;

public abstract class AbstractSegmentDao {
  public abstract void clear();

  /**
   * Clearing first means the given batch becomes the whole table; an empty list leaves it empty.
   */
  public void replaceAll(List<FlagRecord> items) {
    clear();
    insertAll(items);
  }

  public abstract LiveData<List<FlagRecord>> getSegmentsForChemist();

  public abstract void insertAll(List<FlagRecord> items);

  public abstract LiveData<List<FlagRecord>> getSegmentsForDoctor();
}
