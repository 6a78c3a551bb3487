/*
 * Holds the LiveData for one VendorRecord, looked up by id through UserRepository over the
 * application's database. The lookup runs once in the constructor, so getDetail returns the same
 * LiveData for the model's whole lifetime. The nested factory exists so the id can reach the
 * constructor, which creation without arguments cannot do.
 */
package com.dalveno.generic.ui.syvaNor;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.model2.VendorRecord;
import app.repository.UserRepository;

import com.dalveno.generic.DalveNoApplication;

public class SyvaNorViewModel extends AndroidViewModel {
    private LiveData<VendorRecord> detail;
    private Long syvaNorId;

    public SyvaNorViewModel(Application application, Long syvaNorId) {
        super(application);
        this.syvaNorId = syvaNorId;
        // The cast assumes the running Application is a DalveNoApplication, since the repository
        // needs its database.
        UserRepository userRepository = UserRepository.getInstance(((DalveNoApplication) application).getDatabase());
        // The id has no setter, so showing a different record needs a new view model instance.
        this.detail = userRepository.getUser(syvaNorId);
    }

    public Long getSyvaNorId() {
        return syvaNorId;
    }

    public LiveData<VendorRecord> getDetail() {
        return detail;
    }

    public static class SyvaNorViewModelFactory extends ViewModelProvider.NewInstanceFactory {
        private final Application application;
        /**
         * Passed unchanged to every view model this factory creates.
         */
        private Long syvaNorId;

        public SyvaNorViewModelFactory(Application application, Long syvaNorId) {
            this.application = application;
            this.syvaNorId = syvaNorId;
        }

        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            // Ignores modelClass and always builds a SyvaNorViewModel, so this factory serves
            // only that class.
            return (T) new SyvaNorViewModel(application, syvaNorId);
        }
    }
}
