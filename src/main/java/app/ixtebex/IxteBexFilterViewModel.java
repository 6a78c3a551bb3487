/*
 * Holds the filter being edited in the filter dialog as a single LiveData exposed read-only;
 * setFilter uses setValue, so it must be called on the main thread.
 */
package app.ixtebex;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import app.filter.DateRange;
import app.util.BindableLiveData;

public class IxteBexFilterViewModel extends ViewModel {

    private final BindableLiveData<DateRange> filter = new BindableLiveData<>();

    public LiveData<DateRange> getFilter() {
        return filter;
    }

    public void setFilter(DateRange dateRange) {
        filter.setValue(dateRange);
    }
}
