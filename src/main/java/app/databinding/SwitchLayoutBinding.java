/*
 * Declares a binding holding one included TitleListBinding, fixed at construction, and a protected
 * checked flag that a concrete binding sets through setChecked.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class SwitchLayoutBinding extends ViewDataBinding {

    protected boolean checked;
    public final TitleListBinding toggleSwitch;


    protected SwitchLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TitleListBinding toggleSwitch
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.toggleSwitch = toggleSwitch;
    }
    public abstract void setChecked(boolean Checked);

}
