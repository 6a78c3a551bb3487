/*
 * Abstract data-binding base for a visit plan form bound to one DoctorVisitPlanViewModel. It keeps
 * public final references to an included accompany-with list binding, to discard, save and submit
 * buttons and a remarks input, and to image buttons for adding entries and for reset. It also
 * holds six LinearLayout containers, five spinners and three labels. The constructor only stores
 * these references, and setViewModel is left to the concrete subclass.
 */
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

public abstract class SyvaNorFormBinding extends ViewDataBinding {
    public final TitleListBinding accompanyWith;
    public final Button btnDiscard;
    public final Button btnSave;
    public final Button btnSubmit;
    public final TextInputEditText remarks;
    public final ImageView ivDoctor;
    /**
     * The six add image buttons sit beside six LinearLayout containers of the same kinds; this
     * class does not link them, so any pairing lives in the code that uses them.
     */
    public final ImageView btnAddGiftedProduct;
    public final ImageView btnAddProductBrand;
    public final ImageView btnAddJournal;
    public final ImageView btnAddPpmProduct;
    public final ImageView btnAddPromisedBrand;
    public final ImageView btnAddSampleProduct;
    public final ImageView btnReset;
    public final LinearLayout llGiftedProducts;
    public final LinearLayout llJournals;
    public final LinearLayout llPpmProducts;
    public final LinearLayout llProductBrands;
    public final LinearLayout llPromisedBrands;
    public final LinearLayout llSampleProducts;
    /**
     * The spinners are held as plain Spinner fields; their adapters and selection are not set
     * here.
     */
    public final Spinner spChamber;
    public final Spinner spInstitute;
    public final Spinner spMarket;
    public final Spinner spShift;
    public final Spinner spVisitType;
    public final TextView label1;
    public final TextView label2;
    public final TextView label3;
    /**
     * Every field on the form is bound from this one view model, set through setViewModel.
     */
    protected DoctorVisitPlanViewModel form;

    /**
     * Parameters are assigned to fields one to one in declared order. Many share a type, so a
     * subclass that swaps two ImageView, LinearLayout or Spinner arguments still compiles but
     * points a field at the wrong view; keep argument order in step with this list.
     */
    protected SyvaNorFormBinding(Object bindingComponent, View root, int localFieldCount,
                                    TitleListBinding accompanyWith,
                                    Button btnDiscard,
                                    Button btnSave,
                                    Button btnSubmit,
                                    TextInputEditText remarks,
                                    ImageView ivDoctor,
                                    ImageView btnAddGiftedProduct,
                                    ImageView btnAddProductBrand,
                                    ImageView btnAddJournal,
                                    ImageView btnAddPpmProduct,
                                    ImageView btnAddPromisedBrand,
                                    ImageView btnAddSampleProduct,
                                    ImageView btnReset,
                                    LinearLayout llGiftedProducts,
                                    LinearLayout llJournals,
                                    LinearLayout llPpmProducts,
                                    LinearLayout llProductBrands,
                                    LinearLayout llPromisedBrands,
                                    LinearLayout llSampleProducts,
                                    Spinner spChamber,
                                    Spinner spInstitute,
                                    Spinner spMarket,
                                    Spinner spShift,
                                    Spinner spVisitType,
                                    TextView label1,
                                    TextView label2,
                                    TextView label3) {
        // localFieldCount sizes the observer slots that ViewDataBinding keeps for the observable
        // values a subclass registers.
        super(bindingComponent, root, localFieldCount);
        this.accompanyWith = accompanyWith;
        this.btnDiscard = btnDiscard;
        this.btnSave = btnSave;
        this.btnSubmit = btnSubmit;
        this.remarks = remarks;
        this.ivDoctor = ivDoctor;
        this.btnAddGiftedProduct = btnAddGiftedProduct;
        this.btnAddProductBrand = btnAddProductBrand;
        this.btnAddJournal = btnAddJournal;
        this.btnAddPpmProduct = btnAddPpmProduct;
        this.btnAddPromisedBrand = btnAddPromisedBrand;
        this.btnAddSampleProduct = btnAddSampleProduct;
        this.btnReset = btnReset;
        this.llGiftedProducts = llGiftedProducts;
        this.llJournals = llJournals;
        this.llPpmProducts = llPpmProducts;
        this.llProductBrands = llProductBrands;
        this.llPromisedBrands = llPromisedBrands;
        this.llSampleProducts = llSampleProducts;
        this.spChamber = spChamber;
        this.spInstitute = spInstitute;
        this.spMarket = spMarket;
        this.spShift = spShift;
        this.spVisitType = spVisitType;
        this.label1 = label1;
        this.label2 = label2;
        this.label3 = label3;
    }

    /**
     * The parameter shares the name form with the field, so an implementation must write this.form
     * to store it.
     */
    public abstract void setViewModel(DoctorVisitPlanViewModel form);
}
