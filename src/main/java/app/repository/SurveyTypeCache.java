/*
 * Saves survey types mapped from SurveyTypeDTO by SurveyTypeMapper and returns all stored
 * SurveyTypeRecord rows as LiveData. The write is scheduled through a DatabaseExecutor on
 * SchedulerProvider.io(). The shared instance keeps the database from the first getInstance call.
 */
package app.repository;

import android.annotation.SuppressLint;

import androidx.lifecycle.LiveData;

import com.dalveno.generic.database.AppDatabase;
import com.dalveno.generic.dto.SurveyTypeDTO;

import threading.SchedulerProvider;

import java.util.List;

import app.model2.SurveyTypeRecord;

import app.mapper.SurveyTypeMapper;

import async.DatabaseExecutor;

public class SurveyTypeCache {

    // Singleton
    private static SurveyTypeCache instance;
    private final AppDatabase database;

    private SurveyTypeCache(final AppDatabase database) {
        this.database = database;
    }

    public static SurveyTypeCache getInstance(final AppDatabase database) {
        // Once the instance exists, the lock is skipped and the argument is ignored.
        if (instance == null) {
            synchronized (SurveyTypeCache.class) {
                if (instance == null) {
                    instance = new SurveyTypeCache(database);
                }
            }
        }
        return instance;
    }

    private static void insertSurveyTypes(List<SurveyTypeDTO> surveyTypeDTOList, AppDatabase database) {
        // The mapper converts the full list, and insertAll writes it in one call.
        database.surveyTypeDao().insertAll(SurveyTypeMapper.toSurveyTypeModels(surveyTypeDTOList));
    }

    @SuppressLint("CheckResult")
    public void saveSurveyTypes(final List<SurveyTypeDTO> surveyTypeDTOList) {
        // The result of subscribe is not kept, and insertSurveyTypes runs on the database the
        // executor emits.
        DatabaseExecutor<AppDatabase> flowable = DatabaseExecutor.fromDatabase(database);
        flowable
                .subscribeOn(SchedulerProvider.io())
                .subscribe(database -> insertSurveyTypes(surveyTypeDTOList, database));
    }

    public LiveData<List<SurveyTypeRecord>> getSurveyTypes() {
        return database.surveyTypeDao().getAll();
    }

}
