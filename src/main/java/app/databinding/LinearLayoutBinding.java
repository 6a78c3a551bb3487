/*
 * Abstract binding for an activity content wrapper that exposes one LinearLayout list container
 * and holds a ReportViewModel as its bindable variable; a concrete subclass implements
 * setViewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.prescription.ReportViewModel;

/**
 * An activity content wrapper.
 */
public abstract class LinearLayoutBinding extends ViewDataBinding {

  @NonNull
  public final LinearLayout listContainer;
  @Bindable
  protected ReportViewModel mViewModel;

  protected LinearLayoutBinding(@Nullable Object bindingComponent,
      @NonNull View root, int localFieldCount,
      LinearLayout listContainer) {
    super(bindingComponent, root, localFieldCount);
    this.listContainer = listContainer;
  }

  public abstract void setViewModel(@Nullable ReportViewModel viewModel);
}
