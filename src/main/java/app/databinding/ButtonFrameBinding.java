/*
 * Holds a button and three included bindings (date status, image add and label) for a frame
 * layout, with a SyveZaMainViewModel slot that a subclass fills through setViewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

import app.mileage.SyveZaMainViewModel;

public abstract class ButtonFrameBinding extends ViewDataBinding {

  protected SyveZaMainViewModel viewModel;
  // views
  public final Button button;
  public final DateStatusBinding dateStatus;
  public final ImageAddLayoutBinding imageAdd;
  public final LabelBinding label;

  /**
   * The included layouts arrive as finished binding objects, so their inner views are reached
   * through these fields rather than through this binding.
   */
  protected ButtonFrameBinding(final Object bindingComponent, final View root,
      final int localFieldCount, final Button button, final DateStatusBinding dateStatus,
      final FrameLayout frame, final ImageAddLayoutBinding imageAdd, final LabelBinding label) {
    super(bindingComponent, root, localFieldCount);
    this.button = button;
    this.dateStatus = dateStatus;
    this.imageAdd = imageAdd;
    this.label = label;
  }

  public abstract void setViewModel(final SyveZaMainViewModel value);
}
