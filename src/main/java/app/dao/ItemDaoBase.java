/*
 * Declares Room access to the contacts table. It offers a live query over every row, a list insert
 * that replaces conflicting rows and a delete of every row, and replaceAll runs that delete and
 * then the insert as one transaction.
 */
package app.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Transaction;

import java.util.List;

import app.model2.ContactRecord;

@Dao
public abstract class ItemDaoBase {
    @Transaction
    public void replaceAll(List<ContactRecord> items) {
        deleteAll();
        insert(items);
    }

    @Query("SELECT * FROM contacts")
    public abstract LiveData<List<ContactRecord>> getAll();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public abstract void insert(List<ContactRecord> items);

    @Query("DELETE FROM contacts")
    public abstract void deleteAll();
}
