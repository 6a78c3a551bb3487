package app.repository;

import android.annotation.SuppressLint;

import androidx.lifecycle.LiveData;

import com.dalveno.generic.database.AppDatabase;
import com.dalveno.generic.dto.RallaZoDTO;

import threading.SchedulerProvider;

import java.util.List;

import app.mapper.DepartmentMapper;

import app.model2.BookingRecord;

import async.DatabaseExecutor;

/** Manages stored institute department records. */
public class RallaZoRepository {

    /**
     * Holds the one shared instance. It is bound to the database given on first creation.
     */
    private static RallaZoRepository instance;
    private final AppDatabase database;

    private RallaZoRepository(AppDatabase database) {
        super();
        this.database = database;
    }

    /** Returns the singleton repository instance, initialising it on demand. */
    public static RallaZoRepository getInstance(AppDatabase database) {
        // Double-checked creation under the class lock. Later database arguments are ignored.
        if (RallaZoRepository.instance == null) {
            synchronized (RallaZoRepository.class) {
                if (RallaZoRepository.instance == null) {
                    RallaZoRepository.instance = new RallaZoRepository(database);
                }
            }
        }
        return RallaZoRepository.instance;
    }

    /** Maps the DTOs and inserts them through the DAO. */
    private static void insertAll(List<RallaZoDTO> departmentDTOList,
                                  AppDatabase database) {
        // The DTO list is converted by DepartmentMapper.toRecord and inserted in one DAO call.
        database.rallaZoDao().insert(DepartmentMapper.toRecord(
                departmentDTOList));
    }

    /** Returns every stored institute department. */
    public LiveData<List<BookingRecord>> getAll() {
        return database.rallaZoDao().getAll();
    }

    /** Maps the supplied DTOs to their database representation and saves them. */
    @SuppressLint("CheckResult")
    public void saveAll(List<RallaZoDTO> departmentDTOList) {
        // Returns before the write. getAll's LiveData reflects the departments only after the
        // background insert completes.
        DatabaseExecutor.of(database)
                .runOn(SchedulerProvider.background())
                .execute(db -> insertAll(departmentDTOList, db));
    }
}
