/*
 * Exposes one image view and keeps title and subtitle strings, which a concrete subclass sets
 * through setTitle and setSubtitle.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

public abstract class ImageTextBinding extends ViewDataBinding {

  protected String title;
  protected String subtitle;
  // views
  public final ImageView image;

  protected ImageTextBinding(final Object bindingComponent, final View root,
      final int localFieldCount, final ImageView image) {
    super(bindingComponent, root, localFieldCount);
    this.image = image;
  }

  public abstract void setTitle(final String value);

  public abstract void setSubtitle(final String value);
}
