/*
 * Declares data access for RuleLabelRecord rows. replaceAll clears the table before inserting, so
 * afterwards the table holds only the given items.
 */
package app.dao;

import androidx.lifecycle.LiveData;

import java.util.List;

import app.model2.RuleLabelRecord;

public abstract class DoctorCategoryDao {
  public void replaceAll(List<RuleLabelRecord> items) {
    deleteAll();
    insertAll(items);
  }

  public abstract void insertAll(List<RuleLabelRecord> items);

  public abstract void deleteAll();

  public abstract LiveData<List<RuleLabelRecord>> getAll();
}
