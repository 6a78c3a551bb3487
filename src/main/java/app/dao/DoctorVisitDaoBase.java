/*
 * Declares storage for OrderVisit rows: single insert, a LiveData of every row, and deletion by
 * doctor id.
 */
package app.dao;

import androidx.lifecycle.LiveData;

import app.model2.OrderVisit;

import java.util.List;

public abstract class DoctorVisitDaoBase {

    public abstract void insert(OrderVisit visit);

    public abstract LiveData<List<OrderVisit>> loadAll();

    /**
     * Removes every visit for the given doctor id.
     */
    public abstract void deleteByDoctorId(Long doctorId);
}
