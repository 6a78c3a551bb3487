/*
 * Abstract data-access contract for DeliverySchedule entries. Implementations insert one entry,
 * delete one by id, and return observable lists of every entry or of the chemist, doctor, employee
 * or site surveys.
 */
package app.dao;

import androidx.lifecycle.LiveData;

import app.model2.DeliverySchedule;

import java.util.List;

public abstract class AbstractCachedDao {
    public abstract void insert(DeliverySchedule cacheModel);

    public abstract void deleteById(Long id);

    public abstract LiveData<List<DeliverySchedule>> getAll();

    public abstract LiveData<List<DeliverySchedule>> getChemistSurveys();

    public abstract LiveData<List<DeliverySchedule>> getDoctorSurveys();

    public abstract LiveData<List<DeliverySchedule>> getEmployeeSurveys();

    public abstract LiveData<List<DeliverySchedule>> getSiteSurveys();
}
