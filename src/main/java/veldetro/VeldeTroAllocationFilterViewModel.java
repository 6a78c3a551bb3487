/*
 * Holds the allocation list's month filter and whether it has been applied, and is shared between
 * the filter dialog and the screen it filters. matchesCurrentMonth is derived from calendarFilter
 * through Transformations.map, so it is recomputed from each newly set filter model while
 * something observes it.
 */
package veldetro;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import java.util.Calendar;

import app.filter.StartDateModel;

@SuppressWarnings("deprecation")
public class VeldeTroAllocationFilterViewModel extends ViewModel {
    private MutableLiveData<StartDateModel> calendarFilter = new MutableLiveData<>();
    private final MutableLiveData<Boolean> applied = new MutableLiveData<>();
    private LiveData<Boolean> matchesCurrentMonth;

    /**
     * Constructor
     */
    public VeldeTroAllocationFilterViewModel() {
        MutableLiveData<StartDateModel> currentMonth = new MutableLiveData<>();
        matchesCurrentMonth = Transformations.map(calendarFilter, VeldeTroAllocationFilterViewModel::isCurrentMonth);
    }

    /**
     * Returns false for a null model or date; otherwise it compares only the MONTH fields of the
     * stored date and the current time, leaving the year out.
     */
    private static Boolean isCurrentMonth(StartDateModel startDate) {
        boolean currentMonth = false;
        if(startDate != null) {
            Calendar date = startDate.getDate();
            if(date != null) {
                currentMonth = (Calendar.getInstance().get(Calendar.MONTH) == date.get(Calendar.MONTH));
            }
        }
        return currentMonth;
    }

    public LiveData<Boolean> getMatchesCurrentMonth() {
        return matchesCurrentMonth;
    }

    public LiveData<Boolean> getApplied() {
        return applied;
    }

    public MutableLiveData<StartDateModel> getCalendarFilter() {
        return calendarFilter;
    }

    public void setApplied(Boolean applied) {
        // postValue hands the value to observers on the main thread later, so it may be called
        // from any thread. setCalendarFilter uses setValue instead and must run on the main
        // thread.
        this.applied.postValue(applied);
    }

    public void setCalendarFilter(StartDateModel calendarFilter) {
        this.calendarFilter.setValue(calendarFilter);
    }
}
