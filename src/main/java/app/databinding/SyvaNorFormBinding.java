package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;

import app.doctorvisit.DoctorVisitPlanViewModel;

/**
 * Base binding for the doctor visit plan form. It exposes every input, photo, section, spinner and
 * label view, plus one included header.
 */
public abstract class SyvaNorFormBinding extends ViewDataBinding {
    public final TitleListBinding includedHeader;
    public final Button saveButton;
    public final Button cancelButton;
    public final Button resetButton;
    public final TextInputEditText remarks;
    public final ImageView photo1;
    public final ImageView photo2;
    public final ImageView photo3;
    public final ImageView photo4;
    public final ImageView photo5;
    public final ImageView photo6;
    public final ImageView photo7;
    public final ImageView photo8;
    public final LinearLayout section1;
    public final LinearLayout section2;
    public final LinearLayout section3;
    public final LinearLayout section4;
    public final LinearLayout section5;
    public final LinearLayout section6;
    public final Spinner spinner1;
    public final Spinner spinner2;
    public final Spinner spinner3;
    public final Spinner spinner4;
    public final Spinner spinner5;
    public final TextView label1;
    public final TextView label2;
    public final TextView label3;
    /**
     * Every field on the form is bound from this one view model, set through setForm.
     */
    protected DoctorVisitPlanViewModel mForm;

    /**
     * The parameter order must match the order of the generated subclass's call. Neighbouring
     * parameters share a type, such as eight ImageViews, six LinearLayouts and five Spinners, so
     * swapping two of them still compiles but binds the wrong view.
     */
    protected SyvaNorFormBinding(Object bindingComponent, View root, int localFieldCount,
                                    TitleListBinding includedHeader,
                                    Button saveButton,
                                    Button cancelButton,
                                    Button resetButton,
                                    TextInputEditText remarks,
                                    ImageView photo1,
                                    ImageView photo2,
                                    ImageView photo3,
                                    ImageView photo4,
                                    ImageView photo5,
                                    ImageView photo6,
                                    ImageView photo7,
                                    ImageView photo8,
                                    LinearLayout section1,
                                    LinearLayout section2,
                                    LinearLayout section3,
                                    LinearLayout section4,
                                    LinearLayout section5,
                                    LinearLayout section6,
                                    Spinner spinner1,
                                    Spinner spinner2,
                                    Spinner spinner3,
                                    Spinner spinner4,
                                    Spinner spinner5,
                                    TextView label1,
                                    TextView label2,
                                    TextView label3) {
        super(bindingComponent, root, localFieldCount);
        // All fields are final and are assigned once here. Subclasses read them but never reassign
        // them.
        this.includedHeader = includedHeader;
        this.saveButton = saveButton;
        this.cancelButton = cancelButton;
        this.resetButton = resetButton;
        this.remarks = remarks;
        this.photo1 = photo1;
        this.photo2 = photo2;
        this.photo3 = photo3;
        this.photo4 = photo4;
        this.photo5 = photo5;
        this.photo6 = photo6;
        this.photo7 = photo7;
        this.photo8 = photo8;
        this.section1 = section1;
        this.section2 = section2;
        this.section3 = section3;
        this.section4 = section4;
        this.section5 = section5;
        this.section6 = section6;
        this.spinner1 = spinner1;
        this.spinner2 = spinner2;
        this.spinner3 = spinner3;
        this.spinner4 = spinner4;
        this.spinner5 = spinner5;
        this.label1 = label1;
        this.label2 = label2;
        this.label3 = label3;
    }

    public abstract void setForm(DoctorVisitPlanViewModel form);
}
