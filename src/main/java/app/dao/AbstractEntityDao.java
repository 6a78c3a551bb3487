/*
 * Declares insert, clear and observe-all operations for TaskRecord lists. replaceAll runs
 * deleteAll, then insert, and opens no transaction itself.
 */
package app.dao;

import androidx.lifecycle.LiveData;

import app.model2.TaskRecord;

import java.util.List;

public abstract class AbstractEntityDao {

    public abstract void insert(List<TaskRecord> products);

    public abstract void deleteAll();

    public abstract LiveData<List<TaskRecord>> getAll();

    public void replaceAll(List<TaskRecord> products) {
        deleteAll();
        insert(products);
    }
}
