/*
 * Declares a binding with no view fields, only a protected UserLeaveDTO that a concrete binding
 * receives through setUserLeave.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.dalveno.generic.dto.UserLeaveDTO;

public abstract class UserLeaveBinding extends ViewDataBinding {

    protected UserLeaveDTO userLeave;


    protected UserLeaveBinding(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
    public abstract void setUserLeave(UserLeaveDTO UserLeave);

}
