/*
 * Holds the data for one doctor's screen, for the doctor id fixed at construction. The constructor
 * gets five LiveData streams from four repository singletons built on the application's database:
 * the doctor row, its associations, categories, chambers and average Rx count. It also reads the
 * hide-category setting once. The getters only return these stored objects. The nested factory
 * exists because the constructor needs a doctor id, which ViewModelProvider's default factory
 * cannot supply.
 */
package com.dalveno.generic.ui.doctor;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.beacon.SettingsReader;

import app.domain.SettingKey;

import app.model2.DoctorRowRecord;
import app.model2.CountedRecord;
import app.model2.PeriodRecord;
import app.model2.ProductRecord;

import app.repository.DoctorAssociationCache;
import app.repository.DoctorCache;
import app.repository.DoctorRepository;
import app.repository.DoctorListRepository;

import com.dalveno.generic.DalveNoApplication;
import com.dalveno.generic.database.AppDatabase;

import java.util.List;

public class DoctorViewModel extends AndroidViewModel {
    /**
     * Set once in the constructor; every stream below is keyed by this id.
     */
    private long doctorId;
    private LiveData<DoctorRowRecord> doctor;
    private LiveData<List<CountedRecord>> markets;
    private LiveData<List<PeriodRecord>> categories;
    private LiveData<List<ProductRecord>> chambers;
    private LiveData<Integer> averageRxCount;
    private boolean hideCategory;

    public DoctorViewModel(@NonNull Application application, long doctorId) {
        super(application);
        this.doctorId = doctorId;
        // The cast assumes the application object is always DalveNoApplication; any other
        // Application subclass throws ClassCastException here.
        AppDatabase appDatabase = ((DalveNoApplication) application).getDatabase();
        Context context = application.getApplicationContext();
        readHideCategoryFlag(context);
        DoctorListRepository doctorListRepository = DoctorListRepository.getInstance(appDatabase);
        // Each repository is obtained through getInstance with the same database, so all the
        // streams read from one database.
        this.doctor = doctorListRepository.getDoctor(doctorId);
        DoctorAssociationCache doctorAssociationCache = DoctorAssociationCache.getInstance(appDatabase);
        this.markets = doctorAssociationCache.getDoctorAssociations(doctorId);
        DoctorCache doctorCache = DoctorCache.getInstance(appDatabase);
        this.categories = doctorCache.getDoctors(doctorId);
        DoctorRepository doctorRepository = DoctorRepository.getInstance(appDatabase);
        this.chambers = doctorRepository.getListById(doctorId);
        // Chambers and the average Rx count both come from DoctorRepository, keyed by the same id.
        this.averageRxCount = doctorRepository.getCountById(doctorId);
    }

    private void readHideCategoryFlag(Context context) {
        // Read once, so a later change to the setting is not seen by this view model.
        this.hideCategory = SettingsReader.readBoolean(context, SettingKey.HIDE_CATEGORY_FROM_DOCTOR);
    }

    public LiveData<Integer> getAverageRxCount() {
        return averageRxCount;
    }

    public LiveData<List<ProductRecord>> getChambers() {
        return chambers;
    }

    public LiveData<DoctorRowRecord> getDoctor() {
        return doctor;
    }

    public LiveData<List<PeriodRecord>> getCategories() {
        return categories;
    }

    public LiveData<List<CountedRecord>> getMarkets() {
        return markets;
    }

    public long getDoctorId() {
        return doctorId;
    }

    public boolean isHideCategory() {
        return hideCategory;
    }

    /**
     * Carries the application and doctor id into DoctorViewModel's two-argument constructor.
     */
    public static class DoctorViewModelFactory extends ViewModelProvider.NewInstanceFactory {
        private final Application application;
        private long doctorId;

        public DoctorViewModelFactory(Application application, long doctorId) {
            this.application = application;
            this.doctorId = doctorId;
        }

        @NonNull
        @Override
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            // Always builds a DoctorViewModel, whatever class is asked for, so it must only be
            // used to request DoctorViewModel.class; another class fails with ClassCastException
            // at the caller.
            return (T) new DoctorViewModel(this.application, this.doctorId);
        }
    }
}
