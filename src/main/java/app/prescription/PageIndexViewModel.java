/*
 * Keeps one page index across configuration changes; it starts at zero.
 */
package app.prescription;

import androidx.lifecycle.ViewModel;

public class PageIndexViewModel extends ViewModel {
  private int index;

  public int getIndex() {
    return index;
  }

  public void setIndex(int index) {
    this.index = index;
  }
}
