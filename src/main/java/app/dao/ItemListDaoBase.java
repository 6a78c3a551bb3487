/*
 * Declares Room access to the real_tests table. It offers a live query over every row, a list
 * insert that replaces conflicting rows and a delete of every row, and replaceAll runs that delete
 * and then the insert as one transaction.
 */
package app.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Transaction;

import java.util.List;

import app.model2.TrackingRecord;

@Dao
public abstract class ItemListDaoBase {
    @Transaction
    public void replaceAll(List<TrackingRecord> items) {
        deleteAll();
        insert(items);
    }

    @Query("SELECT * FROM real_tests")
    public abstract LiveData<List<TrackingRecord>> getAll();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public abstract void insert(List<TrackingRecord> items);

    @Query("DELETE FROM real_tests")
    public abstract void deleteAll();
}
