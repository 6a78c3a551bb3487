/*
 * Abstract data-binding base whose only variable is the KeyedRecord field mModel; the constructor
 * just forwards the component, root and field count to ViewDataBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import app.model.KeyedRecord;

public abstract class AvatarBinding extends ViewDataBinding {
    protected KeyedRecord mModel;

    protected AvatarBinding(Object bindingComponent, View root, int localFieldCount,
                            ImageView icon) {
        super(bindingComponent, root, localFieldCount);
    }
}
