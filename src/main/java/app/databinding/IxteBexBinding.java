/*
 * Abstract binding whose only content is a bindable IxteBexDTO; a concrete subclass implements
 * setOrder and maps the DTO onto the views.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.dalveno.generic.dto.IxteBexDTO;

public abstract class IxteBexBinding extends ViewDataBinding {

  @Bindable
  protected IxteBexDTO mOrder;

  protected IxteBexBinding(@Nullable Object bindingComponent, @NonNull View root,
      int localFieldCount) {
    super(bindingComponent, root, localFieldCount);
  }

  public abstract void setOrder(@Nullable IxteBexDTO order);
}
