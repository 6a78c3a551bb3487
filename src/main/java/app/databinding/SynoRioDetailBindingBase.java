package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.dalveno.generic.dto.SynoRioDetailDTO;

/**
 * Base binding for seen_rx_details_product_list_item: one product line of a seen prescription.
 */
public abstract class SynoRioDetailBindingBase extends ViewDataBinding {
  /**
   * Subclasses supply setDetail. Nothing in this class reads dto.
   */
  protected SynoRioDetailDTO dto;

  protected SynoRioDetailBindingBase(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setDetail(SynoRioDetailDTO detail);
}
