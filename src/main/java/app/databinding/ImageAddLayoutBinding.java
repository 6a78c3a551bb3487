package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Base binding for an image section: a title, a camera and a gallery button, and the picked
 * image. active shows the camera button and secondActive the gallery button.
 */
public abstract class ImageAddLayoutBinding extends ViewDataBinding {

  @NonNull
  public final ImageView imageView;
  @NonNull
  public final ImageView cameraButton;
  @NonNull
  public final ImageView galleryButton;
  @Bindable
  protected boolean active;
  @Bindable
  protected boolean secondActive;
  /**
   * May be null, since setTitle accepts null.
   */
  @Bindable
  protected String title;

  /**
   * Views arrive as image, camera, gallery, matching the field order.
   */
  protected ImageAddLayoutBinding(@Nullable Object bindingComponent, @NonNull View root,
      int localFieldCount,
      ImageView imageView, ImageView cameraButton, ImageView galleryButton) {
    super(bindingComponent, root, localFieldCount);
    this.imageView = imageView;
    this.cameraButton = cameraButton;
    this.galleryButton = galleryButton;
  }

  /**
   * The setters are abstract; the fields above only hold the values for the concrete binding's
   * pass.
   */
  public abstract void setActive(boolean active);

  public abstract void setSecondActive(boolean secondActive);

  public abstract void setTitle(@Nullable String title);
}
