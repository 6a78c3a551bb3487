/*
 * ViewModel with no fields or logic; the dialog fragment obtains one but reads nothing from it.
 */
package multiselect;

import androidx.lifecycle.ViewModel;

/** View model */
public class SelectionViewModel extends ViewModel {

  public SelectionViewModel() {
  }
}
