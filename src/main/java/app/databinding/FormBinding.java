/*
 * Holds the views of the prescription form for a concrete subclass. The subclass locates each view
 * and passes it to the constructor, which stores it unchanged in a public final field, and it
 * implements setViewModel. Callers then reach the views directly through these fields. The view
 * model lives in a protected field for the subclass's bindings to read.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.prescription.PrescriptionManageViewModel;

/**
 * Base binding for the prescription form, driven by PrescriptionManageViewModel. The fields are named
 * as the form (PrescriptionManageFragment) uses them: the date, doctor, image, product and
 * competitor product buttons, the chamber, institute, market and type spinners, the captured-from
 * and department spinner rows (included layouts with their own bindings), the product lists, the
 * doctor's name, code and degree texts and the save, discard and submit buttons.
 */
public abstract class FormBinding extends ViewDataBinding {

    // region properties
    public final Button btnSave;
    public final Button btnDiscard;
    public final Button btnSubmit;
    public final ImageView ivImage;
    /**
     * These two are nested bindings, not views. Their own views and variables are reached through
     * the LabelBinding objects.
     */
    public final LabelBinding layoutCapturedFrom;
    public final LabelBinding layoutDepartment;
    public final ImageView btnCompetitorProduct;
    public final ImageView btnDoctor;
    public final ImageView btnProduct;
    public final ImageView btnClearDoctor;
    public final ImageView btnDate;
    public final ImageView btnCamera;
    public final ImageView btnGallery;
    public final ImageView btnClearImage;
    public final LinearLayout llCompetitorProductList;
    /**
     * Both lists are plain LinearLayouts, and this class adds no rows to either of them.
     */
    public final LinearLayout llProductList;
    public final Spinner spChamber;
    public final Spinner spInstitute;
    public final Spinner spMarket;
    public final Spinner spPrescriptionType;
    public final TextView codeText;
    public final TextView degreeText;
    public final TextView nameText;

    /**
     * This class never writes the field. It starts as null and holds whatever the subclass's
     * setViewModel stores there.
     */
    protected PrescriptionManageViewModel viewModel;
    // endregion

    protected FormBinding(Object bindingComponent, View root, int localFieldCount
            , Button btnSave
            , Button btnDiscard
            , Button btnSubmit
            , ImageView ivImage
            , LabelBinding layoutCapturedFrom
            , LabelBinding layoutDepartment
            , ImageView btnCompetitorProduct
            , ImageView btnDoctor
            , ImageView btnProduct
            , ImageView btnClearDoctor
            , ImageView btnDate
            , ImageView btnCamera
            , ImageView btnGallery
            , ImageView btnClearImage
            , LinearLayout llCompetitorProductList
            , LinearLayout llProductList
            , Spinner spChamber
            , Spinner spInstitute
            , Spinner spMarket
            , Spinner spPrescriptionType
            , TextView codeText
            , TextView degreeText
            , TextView nameText
    ) {
        // localFieldCount tells ViewDataBinding how many observable slots the subclass may
        // register. bindingComponent is passed through as a plain Object.
        super(bindingComponent, root, localFieldCount);
        // Each argument is stored as given, with no null check, so a subclass has to pass the view
        // found for every parameter.
        this.btnSave = btnSave;
        this.btnDiscard = btnDiscard;
        this.btnSubmit = btnSubmit;
        this.ivImage = ivImage;
        this.layoutCapturedFrom = layoutCapturedFrom;
        this.layoutDepartment = layoutDepartment;
        this.btnCompetitorProduct = btnCompetitorProduct;
        this.btnDoctor = btnDoctor;
        this.btnProduct = btnProduct;
        this.btnClearDoctor = btnClearDoctor;
        this.btnDate = btnDate;
        this.btnCamera = btnCamera;
        this.btnGallery = btnGallery;
        this.btnClearImage = btnClearImage;
        this.llCompetitorProductList = llCompetitorProductList;
        this.llProductList = llProductList;
        this.spChamber = spChamber;
        this.spInstitute = spInstitute;
        this.spMarket = spMarket;
        this.spPrescriptionType = spPrescriptionType;
        this.codeText = codeText;
        this.degreeText = degreeText;
        this.nameText = nameText;
    }

    /**
     * Each concrete binding decides here which of its displayed values depend on the view model
     * and how a change schedules a rebind.
     */
    public abstract void setViewModel(PrescriptionManageViewModel viewModel);

}
