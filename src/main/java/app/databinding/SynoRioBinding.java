package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.dalveno.generic.dto.SynoRioDTO;

/**
 * Base for a layout bound to one SynoRioDTO; the subclass decides which views it fills.
 */
public abstract class SynoRioBinding extends ViewDataBinding {
    protected SynoRioDTO synoRio;

    protected SynoRioBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    /**
     * The subclass stores the value and schedules a rebind.
     */
    public abstract void setItem(SynoRioDTO synoRio);

}
