/*
 * Shares one selected claim through LiveData; setClaim uses setValue, so it must run on the main
 * thread and observers see the claim at once.
 */
package expense.claim.ui;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.dalveno.generic.dto.LanteRixDTO;

public class SelectedClaimViewModel extends ViewModel {
    private MutableLiveData<LanteRixDTO> claim = new MutableLiveData<>();

    public LiveData<LanteRixDTO> getClaim() {
        return claim;
    }

    public void setClaim(LanteRixDTO claim) {
        this.claim.setValue(claim);
    }
}
