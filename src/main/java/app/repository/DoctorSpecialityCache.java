/*
 * Saves doctor sub-segment rows into the database through its doctorSubSegmentDao, after
 * DoctorSubSegmentMapper has mapped doctor DTOs to those rows. One shared instance holds the
 * database. Each public save wraps that database in a DatabaseExecutor, subscribes on the io
 * scheduler and runs the matching static helper inside the subscription. The caller therefore
 * returns before the write happens and gets no completion or error signal back.
 */
package app.repository;

import android.annotation.SuppressLint;

import com.dalveno.generic.database.AppDatabase;
import com.dalveno.generic.dto.DoctorDTO;

import threading.SchedulerProvider;

import java.util.List;

import app.mapper.DoctorSubSegmentMapper;

import async.DatabaseExecutor;

/**
 * Singleton cache of doctor sub-segment rows, the table the doctor search joins for segment
 * filtering.
 */
public class DoctorSpecialityCache {

    /**
     * Set once by getInstance; later calls return it and ignore their database argument.
     */
    private static DoctorSpecialityCache instance;
    private final AppDatabase database;

    private DoctorSpecialityCache(final AppDatabase database) {
        this.database = database;
    }

    public static DoctorSpecialityCache getInstance(final AppDatabase database) {
        if (instance == null) {
            synchronized (DoctorSpecialityCache.class) {
                if (instance == null) {
                    instance = new DoctorSpecialityCache(database);
                }
            }
        }
        return instance;
    }

    private static void insertDoctorSpecialities(List<DoctorDTO> dtoList, AppDatabase database) {
        database.doctorSubSegmentDao().insertChildren(DoctorSubSegmentMapper.toSubSegmentModelList(dtoList));
    }

    private static void insertDoctorSpeciality(Long id, DoctorDTO dto, AppDatabase database) {
        // Hands one parent id and the rows mapped from a single DTO to replaceByParent, whereas
        // the list save sends every mapped row to insertChildren.
        database.doctorSubSegmentDao().replaceByParent(id, DoctorSubSegmentMapper.toSubSegmentModels(dto));
    }

    @SuppressLint("CheckResult")
    public void saveDoctorSpecialities(final List<DoctorDTO> dtoList) {
        DatabaseExecutor<AppDatabase> flowable = DatabaseExecutor.fromDatabase(database);
        flowable
                .subscribeOn(SchedulerProvider.io())
                .subscribe(database -> insertDoctorSpecialities(dtoList, database));
    }

    @SuppressLint("CheckResult")
    public void saveDoctorSpeciality(final Long id, final DoctorDTO dto) {
        DatabaseExecutor<AppDatabase> flowable = DatabaseExecutor.fromDatabase(database);
        flowable
                .subscribeOn(SchedulerProvider.io())
                .subscribe(database -> insertDoctorSpeciality(id, dto, database));
    }
}
