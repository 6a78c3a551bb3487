/*
 * Room data access for the expense_types table of ItemRecord rows: getAll gives an observable
 * list, insert overwrites rows that clash on a key, and replaceAll chains deleteAll and insert.
 */
package app.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Transaction;

import java.util.List;

import app.model2.ItemRecord;

/**
 * Contract for the expense_types store; replaceAll swaps the whole table.
 */
@Dao
public abstract class ExpenseTypeDaoBase {
    @Transaction
    public void replaceAll(List<ItemRecord> items) {
        // Deleting first drops rows missing from the new list; the @Transaction wrapper commits
        // both steps together, so a failed insert keeps the old rows.
        deleteAll();
        insert(items);
    }

    @Query("SELECT * FROM expense_types")
    public abstract LiveData<List<ItemRecord>> getAll();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public abstract void insert(List<ItemRecord> items);

    @Query("DELETE FROM expense_types")
    public abstract void deleteAll();
}
