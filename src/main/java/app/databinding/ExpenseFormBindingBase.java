/*
 * Holds the views of the expense claim form and the view model they show, and leaves the binding
 * to a concrete subclass. The constructor only stores the views it is given, and setViewModel is
 * abstract, so a subclass must store the model in mViewModel and bind its values into these
 * fields.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;

import expense.claim.ui.LanteRixFormViewModel;

/**
 * Abstract binding for the expense claim form; fieldLayout, labelView and spinnerView are child
 * bindings of included layouts, while the other fields are plain views.
 */
public abstract class ExpenseFormBindingBase extends ViewDataBinding {
  public final Button saveButton;
  public final DateStatusBinding fieldLayout;
  public final TextInputEditText inputText;
  public final LabelBinding labelView;
  public final ImageAddLayoutBinding spinnerView;
  public final LinearLayout buttonLayout;
  /**
   * Never assigned in this class, so it stays null until a subclass's setViewModel stores a model.
   */
  protected LanteRixFormViewModel mViewModel;

  /**
   * _localFieldCount is passed to the superclass unchanged; this class registers nothing to
   * observe and only keeps the view references.
   */
  protected ExpenseFormBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      Button saveButton, DateStatusBinding fieldLayout, TextInputEditText inputText,
      LabelBinding labelView, ImageAddLayoutBinding spinnerView, LinearLayout buttonLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.saveButton = saveButton;
    this.fieldLayout = fieldLayout;
    this.inputText = inputText;
    this.labelView = labelView;
    this.spinnerView = spinnerView;
    this.buttonLayout = buttonLayout;
  }

  /**
   * Implementations store the view model in mViewModel and schedule a rebind.
   */
  public abstract void setViewModel(LanteRixFormViewModel viewModel);
}
