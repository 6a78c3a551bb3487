/*
 * Activity-scoped hand-off between the filter dialog and the screen that opened it. The chosen
 * filter is kept as a plain field, and the apply and clear signals are LiveData set through
 * postValue. Because the field is assigned at once and the signals arrive later, an observer of an
 * apply signal reads the filter already stored.
 */
package app.melsavan;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.filter.ApproveFilterState;

public class SharedFilterViewModel extends ViewModel {
  private final MutableLiveData<Boolean> clearLive = new MutableLiveData<>();
  private final MutableLiveData<Boolean> applyLive = new MutableLiveData<>();
  private ApproveFilterState selectedSite;

  public LiveData<Boolean> getClearLive() {
    return this.clearLive;
  }

  public LiveData<Boolean> getApplyLive() {
    return this.applyLive;
  }

  public ApproveFilterState getSelectedSite() {
    return this.selectedSite;
  }

  public void postClear(Boolean flag) {
    this.clearLive.postValue(flag);
  }

  public void postApply(Boolean flag) {
    this.applyLive.postValue(flag);
  }

  public void setSelectedSite(ApproveFilterState filter) {
    this.selectedSite = filter;
  }
}
