/*
 * Abstract binding for a form input made of an EditText and four TextViews, bound to a
 * ReportFilter entry and an editable flag. Both values have abstract setters, so a concrete
 * subclass decides how the entry fills the views and how the flag affects the input; this class
 * only stores the view references handed in by the framework.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.model3.ReportFilter;

/**
 * A simple form input controller.
 */
public abstract class EditTextBinding extends ViewDataBinding {

  @NonNull
  public final EditText editText;
  @NonNull
  public final TextView textView1;
  @NonNull
  public final TextView textView2;
  @NonNull
  public final TextView textView3;
  @NonNull
  public final TextView textView4;
  @Bindable
  protected ReportFilter entry;
  /**
   * Primitive, so it reads as false until setEditable is first called.
   */
  @Bindable
  protected boolean editable;

  protected EditTextBinding(@Nullable Object bindingComponent, @NonNull View root,
      int localFieldCount,
      EditText editText, TextView textView1, TextView textView2, TextView textView3,
      TextView textView4) {
    super(bindingComponent, root, localFieldCount);
    this.editText = editText;
    this.textView1 = textView1;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.textView4 = textView4;
  }

  public abstract void setEntry(@Nullable ReportFilter entry);

  public abstract void setEditable(boolean editable);
}
