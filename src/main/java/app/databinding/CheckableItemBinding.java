/*
 * Abstract binding for a row with a CheckBox and a title TextView. It holds a DoctorVisitSchedule
 * option, a label and three flags, and leaves all of their abstract setters to a subclass.
 */
package app.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.model.DoctorVisitSchedule;

public abstract class CheckableItemBinding extends ViewDataBinding {
  public final CheckBox checkBox;

  public final TextView titleText;

  protected DoctorVisitSchedule option;

  protected String label;

  /**
   * visible and required are boxed, so they may be null, unlike checked, which starts as false.
   */
  protected Boolean visible;

  protected boolean checked;

  protected Boolean required;

  protected CheckableItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox checkBox, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkBox = checkBox;
    this.titleText = titleText;
  }

  public abstract void setChecked(boolean checked);

  public abstract void setVisible(Boolean visible);

  public abstract void setRequired(Boolean required);

  public abstract void setLabel(String label);

  public abstract void setOption(DoctorVisitSchedule option);
}
