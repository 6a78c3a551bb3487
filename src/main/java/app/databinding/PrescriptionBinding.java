/*
 * Has no view fields; it only keeps a PrescriptionDTO slot that a subclass sets through
 * setPrescription.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.dalveno.generic.dto.PrescriptionDTO;

public abstract class PrescriptionBinding extends ViewDataBinding {

  protected PrescriptionDTO prescription;

  protected PrescriptionBinding(final Object bindingComponent, final View root,
      final int localFieldCount) {
    super(bindingComponent, root, localFieldCount);
  }

  public abstract void setPrescription(final PrescriptionDTO value);
}
