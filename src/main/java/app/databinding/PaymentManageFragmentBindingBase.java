/*
 * Declares the public views and include bindings of the payment form and its view model variable,
 * and leaves binding logic to the subclass. The subclass constructor pulls each view from its
 * mapped bindings array and passes them to the constructor here. Because the fields are final, the
 * same views and includes stay in place for the binding's lifetime. Callers reach the child views
 * of included layouts through those include bindings.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;

import app.payment.PaymentFormViewModel;

/**
 * Binding for a payment form with two text inputs and their icons, a dropdown section, a date
 * picker and a submit button.
 */
public abstract class PaymentManageFragmentBindingBase extends ViewDataBinding  {

    // views
    @NonNull
    public final Button button;
    /**
     * Several of these fields are bindings for included layouts rather than plain views, so their
     * child views are reached through them.
     */
    @NonNull
    public final SectionLayoutBinding dropdown;
    /**
     * Date status include; the subclass sets its name, loading state and date.
     */
    @NonNull
    public final DateStatusBinding picker;
    /**
     * The subclass binds the first input to the amount and the second to the note, in both
     * directions.
     */
    @NonNull
    public final TextInputEditText firstInput;
    @NonNull
    public final TextInputEditText secondInput;
    @NonNull
    public final ImageView firstIcon;
    @NonNull
    public final ImageView secondIcon;
    /**
     * Labelled includes; the subclass gives them the market and payment method labels.
     */
    @NonNull
    public final LabelBinding firstLayout;
    @NonNull
    public final LabelBinding secondLayout;
    // variables
    @Nullable
    protected PaymentFormViewModel viewModel;

    /**
     * The argument order must match the subclass call that pulls views from its bindings array.
     */
    protected PaymentManageFragmentBindingBase(@Nullable Object bindingComponent, @NonNull View root, int localFieldCount
        , Button button
        , SectionLayoutBinding dropdown
        , DateStatusBinding picker
        , TextInputEditText firstInput
        , TextInputEditText secondInput
        , ImageView firstIcon
        , ImageView secondIcon
        , LabelBinding firstLayout
        , LabelBinding secondLayout
        ) {
        // localFieldCount tells ViewDataBinding how many observable slots to reserve; the subclass
        // passes 10.
        super(bindingComponent, root, localFieldCount);
        this.button = button;
        this.dropdown = dropdown;
        this.picker = picker;
        this.firstInput = firstInput;
        this.secondInput = secondInput;
        this.firstIcon = firstIcon;
        this.secondIcon = secondIcon;
        this.firstLayout = firstLayout;
        this.secondLayout = secondLayout;
    }
    /**
     * A null view model is allowed; subclasses store it and schedule a rebind.
     */
    public abstract void setViewModel(@Nullable PaymentFormViewModel viewModel);
}
