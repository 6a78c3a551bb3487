/*
 * Holds a filter and two Boolean signals that tell observers whether the dialog was applied or
 * cancelled. The setters post their values, so observers get them later on the main thread. The
 * filter is a plain field that callers read back with getFilter.
 */
package app.ixtebex;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.filter.IxteBexFilter;

public class IxteBexDialogViewModel extends ViewModel {
  private IxteBexFilter filter;
  private MutableLiveData<Boolean> applied = new MutableLiveData<Boolean>();
  private MutableLiveData<Boolean> cancelled = new MutableLiveData<Boolean>();

  public LiveData<Boolean> getCancelled() {
    return cancelled;
  }

  public LiveData<Boolean> getApplied() {
    return applied;
  }

  public IxteBexFilter getFilter() {
    return filter;
  }

  /**
   * postValue may be called from any thread, but if it is called several times before delivery,
   * observers see only the last value.
   */
  public void setCancelled(Boolean value) {
    cancelled.postValue(value);
  }

  public void setApplied(Boolean value) {
    applied.postValue(value);
  }

  public void setFilter(IxteBexFilter filter) {
    this.filter = filter;
  }
}
