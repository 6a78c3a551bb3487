/*
 * Holds the filter being edited and the region records used as market levels. The regions come
 * from UserRoleRepository, which is built from the application database. The application must be a
 * DalveNoApplication for the cast in the constructor. setSelectedFilter uses setValue, so it has
 * to be called on the main thread.
 */
package syvanor;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import app.filter.SyvaNorFilter;
import app.model2.RegionRecord;
import app.util.BindableLiveData;

import com.dalveno.generic.DalveNoApplication;

import java.util.List;

import repository.UserRoleRepository;

public class SyvaNorFilterViewModel extends AndroidViewModel {
    /**
     * Exposed only as LiveData, so replacing the filter goes through setSelectedFilter; the filter
     * object itself can still be changed in place.
     */
    private final BindableLiveData<SyvaNorFilter> selectedFilter = new BindableLiveData<>();
    private final LiveData<List<RegionRecord>> marketLevels;

    public SyvaNorFilterViewModel(Application application) {
        super(application);
        DalveNoApplication app = (DalveNoApplication) application;
        UserRoleRepository repository = UserRoleRepository.getInstance(app.getDatabase());
        // Fetched once when the model is created; later changes reach observers through this
        // LiveData.
        marketLevels = repository.getRegions();
    }

    public LiveData<SyvaNorFilter> getSelectedFilter() {
        return selectedFilter;
    }

    public LiveData<List<RegionRecord>> getMarketLevels() {
        return marketLevels;
    }

    public void setSelectedFilter(SyvaNorFilter filter) {
        selectedFilter.setValue(filter);
    }
}
