package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import image.ImageItem;

/**
 * Binding for a single image view bound to an ImageItem.
 */
public abstract class ImageViewBinding extends ViewDataBinding  {

    // views
    @NonNull
    public final ImageView imageView;
    // variables
    @Nullable
    protected ImageItem imageItem;

    protected ImageViewBinding(@Nullable Object bindingComponent, @NonNull View root, int localFieldCount
        , ImageView imageView
        ) {
        super(bindingComponent, root, localFieldCount);
        this.imageView = imageView;
    }
    /**
     * A null item is allowed; subclasses store it and schedule a rebind.
     */
    public abstract void setImageItem(@Nullable ImageItem imageItem);
}
