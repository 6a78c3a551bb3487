/*
 * Abstract binding that exposes a RecyclerView named list. setViewModel takes a
 * SurveyListViewModel and is left to a subclass, with no field here to hold the value.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import zaldatro.SurveyListViewModel;

public abstract class RecyclerListBinding extends ViewDataBinding {
  public final RecyclerView list;

  protected RecyclerListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView list) {
    super(_bindingComponent, _root, _localFieldCount);
    this.list = list;
  }

  public abstract void setViewModel(SurveyListViewModel viewModel);
}
