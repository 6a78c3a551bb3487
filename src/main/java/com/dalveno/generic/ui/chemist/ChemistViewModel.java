/*
 * Exposes, for one chemist id fixed at construction, LiveData of the chemist row from
 * ChemistListRepository and of its sub segments from ChemistSegmentCache, both backed by the
 * application's AppDatabase. The inner Factory carries the application and id into the
 * constructor, since the default provider cannot pass an id.
 */
package com.dalveno.generic.ui.chemist;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.model2.CatalogRecord;
import app.model2.ProjectRecord;
import app.repository.ChemistListRepository;
import app.repository.ChemistSegmentCache;

import com.dalveno.generic.DalveNoApplication;
import com.dalveno.generic.database.AppDatabase;

import java.util.List;

/**
 * Holds one chemist row and its sub segments (segment name as title, sub segment as text), loaded
 * by id from the app database. The id comes only through the constructor, so instances are built
 * by its Factory.
 */
public class ChemistViewModel extends AndroidViewModel {
    private final long chemistId;
    private final LiveData<CatalogRecord> chemist;
    private final LiveData<List<ProjectRecord>> titles;

    public ChemistViewModel(Application application, long chemistId) {
        super(application);
        this.chemistId = chemistId;
        // The application must be DalveNoApplication for the cast to hold.
        AppDatabase database = ((DalveNoApplication) application).getDatabase();
        // Both LiveData objects are fetched once here and returned unchanged by the getters.
        chemist = ChemistListRepository.getInstance(database).getChemist(chemistId);
        titles = ChemistSegmentCache.getInstance(database).getChemistSegments(chemistId);
    }

    public long getChemistId() {
        return chemistId;
    }

    public LiveData<CatalogRecord> getChemist() {
        return chemist;
    }

    public LiveData<List<ProjectRecord>> getTitles() {
        return titles;
    }

    /**
     * Holds the values until the provider asks for the model.
     */
    public static class Factory extends ViewModelProvider.NewInstanceFactory {
        private final Application application;
        private final long chemistId;

        public Factory(Application application, long chemistId) {
            this.application = application;
            this.chemistId = chemistId;
        }

        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            // Returns a ChemistViewModel whatever class is requested.
            return (T) new ChemistViewModel(application, chemistId);
        }
    }
}
