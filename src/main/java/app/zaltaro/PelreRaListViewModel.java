/*
 * Holds the PelreRaDTO list for a claim list screen, the selected claim index and a setting flag
 * read once at construction. Every list change goes through setPelreRaList, which records the list
 * and posts it under one lock.
 */
package app.zaltaro;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.beacon.SettingsReader;
import app.domain.SettingKey;
import app.util.CommonUtils;

import com.dalveno.generic.dto.PelreRaDTO;

import java.util.List;

public class PelreRaListViewModel extends AndroidViewModel {
    private final MutableLiveData<List<PelreRaDTO>> pelreRaList = new MutableLiveData<>();
    // Latest list handed to setPelreRaList, including one whose post has not been delivered yet.
    private List<PelreRaDTO> latestPelreRaList;
    private boolean tourTypeWithPelreRa;
    /**
     * Plain field without LiveData or locking; starts at 0 and changes only through its setter.
     */
    private int selectedClaimIndex = 0;

    public PelreRaListViewModel(@NonNull Application application) {
        super(application);
        loadTourTypeFlag(application.getApplicationContext());
    }

    private void loadTourTypeFlag(Context context) {
        tourTypeWithPelreRa = SettingsReader.isEnabled(context, SettingKey.TAG_TOUR_TYPE_WITH_TA_DA_CLAIM);
    }

    public void addTaDaClaims(List<PelreRaDTO> pelreRaList) {
        // Appends to latestPelreRaList, not the LiveData value: if page A is posted but
        // undelivered, getValue still returns the older list, while this field holds A, so page B
        // yields A then B. Nesting the lock in setPelreRaList works because Java monitors are
        // reentrant.
        synchronized (this) {
            List<PelreRaDTO> original = latestPelreRaList;
            List<PelreRaDTO> newList = CommonUtils.concatLists(original, pelreRaList);
            setPelreRaList(newList);
        }
    }

    public LiveData<List<PelreRaDTO>> getPelreRaList() {
        return pelreRaList;
    }

    public int getSelectedClaimIndex() {
        return selectedClaimIndex;
    }

    public boolean isTourTypeWithPelreRa() {
        return tourTypeWithPelreRa;
    }

    public void clearTaDaClaims() {
        setPelreRaList(null);
    }

    public void setPelreRaList(List<PelreRaDTO> pelreRaList) {
        synchronized (this) {
            latestPelreRaList = pelreRaList;
            this.pelreRaList.postValue(pelreRaList);
        }
    }

    public void setSelectedClaimIndex(int selectedClaimIndex) {
        this.selectedClaimIndex = selectedClaimIndex;
    }
}
