/*
 * Declares Room access to the contact_types table. It offers a live query over every row, a list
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

import app.model2.LinkRecord;

@Dao
public abstract class ContactTypeDaoBase {
    @Transaction
    public void replaceAll(List<LinkRecord> items) {
        deleteAll();
        insert(items);
    }

    @Query("SELECT * FROM contact_types")
    public abstract LiveData<List<LinkRecord>> getAll();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public abstract void insert(List<LinkRecord> items);

    @Query("DELETE FROM contact_types")
    public abstract void deleteAll();
}
