/*
 * Declares the view fields and the view model field for a list layout. The generated subclass
 * passes in the header include and the RecyclerView, and implements setViewModel.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.order.SavedOrderListViewModel;

/**
 * Binding for a list screen: a nested card header above a RecyclerView, driven by
 * SavedOrderListViewModel.
 */
public abstract class PrescriptionListBindingBase extends ViewDataBinding {
  public final CardBaseBinding header;

  public final RecyclerView recyclerView;

  /**
   * Holds the last value given to setViewModel, which the subclass reads when it binds.
   */
  protected SavedOrderListViewModel dto;

  protected PrescriptionListBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      CardBaseBinding header, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.header = header;
    this.recyclerView = recyclerView;
  }

  /**
   * Replaces the bound view model and refreshes the header and list from it.
   */
  public abstract void setViewModel(SavedOrderListViewModel dto);
}
