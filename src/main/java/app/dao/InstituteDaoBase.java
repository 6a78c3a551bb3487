/*
 * Declares Room access to the institutes table. It offers a live query over every row, a list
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

import app.model2.ShipmentRecord;

@Dao
public abstract class InstituteDaoBase {
    @Transaction
    public void replaceAll(List<ShipmentRecord> items) {
        deleteAll();
        insert(items);
    }

    @Query("SELECT * FROM institutes")
    public abstract LiveData<List<ShipmentRecord>> getAll();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public abstract void insert(List<ShipmentRecord> items);

    @Query("DELETE FROM institutes")
    public abstract void deleteAll();
}
