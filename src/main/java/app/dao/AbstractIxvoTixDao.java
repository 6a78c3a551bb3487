/*
 * Abstract contract for a RuleItemRecord store: batch insert, wipe every row, and an observable
 * LiveData list of all rows.
 */
package app.dao;

import androidx.lifecycle.LiveData;

import app.model2.RuleItemRecord;

import java.util.List;

/**
 * Contract for the degrees store.
 */
public abstract class AbstractIxvoTixDao {
  public abstract void deleteAll();

  public abstract LiveData<List<RuleItemRecord>> getAll();

  public abstract void insert(List<RuleItemRecord> items);
}
