/*
 * Declares storage for EventRecord rows: a LiveData list of all rows, single insert, and deletion
 * by id.
 */
package app.dao;

import androidx.lifecycle.LiveData;

import app.model2.EventRecord;

import java.util.List;

public abstract class ChannelDao {
  public abstract LiveData<List<EventRecord>> getAll();

  public abstract void insert(EventRecord eventRecord);

  public abstract void deleteById(Long channelId);
}
