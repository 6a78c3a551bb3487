/*
 * Holds the views of a check box row for a concrete subclass. The subclass passes the check box
 * and two text views to the constructor, which keeps them in public final fields. It also
 * implements setViewModel to bind a MemberRecord into the protected viewModel field.
 */
package app.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.model2.MemberRecord;

public abstract class CheckBoxBinding extends ViewDataBinding {

    // region properties
    public final CheckBox checkBox;
    public final TextView titleText;
    public final TextView subtitleText;

    protected MemberRecord viewModel;
    // endregion

    protected CheckBoxBinding(Object bindingComponent, View root, int localFieldCount
            , CheckBox checkBox
            , TextView titleText
            , TextView subtitleText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.checkBox = checkBox;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    public abstract void setViewModel(MemberRecord viewModel);

}
