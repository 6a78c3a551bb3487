/*
 * Abstract base for the doctor list screen: it exposes the RecyclerView of doctor rows and the
 * floating action button. It also stores the DoctorListViewModel that a concrete binding receives
 * through setViewModel.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.doctor.DoctorListViewModel;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Base binding for the doctor list: the doctor rows and a refresh button.
 */
public abstract class DoctorListBinding extends ViewDataBinding {

  @NonNull
  public final FloatingActionButton fabButton;
  @NonNull
  public final RecyclerView recyclerView;
  @Bindable
  protected DoctorListViewModel mViewModel;

  /**
   * The views come from the subclass's mapped array and are stored as given.
   */
  protected DoctorListBinding(@Nullable Object bindingComponent, @NonNull View root,
      int localFieldCount,
      FloatingActionButton fabButton, RecyclerView recyclerView) {
    super(bindingComponent, root, localFieldCount);
    this.fabButton = fabButton;
    this.recyclerView = recyclerView;
  }

  public abstract void setViewModel(@Nullable DoctorListViewModel viewModel);
}
