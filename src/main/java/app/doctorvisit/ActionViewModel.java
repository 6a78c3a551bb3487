/*
 * Holds UI state for a doctor-visit action screen: a DoctorVisitFilter target kept as a plain
 * field, and loading and saving flags exposed as read-only LiveData. The setters use setValue, so
 * they must run on the main thread. The target is not observable, so changing it notifies no one.
 */
package app.doctorvisit;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.filter.DoctorVisitFilter;

public class ActionViewModel extends ViewModel {

  private DoctorVisitFilter target;
  private MutableLiveData<Boolean> loading = new MutableLiveData<>();
  private MutableLiveData<Boolean> saving = new MutableLiveData<>();

  public ActionViewModel() {}

  public LiveData<Boolean> getSaving() {
    return saving;
  }

  public LiveData<Boolean> getLoading() {
    return loading;
  }

  public DoctorVisitFilter getTarget() {
    return target;
  }

  public void setSaving(Boolean saving) {
    this.saving.setValue(saving);
  }

  public void setLoading(Boolean loading) {
    this.loading.setValue(loading);
  }

  public void setTarget(DoctorVisitFilter target) {
    this.target = target;
  }
}
