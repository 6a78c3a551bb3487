/*
 * Holds the filter dialog's draft selection in a BindableLiveData that the dialog's layout binds
 * to, read through getData and replaced through setData.
 */
package attendance;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import app.filter.OrderItem;
import app.util.BindableLiveData;

public class SummaryFilterViewModel extends AndroidViewModel {
    private BindableLiveData<OrderItem> selection = new BindableLiveData<>();

    public SummaryFilterViewModel(@NonNull Application application) {
        super(application);
    }

    public LiveData<OrderItem> getData() {
        return selection;
    }

    public void setData(OrderItem item) {
        selection.setValue(item);
    }
}
