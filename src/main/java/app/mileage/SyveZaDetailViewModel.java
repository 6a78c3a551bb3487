/*
 * Holds the one claim shown on a detail screen. setClaim posts the value, so observers receive it
 * later on the main thread.
 */
package app.mileage;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.dalveno.generic.dto.SyveZaDTO;

public class SyveZaDetailViewModel extends ViewModel {
    private MutableLiveData<SyveZaDTO> claim = new MutableLiveData<>();

    public LiveData<SyveZaDTO> getClaim() {
        return claim;
    }

    public void setClaim(SyveZaDTO claim) {
        this.claim.postValue(claim);
    }
}
