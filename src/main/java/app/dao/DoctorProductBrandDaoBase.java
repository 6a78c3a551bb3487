/*
 * Declares storage for doctor_product_brands keyed by doctor. CountedRecord lists are written and
 * replaced per doctor; reads return MemberRecord or CountedRecord lists, or a LiveData row count,
 * for one doctor.
 */
package app.dao;

import androidx.lifecycle.LiveData;

import app.model2.CountedRecord;
import app.model2.MemberRecord;

import java.util.List;

/**
 * Rows of doctor_product_brands keyed by doctor; subclasses supply the queries.
 */
public abstract class DoctorProductBrandDaoBase {
    public abstract void insertAll(List<CountedRecord> list);

    public abstract void deleteByDoctor(Long doctorId);

    public abstract void clearAll();

    /**
     * Deletes a doctor's rows then inserts the given list.
     */
    public void replaceForDoctor(Long doctorId, List<CountedRecord> list) {
        // Delete runs before insert so the new list cannot be removed by it.
        deleteByDoctor(doctorId);
        insertAll(list);
    }

    public abstract LiveData<List<MemberRecord>> getProductBrandsForDoctor(Long doctorId);

    public abstract LiveData<List<CountedRecord>> getBrandsForDoctor(Long doctorId);

    public abstract LiveData<Integer> countByDoctor(Long doctorId);
}
