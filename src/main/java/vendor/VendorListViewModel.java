package vendor;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import app.filter.UserFilter;
import app.model2.VendorRecord;
import app.repository.UserRepository;

import com.dalveno.generic.DalveNoApplication;

import java.util.List;

/**
 * The field-force list: the stored users ranked below the signed-in user, by name, narrowed by
 * the filter sheet's role and market.
 */
public class VendorListViewModel extends AndroidViewModel {

    /**
     * Created holding null rather than unset, so switchMap runs and the unfiltered list loads as
     * soon as it is observed.
     */
    private final MutableLiveData<UserFilter> filter = new MutableLiveData<>(null);
    private final LiveData<List<VendorRecord>> list;

    public VendorListViewModel(@NonNull Application application) {
        super(application);
        // The application must be a DalveNoApplication, or the cast fails.
        UserRepository repository = UserRepository.getInstance(((DalveNoApplication) application).getDatabase());
        // Each new filter swaps in a new repository query; the previous one stops feeding the
        // list.
        list = Transformations.switchMap(filter, f -> repository.getUsersByFilter(application, f));
    }

    /** Narrows the list to a user role and market; null lists every member. */
    public void setFilter(UserFilter value) {
        filter.setValue(value);
    }

    public LiveData<List<VendorRecord>> getList() {
        return list;
    }
}
