/*
 * Abstract binding for a row with an image, a title and a subtitle, holding a SyncSettings object
 * as its bindable variable. The constructor stores the three view references it receives from the
 * framework, and a concrete subclass implements setProduct to fill them.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.model2.SyncSettings;

/**
 * A title-value pair layout binding.
 */
public abstract class ImageTextBinding3 extends ViewDataBinding {

  @NonNull
  public final ImageView imageView;
  @NonNull
  public final TextView titleView;
  @NonNull
  public final TextView subtitleView;
  /**
   * Named product but typed as SyncSettings; setProduct accepts null.
   */
  @Bindable
  protected SyncSettings product;

  protected ImageTextBinding3(@Nullable Object bindingComponent, @NonNull View root,
      int localFieldCount,
      ImageView imageView, TextView titleView, TextView subtitleView) {
    super(bindingComponent, root, localFieldCount);
    this.imageView = imageView;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
  }

  public abstract void setProduct(@Nullable SyncSettings product);
}
