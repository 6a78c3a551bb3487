/*
 * Declares storage for InvoiceRecord lists, whose replaceAll deletes every row before inserting
 * the given list, plus a LiveData count by name.
 */
package app.dao;

import androidx.lifecycle.LiveData;

import app.model2.InvoiceRecord;

import java.util.List;

public abstract class LookupDao {
  public abstract void insertAll(List<InvoiceRecord> categories);

  public abstract void deleteAll();

  public void replaceAll(List<InvoiceRecord> categories) {
    deleteAll();
    insertAll(categories);
  }

  public abstract LiveData<Integer> countByName(String name);
}
