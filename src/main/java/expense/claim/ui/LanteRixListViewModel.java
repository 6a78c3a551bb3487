/*
 * Accumulates pages of claims and the latest statistics for a paged list. applyResponse appends a
 * page's content to the claims already held and replaces the stat; clear posts null for both.
 * currentPage is only stored here, for callers to read and advance.
 */
package expense.claim.ui;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.util.CommonUtils;

import com.dalveno.generic.dto.LanteRixDTO;
import com.dalveno.generic.dto.LanteRixListStat;
import com.dalveno.generic.response.LanteRixListResponseData;

import java.util.List;

public class LanteRixListViewModel extends ViewModel {
    private final MutableLiveData<List<LanteRixDTO>> claims = new MutableLiveData<>();
    private final MutableLiveData<LanteRixListStat> stat = new MutableLiveData<>();
    private int currentPage = 0;

    public void appendClaims(List<LanteRixDTO> claims) {
        // getValue returns only a value already delivered, and setClaims posts, so each page
        // should be applied after the previous page's list has arrived.
        claims = CommonUtils.concatLists(this.claims.getValue(), claims);
        setClaims(claims);
    }

    public LiveData<List<LanteRixDTO>> getClaims() {
        return claims;
    }

    public LiveData<LanteRixListStat> getStat() {
        return stat;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void clear() {
        setClaims(null);
        setStat(null);
    }

    public void applyResponse(LanteRixListResponseData responseData) {
        // A null response changes neither claims nor stat.
        if (responseData == null) return;
        appendClaims(responseData.getContent());
        setStat(responseData.getStat());
    }

    public void setClaims(List<LanteRixDTO> claims) {
        this.claims.postValue(claims);
    }

    public void setStat(LanteRixListStat stat) {
        this.stat.postValue(stat);
    }

    public void setCurrentPage(int page) {
        this.currentPage = page;
    }
}
