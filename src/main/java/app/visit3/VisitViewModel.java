/*
 * Holds a single VisitDTO in LiveData for observers that share this view model; setVisit uses
 * setValue, so it must run on the main thread.
 */
package app.visit3;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.dalveno.generic.dto.VisitDTO;

public class VisitViewModel extends ViewModel {
    private MutableLiveData<VisitDTO> visit = new MutableLiveData<>();

    public VisitViewModel(){ super(); }

    public LiveData<VisitDTO> getVisit() {
        return visit;
    }

    public void setVisit(VisitDTO visit) {
        this.visit.setValue(visit);
    }
}
