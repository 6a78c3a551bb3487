/*
 * Abstract data-binding base that only exposes two buttons as public final fields; it declares no
 * model or setters, so callers handle the buttons directly.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

public abstract class TwoButtonBinding2 extends ViewDataBinding {

    protected TwoButtonBinding2(
        Object _bindingComponent,
        View _root,
        int _localFieldCount,
        Button firstButton, Button secondButton, FrameLayout container) {
        super(_bindingComponent, _root, _localFieldCount);
        this.firstButton = firstButton;
        this.secondButton = secondButton;
    }

    public final Button firstButton;
    public final Button secondButton;
}
