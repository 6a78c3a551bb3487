/*
 * Interface for storing, deleting by id and observing all MeetingRecord entries through LiveData.
 */
package app.dao;

import androidx.lifecycle.LiveData;

import app.model2.MeetingRecord;

import java.util.List;

public interface LinkDao {
    void insert(MeetingRecord info);

    void deleteById(Long meetingId);

    LiveData<List<MeetingRecord>> getAll();
}
