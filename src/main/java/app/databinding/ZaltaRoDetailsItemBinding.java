/*
 * Abstract binding for a plan card, with seven public views and two bound values. The views
 * include the card itself and an action button; the values are a selected flag and the DTO shown.
 * A concrete subclass implements the two setters for these values.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.dalveno.generic.dto.ZaltaRoDTO;

/**
 * Binding for one tour plan card: market, shift, tour type, purpose and note, with an action
 * button shown while the card is selected.
 */
public abstract class ZaltaRoDetailsItemBinding extends ViewDataBinding {
  public final Button actionButton;

  public final CardView cardView;

  public final TextView commentView;

  public final TextView marketView;

  public final TextView purposeView;

  public final TextView shiftView;

  public final TextView typeView;

  protected boolean selected;

  protected ZaltaRoDTO zaltaRo;

  /**
   * The concrete binding passes the views it mapped from the layout, in this parameter order.
   */
  protected ZaltaRoDetailsItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button actionButton, CardView cardView, TextView commentView, TextView marketView,
      TextView purposeView, TextView shiftView, TextView typeView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionButton = actionButton;
    this.cardView = cardView;
    this.commentView = commentView;
    this.marketView = marketView;
    this.purposeView = purposeView;
    this.shiftView = shiftView;
    this.typeView = typeView;
  }

  public abstract void setSelected(boolean selected);

  public abstract void setZaltaRo(ZaltaRoDTO zaltaRo);
}
