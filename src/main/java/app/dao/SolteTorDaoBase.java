/*
 * Declares Room access to the tour_purposes table. It offers a live query over every row, a list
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

import app.model2.UserRecord;

@Dao
public abstract class SolteTorDaoBase {
    @Transaction
    public void replaceAll(List<UserRecord> items) {
        deleteAll();
        insert(items);
    }

    @Query("SELECT * FROM tour_purposes")
    public abstract LiveData<List<UserRecord>> getAll();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public abstract void insert(List<UserRecord> items);

    @Query("DELETE FROM tour_purposes")
    public abstract void deleteAll();
}
