/*
 * Declares the abstract data-binding base for a list item that shows one WeekendRequestDTO;
 * subclasses implement the setter that stores and binds the request.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.dalveno.generic.dto.WeekendRequestDTO;

/**
 * Base for a layout bound to one WeekendRequestDTO; the subclass fills the views.
 */
public abstract class WeekendRequestListItemBindingBase extends ViewDataBinding {
    /**
     * Null until a subclass's setWeekendRequest stores a value.
     */
    protected WeekendRequestDTO weekendRequest;

    protected WeekendRequestListItemBindingBase(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    /**
     * The subclass stores the value and schedules a rebind.
     */
    public abstract void setWeekendRequest(WeekendRequestDTO weekendRequest);

}
