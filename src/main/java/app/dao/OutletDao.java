/*
 * Declares storage for RuleRefRecord rows, with a replaceAll that calls deleteAll before inserting
 * the given list.
 */
package app.dao;

import androidx.lifecycle.LiveData;

import app.model2.RuleRefRecord;

import java.util.List;

public abstract class OutletDao {
  public abstract void insertAll(List<RuleRefRecord> list);

  public abstract void deleteAll();

  public abstract LiveData<List<RuleRefRecord>> getAll();

  public void replaceAll(List<RuleRefRecord> list) {
    deleteAll();
    insertAll(list);
  }
}
