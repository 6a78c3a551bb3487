/*
 * Declares single-row Room access to the customers table, keyed by the __id column. It offers a
 * live query over every row, a live lookup of one id, an insert that replaces a conflicting row,
 * and a delete by id.
 */
package app.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

import app.model2.CustomerRecord;

@Dao
public abstract class LookupDaoBase {
    @Query("SELECT * FROM customers")
    public abstract LiveData<List<CustomerRecord>> getAll();

    @Query("SELECT * FROM customers WHERE __id=:id")
    public abstract LiveData<CustomerRecord> getById(Long id);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public abstract void insert(CustomerRecord item);

    @Query("DELETE FROM customers WHERE __id=:id")
    public abstract void deleteById(Long id);
}
