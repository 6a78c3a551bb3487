/*
 * Carries a filter and two refresh flags between screens of one activity. The filter is a plain
 * field that is read and written directly. Both flags are LiveData set through postValue, so any
 * thread may set them, and observers receive the value on the main thread.
 */
package app.prescription;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.filter.VisitFilterState;

public class SharedPrescriptionViewModel extends ViewModel {
  private VisitFilterState filter;
  private MutableLiveData<Boolean> refreshingTrigger = new MutableLiveData<>();
  private MutableLiveData<Boolean> refreshing = new MutableLiveData<>();

  public LiveData<Boolean> getRefreshing() {
    return refreshing;
  }

  public LiveData<Boolean> getRefreshTrigger() {
    return refreshingTrigger;
  }

  public VisitFilterState getFilter() {
    return filter;
  }

  public void setRefreshing(Boolean flag) {
    refreshing.postValue(flag);
  }

  public void setRefreshTrigger(Boolean flag) {
    refreshingTrigger.postValue(flag);
  }

  public void setFilter(VisitFilterState filter) {
    this.filter = filter;
  }
}
