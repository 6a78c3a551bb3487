/*
 * Declares doctor product line storage for ProjectRecord lists. replaceByDoctorId deletes that
 * doctor's rows and then inserts the new list, and runs no transaction of its own.
 */
package app.dao;

import androidx.lifecycle.LiveData;

import app.model2.ProjectRecord;

import java.util.List;

public abstract class DoctorProductLineDao {

    public abstract void insertAll(List<ProjectRecord> list);

    public abstract LiveData<List<ProjectRecord>> loadByDoctorId(Long doctorId);

    public abstract void deleteByDoctorId(Long doctorId);

    public abstract void deleteAll();

    public void replaceByDoctorId(Long doctorId, List<ProjectRecord> list) {
        deleteByDoctorId(doctorId);
        insertAll(list);
    }

}
