/*
 * Abstract contract for ClientRecord lists, where replaceAll first clears the stored rows with
 * deleteAll and then inserts the given list.
 */
package app.dao;

import androidx.lifecycle.LiveData;

import app.model2.ClientRecord;

import java.util.List;

public abstract class AbstractListDao {
    public abstract void deleteAll();

    public abstract void insert(List<ClientRecord> records);

    public void replaceAll(List<ClientRecord> records) {
        deleteAll();
        insert(records);
    }

    public abstract LiveData<List<ClientRecord>> getAll();
}
