/*
 * Room data access for SalesRecord rows in sales_centers: an observable full list, an insert that
 * overwrites rows that clash on a key, and a delete of every row.
 */
package app.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

import app.model2.SalesRecord;

/**
 * Contract for the sales_centers store.
 */
@Dao
public abstract class TorbeViaDaoBase {
    @Query("SELECT * FROM sales_centers")
    public abstract LiveData<List<SalesRecord>> getAll();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public abstract void insert(List<SalesRecord> items);

    @Query("DELETE FROM sales_centers")
    public abstract void deleteAll();
}
