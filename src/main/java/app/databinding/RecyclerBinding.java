/*
 * Exposes one RecyclerView and declares setViewModel for a SurveyResultsViewModel; no model field
 * is kept in this class.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.survey4.SurveyResultsViewModel;

public abstract class RecyclerBinding extends ViewDataBinding {

  // views
  public final RecyclerView recyclerView;

  protected RecyclerBinding(final Object bindingComponent, final View root,
      final int localFieldCount, final RecyclerView recyclerView) {
    super(bindingComponent, root, localFieldCount);
    this.recyclerView = recyclerView;
  }

  public abstract void setViewModel(final SurveyResultsViewModel value);
}
