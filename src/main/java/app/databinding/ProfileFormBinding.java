/*
 * Abstract data-binding base for a form field made of one TextInputEditText and six ImageViews,
 * with a caption, an error text and four boolean flags as protected variables. The constructor
 * keeps each view in a public final field, and six abstract setters let the concrete subclass take
 * the caption, hint and flag values.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;

public abstract class ProfileFormBinding extends ViewDataBinding {
    public final TextInputEditText input;
    public final ImageView icon1;
    public final ImageView icon2;
    public final ImageView icon3;
    public final ImageView icon4;
    public final ImageView icon5;
    public final ImageView icon6;
    protected String labelText;
    /**
     * Until they are assigned, the flags are false and the strings null by Java defaults.
     */
    protected boolean enabled;
    protected boolean visible;
    protected boolean focused;
    protected boolean required;
    protected String errorText;

    protected ProfileFormBinding(Object bindingComponent, View root, int localFieldCount,
                                 TextInputEditText input,
                                 ImageView icon1,
                                 ImageView icon2,
                                 ImageView icon3,
                                 ImageView icon4,
                                 ImageView icon5,
                                 ImageView icon6) {
        super(bindingComponent, root, localFieldCount);
        this.input = input;
        this.icon1 = icon1;
        this.icon2 = icon2;
        this.icon3 = icon3;
        this.icon4 = icon4;
        this.icon5 = icon5;
        this.icon6 = icon6;
    }

    public abstract void setCaption(String labelText);

    public abstract void setEnabledFlag(boolean flag);

    public abstract void setVisibleFlag(boolean flag);

    public abstract void setFocusFlag(boolean focus);

    public abstract void setRequiredFlag(boolean flag);

    public abstract void setHint(String hint);
}
