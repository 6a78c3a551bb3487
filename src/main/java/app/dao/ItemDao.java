/*
 * Declares abstract storage operations for ReportRecord rows: single and bulk insertion, clearing,
 * and LiveData reads of all rows, rows by name, or rows filtered by category and specialty id.
 */
package app.dao;

import androidx.lifecycle.LiveData;

import app.model2.ReportRecord;

import java.util.List;

public abstract class ItemDao {
  public abstract void insert(ReportRecord item);

  public abstract void insertAll(List<ReportRecord> items);

  public abstract void deleteAll();

  public abstract LiveData<List<ReportRecord>> getFiltered(Integer categoryId, Long specialtyId);

  public abstract LiveData<List<ReportRecord>> getAll();

  public abstract LiveData<List<ReportRecord>> getByName(String name);
}
