/*
 * Abstract binding that keeps the bound LanteRixDTO in a @Bindable field. Subclasses implement
 * setLanteRix. getLanteRix returns whatever was last stored there, which is null until it is set.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.dalveno.generic.dto.LanteRixDTO;

/**
 * Base of the expense claim row binding (expense_claim_list_item): one LanteRixDTO.
 */
public abstract class BaseLanteRixBinding extends ViewDataBinding {
  @Bindable
  protected LanteRixDTO lanteRix;

  protected BaseLanteRixBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setLanteRix(@Nullable LanteRixDTO lanteRix);

  @Nullable
  public LanteRixDTO getLanteRix() {
    return lanteRix;
  }
}
