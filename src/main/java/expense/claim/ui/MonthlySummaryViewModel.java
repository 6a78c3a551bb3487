/*
 * Holds a monthly summary DTO as LiveData and a selected index as a plain int. The summary is
 * posted, so observers receive it on the main thread later; the index is simply stored and read
 * back, with no observers.
 */
package expense.claim.ui;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.dalveno.generic.dto.MonthlyTaDaAndMileageSummaryDTO;

public class MonthlySummaryViewModel extends ViewModel {
    private MutableLiveData<MonthlyTaDaAndMileageSummaryDTO> summary = new MutableLiveData<>();
    private int selectedIndex = 0;

    public LiveData<MonthlyTaDaAndMileageSummaryDTO> getSummary() {
        return summary;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSummary(MonthlyTaDaAndMileageSummaryDTO summary) {
        this.summary.postValue(summary);
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }
}
