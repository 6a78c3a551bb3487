package app.repository;

import android.annotation.SuppressLint;

import androidx.lifecycle.LiveData;

import com.dalveno.generic.database.AppDatabase;
import com.dalveno.generic.dto.AcademicDegreeDTO;

import threading.SchedulerProvider;

import java.util.List;

import app.mapper.AcademicDegreeMapper;

import app.model2.RuleItemRecord;

import async.DatabaseExecutor;

/**
 * Manages access to the stored academic degrees.
 */
public class AcademicDegreeRepository {

    /**
     * Holds the one shared instance. It is bound to the database given on the first call.
     */
    private static AcademicDegreeRepository instance;

    private final AppDatabase database;

    private AcademicDegreeRepository(AppDatabase database) {
        this.database = database;
    }

    /** Returns the singleton instance, creating it on first access. */
    public static AcademicDegreeRepository getInstance(AppDatabase database) {
        // Double-checked creation. Only the first caller's database is used. Later arguments are
        // ignored.
        if (instance == null) {
            synchronized (AcademicDegreeRepository.class) {
                if (instance == null) {
                    instance = new AcademicDegreeRepository(database);
                }
            }
        }
        return instance;
    }

    /** Maps a full degree list and writes it in bulk. */
    private static void insertAll(
            List<AcademicDegreeDTO> academicDegreeDTOList, AppDatabase database) {
        // The whole list goes to the DAO in a single bulk call, not row by row.
        database.academicDegreeDao().insert(AcademicDegreeMapper.toAcademicDegrees(academicDegreeDTOList));
    }

    /** Returns every stored academic degree. */
    public LiveData<List<RuleItemRecord>> getAll() {
        return database.academicDegreeDao().getAll();
    }

    /** Saves the full degree list on a background thread. */
    @SuppressLint("CheckResult")
    public void saveAll(List<AcademicDegreeDTO> academicDegreeDTOList) {
        // Schedules the write and returns at once. Callers cannot rely on the rows being present
        // when this method returns.
        DatabaseExecutor.of(database)
                .runOn(SchedulerProvider.background())
                .execute(db -> insertAll(academicDegreeDTOList, db));
    }
}
