/*
 * Abstract base holding a confirm button, an image view used for cancelling, and a fragment
 * container view. It has no variables, and its constructor only keeps the three views a subclass
 * passes in.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

/**
 * Base binding for a cancel/done bar above a fragment container.
 */
public abstract class MarketContainerBinding extends ViewDataBinding {
  public final Button confirmButton;
  public final ImageView cancelButton;
  public final FragmentContainerView marketFragmentContainer;

  protected MarketContainerBinding(Object _bindingComponent, View _root, int _localFieldCount
      , Button confirmButton
      , ImageView cancelButton
      , FragmentContainerView marketFragmentContainer
  ) {
    // The local field count comes from the subclass, since this base registers nothing itself.
    super(_bindingComponent, _root, _localFieldCount);
    this.confirmButton = confirmButton;
    this.cancelButton = cancelButton;
    this.marketFragmentContainer = marketFragmentContainer;
  }
}
