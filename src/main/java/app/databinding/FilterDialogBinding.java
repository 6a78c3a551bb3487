/*
 * Abstract binding base for a filter dialog with save, cancel and reset buttons, three check boxes
 * and five text views. The constructor stores each view in a public final field so the dialog code
 * can attach listeners and read the check states. The bound SurveyDto lives in the bindable field
 * mData and is supplied through setData.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import settings.SurveyDto;

public abstract class FilterDialogBinding extends ViewDataBinding {
    @NonNull
    public final Button saveButton;

    @NonNull
    public final Button cancelButton;

    @NonNull
    public final Button resetButton;

    /**
     * The three check boxes are separate views, so any rule linking their states has to live in
     * the dialog code.
     */
    @NonNull
    public final CheckBox activeCheckBox;

    @NonNull
    public final CheckBox newCheckBox;

    @NonNull
    public final CheckBox archivedCheckBox;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView valueText;

    @NonNull
    public final TextView footerText;

    @NonNull
    public final TextView statusText;

    @Bindable
    protected SurveyDto mData;

    /**
     * Arguments are assigned in the same order they are declared, and each becomes a public final
     * field.
     */
    protected FilterDialogBinding(Object _bindingComponent, View _root, int _localFieldCount, Button saveButton, Button cancelButton, Button resetButton, CheckBox activeCheckBox, CheckBox newCheckBox, CheckBox archivedCheckBox, TextView titleText, TextView subtitleText, TextView valueText, TextView footerText, TextView statusText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.saveButton = saveButton;
        this.cancelButton = cancelButton;
        this.resetButton = resetButton;
        this.activeCheckBox = activeCheckBox;
        this.newCheckBox = newCheckBox;
        this.archivedCheckBox = archivedCheckBox;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.valueText = valueText;
        this.footerText = footerText;
        this.statusText = statusText;
    }

    /**
     * Null is allowed by the annotation, so implementations must handle an empty dialog.
     */
    public abstract void setData(@Nullable SurveyDto data);
}
