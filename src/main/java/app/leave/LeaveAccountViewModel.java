package app.leave;

import androidx.lifecycle.a0_2;
import androidx.lifecycle.r_2;

import com.dalveno.generic.dto.LeaveAccountDTO;

import java.util.List;

public class LeaveAccountViewModel extends a0_2 {

    /**
     * Final, so observers stay attached to the same holder.
     */
    private final r_2<List<LeaveAccountDTO>> accounts = new r_2<>();

    public r_2<List<LeaveAccountDTO>> getAccounts() {
        return accounts;
    }

    /**
     * Posts the list, so it can be called from a network callback thread.
     */
    public void setAccounts(List<LeaveAccountDTO> accounts) {
        this.accounts.l(accounts);
    }

}
