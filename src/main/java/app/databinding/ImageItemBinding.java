/*
 * Abstract data-binding base for an item layout that shows one ProductRecord through a single
 * ImageView. The subclass passes that view to the protected constructor and implements setItem,
 * which accepts null.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.model2.ProductRecord;

public abstract class ImageItemBinding extends ViewDataBinding {
    @NonNull
    public final ImageView iconView;

    @Bindable
    protected ProductRecord mItem;

    protected ImageItemBinding(
            Object _bindingComponent,
            View _root,
            int _localFieldCount,
            ImageView iconView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iconView = iconView;
    }

    public abstract void setItem(@Nullable ProductRecord record);
}
