package app.repository;

import android.annotation.SuppressLint;

import androidx.lifecycle.LiveData;

import com.dalveno.generic.database.AppDatabase;

import java.util.List;

import app.model2.OrderVisit;
import async.DatabaseExecutor;
import threading.SchedulerProvider;

/**
 * Doctor visits saved on the device (the doctor_visits table) until they are sent or discarded.
 */
public class OrderVisitRepository {

    private static OrderVisitRepository instance;

    private final AppDatabase database;

    private OrderVisitRepository(AppDatabase database) {
        this.database = database;
    }

    /**
     * Created on first use. Later calls return the same instance whatever database they pass.
     */
    public static OrderVisitRepository getInstance(AppDatabase database) {
        if (instance == null) {
            synchronized (OrderVisitRepository.class) {
                if (instance == null) {
                    instance = new OrderVisitRepository(database);
                }
            }
        }
        return instance;
    }

    /** Stores the visit on a background thread; a visit resumed from the list keeps its id. */
    @SuppressLint("CheckResult")
    public void saveVisit(OrderVisit visit) {
        // Returns before the insert runs on the background scheduler. The list from getAllVisits
        // shows the visit only after the insert runs.
        DatabaseExecutor.of(database)
                .runOn(SchedulerProvider.background())
                .execute(db -> db.doctorVisitDao().insert(visit));
    }

    /** Drops the stored copy of a visit once it is sent or its changes are discarded. */
    @SuppressLint("CheckResult")
    public void loadDoctorVisit(Long visitId) {
        // Runs deleteByDoctorId with the visit's id on the background scheduler. The call returns
        // before the row is gone.
        DatabaseExecutor.of(database)
                .runOn(SchedulerProvider.background())
                .execute(db -> db.doctorVisitDao().deleteByDoctorId(visitId));
    }

    /** Every visit saved on the device. */
    public LiveData<List<OrderVisit>> getAllVisits() {
        return database.doctorVisitDao().loadAll();
    }
}
