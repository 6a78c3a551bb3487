/*
 * Keeps the visit list and the loading and failure flags for a doctor-visit screen as LiveData.
 * filterVisits appends a new batch to the current list through CommonUtils.concatLists, while
 * setVisits and clearVisits replace the list outright. Every setter uses setValue, so each one
 * must run on the main thread.
 */
package app.doctorvisit;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.util.CommonUtils;

import com.dalveno.generic.dto.DoctorVisitDTO;

import java.util.List;

public class DoctorVisitViewModel extends ViewModel {

  private final MutableLiveData<List<DoctorVisitDTO>> visits = new MutableLiveData<>();
  private MutableLiveData<Boolean> loading = new MutableLiveData<>();
  private MutableLiveData<Boolean> failed = new MutableLiveData<>();

  public DoctorVisitViewModel() {
  }

  public void filterVisits(List<DoctorVisitDTO> newVisits) {
    List<DoctorVisitDTO> currentVisits = visits.getValue();
    setVisits(CommonUtils.concatLists(currentVisits, newVisits));
  }

  public LiveData<List<DoctorVisitDTO>> getVisits() {
    return visits;
  }

  public LiveData<Boolean> getFailed() { return failed; }

  public LiveData<Boolean> getLoading() { return loading; }

  /**
   * Loading is true for status 5 and false for any other status.
   */
  public void updateLoading(int status) {
    setLoading(status == 5);
  }

  public void clearVisits() {
    setVisits(null);
  }

  public void setVisits(List<DoctorVisitDTO> visits) {
    this.visits.setValue(visits);
  }

  public void setFailed(Boolean failed) {
    this.failed.setValue(failed);
  }

  public void setLoading(Boolean loading) {
    this.loading.setValue(loading);
  }
}
