package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.model.ZaltaRoSchedule;

/**
 * Binding for one text view fed by a label string and a ZaltaRoSchedule.
 */
public abstract class TextDtoBinding extends ViewDataBinding {
  public final TextView textView;

  protected String label;

  protected ZaltaRoSchedule dto;

  protected TextDtoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView textView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.textView = textView;
  }

  /**
   * The label and the DTO are set separately, and either may be set first.
   */
  public abstract void setLabel(String label);

  public abstract void setDto(ZaltaRoSchedule dto);
}
