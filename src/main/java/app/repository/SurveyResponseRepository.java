/*
 * Looks up a single SiteRecord by id through siteDao and returns that LiveData unchanged.
 * getResponse is a second name for the same lookup.
 */
package app.repository;

import androidx.lifecycle.LiveData;

import com.dalveno.generic.database.AppDatabase;

import app.model2.SiteRecord;

/**
 * Read-only lookup of one stored site row by id, for the survey answer and visit form view models.
 */
public class SurveyResponseRepository {

    // Singleton
    private static SurveyResponseRepository instance;
    /**
     * Bound on the first getInstance call; the arguments of later calls are ignored.
     */
    private final AppDatabase database;

    private SurveyResponseRepository(final AppDatabase database) {
        this.database = database;
    }

    public static SurveyResponseRepository getInstance(final AppDatabase database) {
        if (instance == null) {
            synchronized (SurveyResponseRepository.class) {
                if (instance == null) {
                    instance = new SurveyResponseRepository(database);
                }
            }
        }
        return instance;
    }

    public LiveData<SiteRecord> getById(final Long id) {
        return database.siteDao().getById(id);
    }

    public LiveData<SiteRecord> getResponse(final Long id) {
        // Delegates to getById, so both methods run the same query for the same id.
        return getById(id);
    }
}
