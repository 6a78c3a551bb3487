package app.dao;

import androidx.lifecycle.LiveData;

import model2.ShiftRecord;

import java.util.List;

/**
 * Contract for the daily-shift store.
 */
public abstract class AbstractIxvoTixDao {
  public abstract void deleteAll();

  public abstract LiveData<List<ShiftRecord>> getAll();

  public abstract void insert(List<ShiftRecord> items);
}
