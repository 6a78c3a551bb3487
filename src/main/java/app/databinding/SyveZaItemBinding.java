package app.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.dalveno.generic.dto.SyveZaDTO;

/**
 * Base of the mileage claim row binding (mileage_claim_list_item): one SyveZaDTO. Dirty bits:
 * 0x1 syveZa, 0x2 invalidate all.
 */
public abstract class SyveZaItemBinding extends ViewDataBinding {
  @Bindable
  protected SyveZaDTO syveZa;

  /**
   * Starts with every bit set and is protected so the subclass can read and clear it.
   */
  protected long dirtyFlags = 0xffffffffffffffffL;

  protected SyveZaItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * The subclass stores the row and decides how the change reaches the views.
   */
  public abstract void setSyveZa(@Nullable SyveZaDTO syveZa);

  @Nullable
  public SyveZaDTO getSyveZa() {
    return syveZa;
  }
}
