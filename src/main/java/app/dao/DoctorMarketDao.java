/*
 * Declares reads, bulk insert and deletes of PeriodRecord rows keyed by doctor id;
 * replaceByDoctorId deletes that doctor's rows first, then inserts the new list.
 */
package app.dao;

import androidx.lifecycle.LiveData;

import app.model2.PeriodRecord;

import java.util.List;

public abstract class DoctorMarketDao {
    public abstract LiveData<List<PeriodRecord>> getByDoctorId(Long doctorId);

    public abstract void insertAll(List<PeriodRecord> records);

    public abstract void deleteByDoctorId(Long doctorId);

    public abstract void deleteAll();

    public void replaceByDoctorId(Long doctorId, List<PeriodRecord> rows) {
        deleteByDoctorId(doctorId);
        insertAll(rows);
    }

    public abstract LiveData<List<PeriodRecord>> getByDoctorAndInstitute(
            Long doctorId, Long instituteId
    );
}
