package vendor;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import app.model2.VendorRecord;
import app.repository.UserRepository;

import com.dalveno.generic.DalveNoApplication;

import java.util.List;

/**
 * The field-force list: the stored users ranked below the signed-in user, by name.
 */
public class VendorListViewModel extends AndroidViewModel {

    private final LiveData<List<VendorRecord>> list;

    public VendorListViewModel(@NonNull Application application) {
        super(application);
        list = UserRepository.getInstance(((DalveNoApplication) application).getDatabase())
                .getUsersByFilter(application, null);
    }

    public LiveData<List<VendorRecord>> getList() {
        return list;
    }
}
