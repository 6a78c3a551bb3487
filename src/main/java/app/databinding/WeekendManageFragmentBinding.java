/*
 * Abstract binding for a weekend request form. It exposes the effective-date text, the layout
 * holding the weekday rows and the submit button as public fields. It also holds the form view
 * model, which a concrete subclass binds through setViewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.weekend2.WeekendRequestFormViewModel;

/**
 * Abstract binding of weekend_manage_fragment: the effective date, the container the weekday
 * rows are added to, the submit button and the form view model.
 */
public abstract class WeekendManageFragmentBinding extends ViewDataBinding {
  @NonNull
  public final TextView effectiveDateView;
  @NonNull
  public final LinearLayout daysLayout;
  @NonNull
  public final Button submitButton;
  @Bindable
  protected WeekendRequestFormViewModel mViewModel;

  protected WeekendManageFragmentBinding(@Nullable Object bindingComponent, @NonNull View root,
      int localFieldCount, TextView effectiveDateView, LinearLayout daysLayout, Button submitButton) {
    super(bindingComponent, root, localFieldCount);
    this.effectiveDateView = effectiveDateView;
    this.daysLayout = daysLayout;
    this.submitButton = submitButton;
  }

  public abstract void setViewModel(@Nullable WeekendRequestFormViewModel viewModel);
}
