/*
 * Abstract data-binding base for a detail row made of one image view and four text views, which a
 * concrete subclass fills from the VendorRecord passed to setModel.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.model2.VendorRecord;

public abstract class ImageTextDetailBinding extends ViewDataBinding {

    protected ImageTextDetailBinding(
        Object _bindingComponent,
        View _root,
        int _localFieldCount,
        ImageView imageView, TextView firstTextView, TextView secondTextView, TextView thirdTextView,
        TextView fourthTextView) {
        // The superclass gets the component, root and observed-field count; the five views are
        // then kept in public final fields so callers reach them without a lookup.
        super(_bindingComponent, _root, _localFieldCount);
        this.imageView = imageView;
        this.firstTextView = firstTextView;
        this.secondTextView = secondTextView;
        this.thirdTextView = thirdTextView;
        this.fourthTextView = fourthTextView;
    }

    public abstract void setModel(VendorRecord model);

    public final ImageView imageView;
    public final TextView firstTextView;
    public final TextView secondTextView;
    public final TextView thirdTextView;
    public final TextView fourthTextView;
    protected VendorRecord model;
}
