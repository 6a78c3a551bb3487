/*
 * Keeps the leave account list in LiveData for a fragment to observe and redraw from.
 */
package app.leave;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import com.dalveno.generic.dto.LeaveAccountDTO;

import java.util.List;

public class LeaveAccountViewModel extends ViewModel {

    private final MutableLiveData<List<LeaveAccountDTO>> accounts = new MutableLiveData<>();

    public MutableLiveData<List<LeaveAccountDTO>> getAccounts() {
        return accounts;
    }

    public void setAccounts(List<LeaveAccountDTO> accounts) {
        // postValue allows calling from a background thread; observers get the list later on the
        // main thread.
        this.accounts.postValue(accounts);
    }

}
