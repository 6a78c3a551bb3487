/*
 * Exposes a button, a RecyclerView and two text views, and keeps a TrainingViewModel slot that a
 * concrete subclass fills through setViewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import trainingui.TrainingViewModel;

public abstract class ButtonListBinding extends ViewDataBinding {

  protected TrainingViewModel viewModel;
  // views
  public final Button button;
  public final RecyclerView recyclerView;
  public final TextView firstText;
  public final TextView secondText;

  /**
   * The views are passed in already resolved and stored in public final fields in the order given,
   * so callers use them directly.
   */
  protected ButtonListBinding(final Object bindingComponent, final View root,
      final int localFieldCount, final Button button, final RecyclerView recyclerView,
      final TextView firstText, final TextView secondText) {
    super(bindingComponent, root, localFieldCount);
    this.button = button;
    this.recyclerView = recyclerView;
    this.firstText = firstText;
    this.secondText = secondText;
  }

  public abstract void setViewModel(final TrainingViewModel value);
}
