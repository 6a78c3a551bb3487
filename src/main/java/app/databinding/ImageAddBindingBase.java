/*
 * Holds the views of a layout that has one button, one frame and an included image-add binding.
 * The subclass passes them to the constructor, which stores them in final fields once the base
 * class is set up.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

/**
 * Base binding for a button, a frame and an included image-add section.
 */
public abstract class ImageAddBindingBase extends ViewDataBinding {

    protected ImageAddBindingBase(
        Object _bindingComponent,
        View _root,
        int _localFieldCount,
        Button button, FrameLayout frame, ImageAddLayoutBinding section) {
        super(_bindingComponent, _root, _localFieldCount);
        this.button = button;
        this.frame = frame;
        this.section = section;
    }

    public final Button button;
    public final FrameLayout frame;
    public final ImageAddLayoutBinding section;
}
