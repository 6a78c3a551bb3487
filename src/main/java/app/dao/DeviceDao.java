/*
 * Declares storage operations for RegionRecord lists, where replaceAll clears every stored row
 * before inserting the new list.
 */
package app.dao;

import androidx.lifecycle.LiveData;

import app.model2.RegionRecord;

import java.util.List;

public abstract class DeviceDao {
  public void replaceAll(List<RegionRecord> specialties) {
    deleteAll();
    insertAll(specialties);
  }

  public abstract void insertAll(List<RegionRecord> specialties);

  public abstract void deleteAll();

  public abstract LiveData<List<RegionRecord>> getAll();
}
