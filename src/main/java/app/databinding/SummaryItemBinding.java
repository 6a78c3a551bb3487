/*
 * Abstract binding for a summary row that exposes an icon ImageView and four TextViews (two
 * labels, a value and an amount) as final fields. It keeps the CatalogRecord passed to setSummary,
 * an abstract setter that a subclass implements.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.model2.CatalogRecord;

public abstract class SummaryItemBinding extends ViewDataBinding {
  public final ImageView icon;

  public final TextView labelTop;

  public final TextView valueText;

  public final TextView labelBottom;

  public final TextView amountText;

  protected CatalogRecord summary;

  protected SummaryItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView icon, TextView labelTop, TextView valueText, TextView labelBottom,
      TextView amountText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.labelTop = labelTop;
    this.valueText = valueText;
    this.labelBottom = labelBottom;
    this.amountText = amountText;
  }

  public abstract void setSummary(CatalogRecord summary);
}
