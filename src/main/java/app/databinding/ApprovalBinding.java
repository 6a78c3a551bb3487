/*
 * Holds the views of an approval layout, including an included two-button binding, and keeps an
 * OrderViewModel slot that a concrete subclass fills through setViewModel and binds.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.order.OrderViewModel;

public abstract class ApprovalBinding extends ViewDataBinding {

  protected OrderViewModel viewModel;
  // views
  public final TwoButtonBinding twoButton;
  public final Button button;
  public final LinearLayout firstLayout;
  public final LinearLayout secondLayout;
  public final LinearLayout thirdLayout;
  public final TextView text;

  /**
   * Each view arrives already resolved and is stored in a public final field, so callers reach it
   * directly. localFieldCount is passed to ViewDataBinding as the number of observable fields the
   * subclass tracks.
   */
  protected ApprovalBinding(final Object bindingComponent, final View root,
      final int localFieldCount, final TwoButtonBinding twoButton, final Button button,
      final LinearLayout firstLayout, final LinearLayout secondLayout,
      final LinearLayout thirdLayout, final TextView text) {
    super(bindingComponent, root, localFieldCount);
    this.twoButton = twoButton;
    this.button = button;
    this.firstLayout = firstLayout;
    this.secondLayout = secondLayout;
    this.thirdLayout = thirdLayout;
    this.text = text;
  }

  public abstract void setViewModel(final OrderViewModel value);
}
