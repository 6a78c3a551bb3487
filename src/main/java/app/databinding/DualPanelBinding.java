/*
 * Declares the binding for a layout with two nested TitleListBinding panels around one Button, all
 * driven by a SurveyDetailViewModel that concrete subclasses receive through setViewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;

import androidx.databinding.ViewDataBinding;

import app.survey4.SurveyDetailViewModel;

public abstract class DualPanelBinding extends ViewDataBinding {
  public final TitleListBinding leftPanel;

  public final Button actionButton;

  public final TitleListBinding rightPanel;

  protected SurveyDetailViewModel viewModel;

  /**
   * The root view and local field count go to ViewDataBinding. The three child views are fixed
   * here, since their fields are final.
   */
  protected DualPanelBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TitleListBinding leftPanel, Button actionButton, TitleListBinding rightPanel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.leftPanel = leftPanel;
    this.actionButton = actionButton;
    this.rightPanel = rightPanel;
  }

  public abstract void setViewModel(SurveyDetailViewModel viewModel);
}
