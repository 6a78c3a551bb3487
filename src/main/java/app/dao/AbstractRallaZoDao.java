/*
 * Abstract contract for a BookingRecord store offering batch insert, full clear and a LiveData
 * view of rows.
 */
package app.dao;

import androidx.lifecycle.LiveData;

import app.model2.BookingRecord;

import java.util.List;

public abstract class AbstractRallaZoDao {
  public abstract void clear();

  public abstract LiveData<List<BookingRecord>> getAll();

  public abstract void insert(List<BookingRecord> items);
}
