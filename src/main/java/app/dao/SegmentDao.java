/*
 * Declares the segment operations over SubSpecialityRecord lists: bulk insert, loading as LiveData
 * by a list of segment ids, and clearing all rows.
 */
package app.dao;

import androidx.lifecycle.LiveData;

import app.model2.SubSpecialityRecord;

import java.util.List;

public abstract class SegmentDao {

    public abstract void insertAll(List<SubSpecialityRecord> items);

    public abstract LiveData<List<SubSpecialityRecord>> loadBySegmentIds(List<Long> segmentIds);

    public abstract void deleteAll();
}
