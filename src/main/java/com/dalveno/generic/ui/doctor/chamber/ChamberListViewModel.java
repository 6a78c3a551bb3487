/*
 * Exposes the ProductRecord rows belonging to one doctor as LiveData, which DoctorRepository
 * fetches from the application's database when the ViewModel is built. The nested factory carries
 * the doctorId into the constructor, so ViewModelProvider can create this ViewModel with an
 * argument beyond the Application.
 */
package com.dalveno.generic.ui.doctor.chamber;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.model2.ProductRecord;
import app.repository.DoctorRepository;

import com.dalveno.generic.DalveNoApplication;

import java.util.List;

public class ChamberListViewModel extends AndroidViewModel {

    /**
     * Set only in the constructor, so observers see whatever the repository query emits for the
     * doctorId given at creation.
     */
    private LiveData<List<ProductRecord>> chambers;

    private Long doctorId;

    public ChamberListViewModel(@NonNull Application application, Long doctorId) {
        super(application);
        this.doctorId = doctorId;
        // The query is bound once to this doctorId. Another doctor needs a new instance. The
        // application must be a DalveNoApplication for the cast to succeed.
        chambers = DoctorRepository.getInstance(((DalveNoApplication) application).getDatabase()).getListById(doctorId);
    }

    public LiveData<List<ProductRecord>> getChambers() {
        return chambers;
    }

    public Long getDoctorId() {
        return doctorId;
    }

    public static class ViewModelFactory extends ViewModelProvider.NewInstanceFactory {

        private final Application application;
        private Long doctorId;

        public ViewModelFactory(@NonNull Application application, Long doctorId) {
            this.application = application;
            this.doctorId = doctorId;
        }

        @NonNull
        @Override
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            // Ignores modelClass and always builds a ChamberListViewModel, so this factory must
            // only be used to request that class.
            return (T) new ChamberListViewModel(application, this.doctorId);
        }
    }
}
