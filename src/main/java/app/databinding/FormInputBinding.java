/*
 * Abstract data-binding base for a form layout: it exposes the submit button, the Material text
 * input and the enclosing LinearLayout, and holds a ZaltaRoViewModel that subclasses bind through
 * setForm.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;

import app.zaltaro.ZaltaRoViewModel;

public abstract class FormInputBinding extends ViewDataBinding {
    public final Button submitButton;
    public final TextInputEditText inputText;
    public final LinearLayout formLayout;
    protected ZaltaRoViewModel mForm;

    protected FormInputBinding(Object _bindingComponent, View _root, int _localFieldCount,
                               Button submitButton, TextInputEditText inputText, LinearLayout formLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.submitButton = submitButton;
        this.inputText = inputText;
        this.formLayout = formLayout;
    }

    /**
     * Subclasses implement this to accept the form model; the base only declares the mForm field.
     */
    public abstract void setForm(ZaltaRoViewModel form);

}
