/*
 * Holds the single LinearLayout of the market level picker so that callers can add rows to it. The
 * subclass supplies it from the mapped views.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

/**
 * Base binding for the market level picker: one container that receives a dropdown row per
 * market level.
 */
public abstract class MarketLevelFragmentBinding extends ViewDataBinding {
  public final LinearLayout container;

  protected MarketLevelFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
      , LinearLayout container
  ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
  }
}
