/*
 * Declares storage for RuleNameRecord rows: bulk insert, clear, and a LiveData list of all rows.
 */
package app.dao;

import androidx.lifecycle.LiveData;

import app.model2.RuleNameRecord;

import java.util.List;

public abstract class SiteDao {
  public abstract void insertAll(List<RuleNameRecord> list);

  public abstract void deleteAll();

  public abstract LiveData<List<RuleNameRecord>> getAll();
}
