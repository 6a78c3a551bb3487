/*
 * Shares a list of chambers and the id of the selected one. Only the list is observable; the
 * selected id is a plain field.
 */
package app.doctor;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.dalveno.generic.dto.ChamberDTO;

import java.util.List;

public class ChamberViewModel extends ViewModel {

    private final MutableLiveData<List<ChamberDTO>> chambers;
    private int selectedId;

    public ChamberViewModel() {
        this.chambers = new MutableLiveData<>();
    }

    public LiveData<List<ChamberDTO>> getChambers() {
        return chambers;
    }

    public int getSelectedId() {
        return selectedId;
    }

    /**
     * Clearing sets the value to null rather than to an empty list, so observers must handle null.
     */
    public void clearChambers() {
        this.setChambers(null);
    }

    public void setChambers(List<ChamberDTO> chambers) {
        // Uses setValue, so it must be called on the main thread, unlike the postValue setters
        // elsewhere in this package.
        this.chambers.setValue(chambers);
    }

    public void setSelectedId(int selectedId) {
        this.selectedId = selectedId;
    }

}
