package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

/**
 * Base binding for a button, a frame and an included image-add section.
 */
public abstract class ButtonFrameBinding2 extends ViewDataBinding {

    protected ButtonFrameBinding2(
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
