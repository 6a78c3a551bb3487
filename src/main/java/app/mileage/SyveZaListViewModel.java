/*
 * Holds the loaded claim list and the selected row position. addClaims appends a page to the last
 * list set, and clearClaims posts null.
 */
package app.mileage;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.util.CommonUtils;

import com.dalveno.generic.dto.SyveZaDTO;

import java.util.List;

public class SyveZaListViewModel extends ViewModel {
    private final MutableLiveData<List<SyveZaDTO>> claims = new MutableLiveData<>();
    /**
     * Mirrors the last list passed to setClaims immediately, because claims.getValue lags behind
     * postValue. addClaims builds on this field so that back-to-back appends don't drop pages.
     */
    private volatile List<SyveZaDTO> latestClaims;

    public LiveData<List<SyveZaDTO>> getClaims() {
        return claims;
    }

    public void setClaims(List<SyveZaDTO> claims) {
        latestClaims = claims;
        this.claims.postValue(claims);
    }

    private int selectedPosition = 0;

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public void addClaims(List<SyveZaDTO> claims) {
        List<SyveZaDTO> oldList = latestClaims;
        // oldList is null before the first set and after clearClaims.
        List<SyveZaDTO> newList = CommonUtils.concatLists(oldList, claims);
        setClaims(newList);
    }

    /**
     * Clears current data set and resets {@link #claims} field.
     */
    public void clearClaims() {
        setClaims(null);
    }
}
