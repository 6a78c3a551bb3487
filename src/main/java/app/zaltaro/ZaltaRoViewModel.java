/*
 * Holds a ZaltaRoDTO list with its selected entry, a PelreRaDTO list, a search query and a
 * userName computed once from the application context. Each setter uses postValue, so callers may
 * be on any thread and observers are updated later on the main thread. hasTaDaClaims is derived
 * from pelreRaList and has no setter.
 */
package app.zaltaro;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import app.util.CommonUtils;

import com.dalveno.generic.dto.PelreRaDTO;
import com.dalveno.generic.dto.ZaltaRoDTO;

import java.util.List;

public class ZaltaRoViewModel extends AndroidViewModel {
    /**
     * Computed once in the constructor by CommonUtils.generateUniqueId and never changed.
     */
    private final String userName;
    private MutableLiveData<List<PelreRaDTO>> pelreRaList = new MutableLiveData<>();
    private MutableLiveData<List<ZaltaRoDTO>> zaltaRoList = new MutableLiveData<>();
    private MutableLiveData<ZaltaRoDTO> selectedZaltaRo = new MutableLiveData<>();
    /**
     * Final, so bindings keep the same instance and only its content changes.
     */
    private final ObservableField<String> searchQuery = new ObservableField<>();
    /**
     * Transformations.map applies CommonUtils::isEmpty to each new pelreRaList value, and does so
     * only while hasTaDaClaims has an active observer.
     */
    private LiveData<Boolean> hasTaDaClaims = Transformations.map(pelreRaList, CommonUtils::isEmpty);

    public ZaltaRoViewModel(@NonNull Application application) {
        super(application);
        this.userName = CommonUtils.generateUniqueId(application.getApplicationContext());
    }

    public void addTourPlans(List<ZaltaRoDTO> planList) {
        // getValue sees only delivered posts, so appending assumes the previous setZaltaRoList
        // post has reached the main thread; otherwise the new plans are joined to the older list.
        List<ZaltaRoDTO> original = zaltaRoList.getValue();
        List<ZaltaRoDTO> newList = CommonUtils.concatLists(original, planList);
        setZaltaRoList(newList);
    }

    public LiveData<Boolean> getHasTaDaClaims() {
        return hasTaDaClaims;
    }

    public ObservableField<String> getSearchQuery() {
        return searchQuery;
    }

    public String getUserName() {
        return userName;
    }

    public LiveData<ZaltaRoDTO> getSelectedZaltaRo() {
        return selectedZaltaRo;
    }

    public LiveData<List<PelreRaDTO>> getPelreRaList() {
        return pelreRaList;
    }

    public LiveData<List<ZaltaRoDTO>> getZaltaRoList() {
        return zaltaRoList;
    }

    public void setSelectedZaltaRo(ZaltaRoDTO selectedZaltaRo) {
        this.selectedZaltaRo.postValue(selectedZaltaRo);
    }

    public void setPelreRaList(List<PelreRaDTO> pelreRaList) {
        this.pelreRaList.postValue(pelreRaList);
    }

    public void setZaltaRoList(List<ZaltaRoDTO> zaltaRoList) {
        this.zaltaRoList.postValue(zaltaRoList);
    }
}
