/*
 * Declares the filter sheet's four included child bindings as public final fields and its view
 * model as a bindable variable. A subclass maps the layout, passes the four children in through
 * the constructor, and implements setViewModel to store the model and schedule a rebind.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.survey4.SurveyAnswerFilterViewModel;

/**
 * Binding base for the survey answer filter sheet: its top bar (cancel, apply), approval status,
 * date range and survey type spinner.
 */
public abstract class SurveyFilterBindingBase extends ViewDataBinding {
  public final DateRangeLayoutBinding dateRangeLayout;
  public final ApprovalStatusBindingBase spinnerLayout;
  public final FilterTopLayoutBinding filterTopLayout;
  public final FilterSpinnerBinding filterSpinnerLayout;

  @Bindable
  protected SurveyAnswerFilterViewModel viewModel;

  protected SurveyFilterBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      DateRangeLayoutBinding dateRangeLayout, ApprovalStatusBindingBase spinnerLayout,
      FilterTopLayoutBinding filterTopLayout, FilterSpinnerBinding filterSpinnerLayout) {
    // The local field count is passed straight through to ViewDataBinding; the subclass decides
    // how many observables it tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.dateRangeLayout = dateRangeLayout;
    this.spinnerLayout = spinnerLayout;
    this.filterTopLayout = filterTopLayout;
    this.filterSpinnerLayout = filterSpinnerLayout;
  }

  public abstract void setViewModel(SurveyAnswerFilterViewModel viewModel);
}
