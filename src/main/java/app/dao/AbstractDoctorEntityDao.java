/*
 * Declares storage operations for LocationRecord lists, read back per doctorId as LiveData.
 * replaceAll clears the table before inserting, with no transaction of its own.
 */
package app.dao;

import androidx.lifecycle.LiveData;

import app.model2.LocationRecord;

import java.util.List;

public abstract class AbstractDoctorEntityDao {

    public abstract void insert(List<LocationRecord> items);

    public abstract LiveData<List<LocationRecord>> getByDoctorId(Long doctorId);

    public abstract void deleteAll();

    public void replaceAll(List<LocationRecord> items) {
        deleteAll();
        insert(items);
    }
}
