/*
 * Holds the selected PelreRaDTO and a VisitPrescriptionAndOrderCountDTO as LiveData, together with
 * two flags fixed at construction. One flag records whether the user has the visit prescription
 * and order count permission, the other whether the tour type with claim setting is enabled. Both
 * are read once from the application context, so later permission or setting changes are not seen
 * by an existing instance.
 */
package app.zaltaro;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.beacon.PermissionChecks;
import app.beacon.SettingsReader;
import app.domain.Permission;
import app.domain.SettingKey;

import com.dalveno.generic.dto.PelreRaDTO;
import com.dalveno.generic.dto.VisitPrescriptionAndOrderCountDTO;

public class SharedTourViewModel extends AndroidViewModel {
    /**
     * Written with setValue, so setPelreRa must run on the main thread, and observers get the
     * value at once.
     */
    private MutableLiveData<PelreRaDTO> pelreRa = new MutableLiveData<>();
    /**
     * Written with postValue, so its setter may run on any thread; observers get the value later
     * on the main thread, and rapid posts keep only the last one.
     */
    private MutableLiveData<VisitPrescriptionAndOrderCountDTO> visitPrescriptionCount = new MutableLiveData<>();
    private boolean visitCountEnabled;
    private boolean tourTypeWithPelreRa;

    public SharedTourViewModel(@NonNull Application application) {
        super(application);
        loadVisitCountFlag(application.getApplicationContext());
        loadTourTypeFlag(application.getApplicationContext());
    }

    private void loadVisitCountFlag(Context context) {
        visitCountEnabled = PermissionChecks.hasPermission(context, Permission.VISIT_PRESCRIPTION_AND_ORDER_COUNT_OF_USER);
    }

    private void loadTourTypeFlag(Context context) {
        tourTypeWithPelreRa = SettingsReader.isEnabled(context, SettingKey.TAG_TOUR_TYPE_WITH_TA_DA_CLAIM);
    }

    public LiveData<VisitPrescriptionAndOrderCountDTO> getVisitPrescriptionCount() {
        return visitPrescriptionCount;
    }

    public LiveData<PelreRaDTO> getPelreRa() {
        return pelreRa;
    }

    public boolean isVisitCountEnabled() {
        return visitCountEnabled;
    }

    public boolean isTourTypeWithPelreRa() {
        return tourTypeWithPelreRa;
    }

    public void setVisitPrescriptionCount(VisitPrescriptionAndOrderCountDTO visitPrescriptionCount) {
        // Uses l rather than n, unlike setPelreRa, so the two setters are not interchangeable on
        // the same thread.
        this.visitPrescriptionCount.postValue(visitPrescriptionCount);
    }

    public void setPelreRa(PelreRaDTO pelreRa) {
        this.pelreRa.setValue(pelreRa);
    }
}
