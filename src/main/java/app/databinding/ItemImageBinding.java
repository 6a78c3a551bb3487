/*
 * Holds one image view and a ReportRecord item for a subclass, which passes in the image view and
 * implements setItem to bind the item.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import app.model2.ReportRecord;

public abstract class ItemImageBinding extends ViewDataBinding {

    // region properties
    public final ImageView imageView;

    protected ReportRecord item;
    // endregion

    protected ItemImageBinding(Object bindingComponent, View root, int localFieldCount
            , ImageView imageView
    ) {
        super(bindingComponent, root, localFieldCount);
        this.imageView = imageView;
    }

    public abstract void setItem(ReportRecord item);

}
