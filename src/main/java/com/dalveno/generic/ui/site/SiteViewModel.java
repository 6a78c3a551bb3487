package com.dalveno.generic.ui.site;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.repository.SiteCache;

import com.dalveno.generic.DalveNoApplication;

import app.model2.SiteRecord;

/**
 * Holds one site row, loaded by id from the app database. The id comes only through the
 * constructor, so instances must be built by SiteViewModelFactory. The application must be a
 * DalveNoApplication for the cast.
 */
public class SiteViewModel extends AndroidViewModel {
    private LiveData<SiteRecord> siteLiveData;

    public SiteViewModel(Application application, Long id) {
        super(application);
        SiteCache repository = SiteCache.getInstance(((DalveNoApplication) application).getDatabase());
        siteLiveData = repository.getSiteById(id);
    }

    public LiveData<SiteRecord> getSite() {
        return siteLiveData;
    }

    public static class SiteViewModelFactory extends ViewModelProvider.NewInstanceFactory {
        private final Application application;
        private Long siteId;

        public SiteViewModelFactory(Application application, Long siteId) {
            this.application = application;
            this.siteId = siteId;
        }

        /**
         * Ignores modelClass and always returns a SiteViewModel through an unchecked cast.
         */
        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            return (T) new SiteViewModel(application, siteId);
        }
    }
}
