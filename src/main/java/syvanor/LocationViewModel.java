/*
 * Holds the latest list of last-known locations as LiveData for observers; setLocations uses
 * postValue, so it may be called from any thread and observers see the value later on the main
 * thread.
 */
package syvanor;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import com.dalveno.generic.dto.LastLocationDTO;

import java.util.List;

public class LocationViewModel extends ViewModel {
    private MutableLiveData<List<LastLocationDTO>> locations;

    public LocationViewModel() {
        locations = new MutableLiveData<>();
    }

    public LiveData<List<LastLocationDTO>> getLocations() {
        return locations;
    }

    public void setLocations(List<LastLocationDTO> value) {
        locations.postValue(value);
    }
}
