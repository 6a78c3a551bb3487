/*
 * Abstract contract for a PaymentRecord store whose replaceAll deletes every row and then inserts
 * the given batch, which getAll then observes.
 */
package app.dao;

import androidx.lifecycle.LiveData;

import app.model2.PaymentRecord;

import java.util.List;

/**
 * Contract for the transports store.
 */
public abstract class AbstractTourTypeDao {
  public abstract void deleteAll();

  public void replaceAll(List<PaymentRecord> items) {
    deleteAll();
    insert(items);
  }

  public abstract LiveData<List<PaymentRecord>> getAll();

  public abstract void insert(List<PaymentRecord> items);
}
