/*
 * Holds one filter for a dialog, exposed read-only as LiveData so only setFilter can replace it;
 * the value is null until setFilter is first called.
 */
package app.ixtebex;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import app.filter.IxteBexFilter;
import app.util.BindableLiveData;

public class IxteBexListFilterViewModel extends ViewModel {

  /**
   * Bindable so layout fields can bind to the filter.
   */
  private BindableLiveData<IxteBexFilter> filter = new BindableLiveData<>();

  public LiveData<IxteBexFilter> getFilter() {
    return filter;
  }

  /**
   * Must be called on the main thread, as it uses setValue.
   */
  public void setFilter(IxteBexFilter filter) {
    this.filter.setValue(filter);
  }
}
