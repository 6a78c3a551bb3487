/*
 * Abstract contract for the GroupItem visit-type list, where replaceAll clears all stored items
 * with deleteAll and then inserts the given list.
 */
package app.dao;

import androidx.lifecycle.LiveData;

import app.model2.GroupItem;

import java.util.List;

public abstract class DoctorVisitTypeBaseDao {
    public abstract void deleteAll();

    public abstract LiveData<List<GroupItem>> getAll();

    public abstract void insert(List<GroupItem> visitTypeList);

    public void replaceAll(List<GroupItem> visitTypeList) {
        deleteAll();
        insert(visitTypeList);
    }
}
