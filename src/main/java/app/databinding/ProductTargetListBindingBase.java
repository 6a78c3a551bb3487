package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import target.MarketProductQuarterViewModel;
import target.TargetAchievementViewModel;

/**
 * Base binding for a view with an ImageView and a LinearLayout, holding three bindable variables:
 * a title and two items of different view model types. A generated subclass supplies both views
 * through the constructor and implements the three setters.
 */
public abstract class ProductTargetListBindingBase extends ViewDataBinding {

  @NonNull
  public final ImageView imageView;
  @NonNull
  public final LinearLayout layout;
  @Bindable
  protected String title;
  @Bindable
  protected MarketProductQuarterViewModel primaryItem;
  @Bindable
  protected TargetAchievementViewModel secondaryItem;

  /**
   * The views arrive already found by the subclass; this constructor only stores them after
   * ViewDataBinding is set up.
   */
  protected ProductTargetListBindingBase(@Nullable Object bindingComponent, @NonNull View root,
      int localFieldCount,
      ImageView imageView, LinearLayout layout) {
    super(bindingComponent, root, localFieldCount);
    this.imageView = imageView;
    this.layout = layout;
  }

  public abstract void setTitle(@Nullable String title);

  public abstract void setPrimaryItem(@Nullable TargetAchievementViewModel primaryItem);

  public abstract void setSecondaryItem(@Nullable MarketProductQuarterViewModel secondaryItem);
}
