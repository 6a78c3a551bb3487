package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.prescription.PrescriptionViewModel2;

/**
 * Base binding for the prescription form, driven by PrescriptionViewModel2.
 */
public abstract class FormBinding extends ViewDataBinding {

    // region properties
    public final Button submitButton;
    public final Button cancelButton;
    public final Button resetButton;
    public final ImageView addImageButton;
    /**
     * doctorLabel and instituteLabel are included label layouts, not plain views, so they have
     * their own bindings.
     */
    public final app.databinding.LabelBinding doctorLabel;
    public final app.databinding.LabelBinding instituteLabel;
    public final ImageView dateIcon;
    public final ImageView doctorIcon;
    public final ImageView instituteIcon;
    public final ImageView chamberIcon;
    public final ImageView productIcon;
    public final ImageView sampleIcon;
    public final ImageView competitorIcon;
    public final ImageView marketIcon;
    /**
     * The doctor and institute containers are exposed so callers can reach the layouts that hold
     * those fields.
     */
    public final LinearLayout doctorContainer;
    public final LinearLayout instituteContainer;
    /**
     * The four spinners are type, product, sample and competitor, and they are exposed as public
     * fields.
     */
    public final Spinner typeSpinner;
    public final Spinner productSpinner;
    public final Spinner sampleSpinner;
    public final Spinner competitorSpinner;
    public final TextView dateText;
    public final TextView locationText;
    public final TextView productCountText;

    protected PrescriptionViewModel2 viewModel;
    // endregion

    protected FormBinding(Object bindingComponent, View root, int localFieldCount
            , Button submitButton
            , Button cancelButton
            , Button resetButton
            , ImageView addImageButton
            , LabelBinding doctorLabel
            , LabelBinding instituteLabel
            , ImageView dateIcon
            , ImageView doctorIcon
            , ImageView instituteIcon
            , ImageView chamberIcon
            , ImageView productIcon
            , ImageView sampleIcon
            , ImageView competitorIcon
            , ImageView marketIcon
            , LinearLayout doctorContainer
            , LinearLayout instituteContainer
            , Spinner typeSpinner
            , Spinner productSpinner
            , Spinner sampleSpinner
            , Spinner competitorSpinner
            , TextView dateText
            , TextView locationText
            , TextView productCountText
    ) {
        // Each constructor argument must arrive in the declared order. All of them are views or
        // bindings of compatible types, so a swapped argument compiles without any error.
        super(bindingComponent, root, localFieldCount);
        this.submitButton = submitButton;
        this.cancelButton = cancelButton;
        this.resetButton = resetButton;
        this.addImageButton = addImageButton;
        this.doctorLabel = doctorLabel;
        this.instituteLabel = instituteLabel;
        this.dateIcon = dateIcon;
        this.doctorIcon = doctorIcon;
        this.instituteIcon = instituteIcon;
        this.chamberIcon = chamberIcon;
        this.productIcon = productIcon;
        this.sampleIcon = sampleIcon;
        this.competitorIcon = competitorIcon;
        this.marketIcon = marketIcon;
        this.doctorContainer = doctorContainer;
        this.instituteContainer = instituteContainer;
        this.typeSpinner = typeSpinner;
        this.productSpinner = productSpinner;
        this.sampleSpinner = sampleSpinner;
        this.competitorSpinner = competitorSpinner;
        this.dateText = dateText;
        this.locationText = locationText;
        this.productCountText = productCountText;
    }

    public abstract void setViewModel(PrescriptionViewModel2 viewModel);

}
