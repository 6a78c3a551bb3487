/*
 * Keeps the doctor filter sheet's state across configuration changes. The sheet writes the filter
 * being edited into one observable holder and observes it back through the read-only getter. The
 * category list is requested once, when the view model is built, from the repository over the
 * application's database, and the same LiveData is returned to every observer.
 */
package app.doctor;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.filter.SelectableItem;
import app.model2.RuleLabelRecord;
import app.repository.DoctorCategoryRepository;

import com.dalveno.generic.DalveNoApplication;

import java.util.List;

/**
 * State of the doctor filter sheet: the filter being edited and the doctor categories to choose
 * from (local database).
 */
public class FilterViewModel extends AndroidViewModel {
    private final MutableLiveData<SelectableItem> selectedItem = new MutableLiveData<>();
    private final LiveData<List<RuleLabelRecord>> categories;

    public FilterViewModel(@NonNull Application application) {
        super(application);
        // The cast requires the process's Application to be a DalveNoApplication; any other
        // Application subclass throws ClassCastException when the view model is created.
        categories = DoctorCategoryRepository.getInstance(((DalveNoApplication) application).getDatabase()).getAll();
    }

    public LiveData<SelectableItem> getSelectedItem() {
        return selectedItem;
    }

    public void setSelectedItem(SelectableItem item) {
        // LiveData.setValue must run on the main thread, otherwise it throws; each call replaces
        // the value and notifies active observers.
        selectedItem.setValue(item);
    }

    public LiveData<List<RuleLabelRecord>> getCategories() {
        return categories;
    }
}
