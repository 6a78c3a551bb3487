/*
 * Declares read, bulk insert and clear for TagRecord rows; replaceAll clears the table, then
 * inserts the given list.
 */
package app.dao;

import androidx.lifecycle.LiveData;

import app.model2.TagRecord;

import java.util.List;

public abstract class PrescriptionTypeDao {
    public abstract LiveData<List<TagRecord>> getAll();

    public abstract void insert(List<TagRecord> prescriptionTypeList);

    public abstract void deleteAll();

    public void replaceAll(List<TagRecord> list) {
        deleteAll();
        insert(list);
    }
}
