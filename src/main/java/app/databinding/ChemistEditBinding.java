/*
 * Keeps the chemist edit form and a ChemistEditViewModel in step in both directions. Values from
 * the view model's ObservableField and LiveData members go into ten text inputs, a credit-limit
 * label and the visibility of several sections, and text the user types is written back into the
 * same fields. Changes come in through onFieldChange or setViewModel, which OR a bit into
 * mDirtyFlags and ask for a rebind. executeBindings later takes a copy of those bits, clears them
 * and refreshes only the views whose masks the bits hit. Six included layout bindings are
 * registered as contained bindings and receive the lifecycle owner, invalidation and
 * executeBindings calls along with this class.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.dalveno.seliconPlus.beacon2.R;
import com.google.android.material.textfield.TextInputEditText;

import java.util.List;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.chemist.ChemistEditViewModel;
import app.model2.LantaTor;
import app.model2.SalesRecord;
import app.ui.BindingUtils;
import app.util.CommonUtils;

/**
 * Extends ChemistEditBindingBase, which supplies the inherited viewModel field, the included
 * bindings and the two fragment containers used below. This class adds the plain views, the
 * two-way listeners and the dirty-bit bookkeeping. Bits 0 to 18 of mDirtyFlags match local field
 * ids, bit 19 (0x80000) marks a new view model and bit 20 (0x100000) marks a full invalidation.
 */
public class ChemistEditBinding extends ChemistEditBindingBase {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Twenty-two slots, one for each entry mapBindings fills, indexes 0 through 21; the
        // constructor casts every one of them.
        sIncludes = new ViewDataBinding.IncludedLayouts(22);
        // Three parallel arrays: entry i of each describes one included layout by name, by slot in
        // the bindings array and by layout resource. For example, slot 15 receives
        // text_input_double_layout.
        String[] includeLayouts = {
                "spinner_layout",
                "text_input_double_layout",
                "title_list_layout",
                "spinner_layout",
                "spinner_layout",
                "image_add_layout"
        };
        // These slots, 14 to 19, are the ones the constructor casts to LabelBinding,
        // SearchFieldBinding, TitleListBinding and ImageAddLayoutBinding.
        int[] includeIndexes = {14, 15, 16, 17, 18, 19};
        int[] includeIds = {
                R.layout.spinner_layout,
                R.layout.text_input_double_layout,
                R.layout.title_list_layout,
                R.layout.spinner_layout,
                R.layout.spinner_layout,
                R.layout.image_add_layout
        };
        // The leading 1 is the slot of the parent view that holds these includes, which the
        // constructor reads as rootLayout from bindings[1].
        sIncludes.setIncludes(1, includeLayouts, includeIndexes, includeIds);
        // Views that carry an id but no binding expression get fixed slots, so that bindings[20]
        // and bindings[21] can be cast in the constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.market_fragment_container, 20);
        sViewsWithIds.put(R.id.btn_submit, 21);
    }

    // views
    private final ScrollView scrollView;
    /**
     * Parent of the six included layouts, matching the index 1 passed to setIncludes.
     */
    private final LinearLayout rootLayout;
    /**
     * Each of the ten inputs is bound two-way to one view-model field: first to chemistLandmark,
     * second to chemistTypeName, third to chemistGroup, fourth to chemistName, fifth to
     * chemistPhone, sixth to chemistEmail, seventh to chemistAddress, eighth to chemistCity, ninth
     * to chemistState and tenth to chemistCode.
     */
    private final TextInputEditText firstInput;
    private final TextInputEditText secondInput;
    private final TextInputEditText thirdInput;
    private final TextInputEditText fourthInput;
    /**
     * Shown or hidden from the negation of getAutoGenerateChemistCode each time the view model is
     * set or everything is invalidated.
     */
    private final CardView cardView;
    private final TextInputEditText fifthInput;
    private final TextInputEditText sixthInput;
    private final TextInputEditText seventhInput;
    private final TextInputEditText eighthInput;
    private final TextInputEditText ninthInput;
    private final TextInputEditText tenthInput;
    // listeners
    private InverseBindingListener creditLimitCallback;
    /**
     * Fires when the included creditLimitLabel reports property id 25, and copies that label's
     * value into the view model. It is attached in executeBindings through
     * setBindingInverseListener rather than through a text watcher, because the credit-limit field
     * is an included binding and not a text view.
     */
    private ViewDataBinding.PropertyChangedInverseListener creditLimitInverseCallback = new ViewDataBinding.PropertyChangedInverseListener(25) {
        @Override
        public void onChange() {
            // The value comes from the included binding's getValue, so whatever creditLimitLabel
            // holds at notification time is what reaches the view model.
            String callbackArg_0 = ChemistEditBinding.this.creditLimitLabel.getValue();
            // localize variables for thread safety
            // viewModel.creditLimit != null
            boolean viewModelCreditLimitJavaLangObjectNull = false;
            // viewModel.creditLimit
            ObservableField<String> viewModelCreditLimit = null;
            // viewModel
            ChemistEditViewModel viewModel = ChemistEditBinding.this.viewModel;

            // If no view model is set, or its field is null, the edit is dropped and nothing is
            // written.
            viewModelCreditLimitJavaLangObjectNull = (viewModel) != (null);
            if (viewModelCreditLimitJavaLangObjectNull) {

                // The label writes into the field returned by getChemistRegion, the same field
                // executeBindings reads under registration id 8 to fill creditLimitLabel.
                viewModelCreditLimit = viewModel.getChemistRegion();

                viewModelCreditLimitJavaLangObjectNull = (viewModelCreditLimit) != (null);
                if (viewModelCreditLimitJavaLangObjectNull) {
                    // Setting the field notifies registration 8, which sets bit 0x100 and
                    // schedules a pass that writes this same value back into the label.
                    viewModelCreditLimit.set(callbackArg_0);
                }
            }
        }
    };
    /**
     * Called by the text watcher installed on firstInput in the full-invalidation branch of
     * executeBindings, after each text change; it copies the current text into chemistLandmark.
     */
    private InverseBindingListener firstInputCallback = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.chemistLandmark.get()
            String callbackArg = TextViewBindingAdapter.getTextString(ChemistEditBinding.this.firstInput);

            // localize variables for thread safety
            // viewModel
            ChemistEditViewModel viewModel = ChemistEditBinding.this.viewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.chemistLandmark
            ObservableField<String> viewModelChemistLandmark = null;
            // viewModel.chemistLandmark != null
            boolean viewModelChemistLandmarkJavaLangObjectNull = false;


            // Only the captured local is used from here on, so the null check and the write act on
            // the same view-model instance.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelChemistLandmark = viewModel.getChemistLandmark();

                viewModelChemistLandmarkJavaLangObjectNull = (viewModelChemistLandmark) != (null);
                if (viewModelChemistLandmarkJavaLangObjectNull) {
                    // This write notifies registration 2, so bit 0x4 is set and the next pass
                    // writes the same string back into firstInput.
                    viewModelChemistLandmark.set(callbackArg);
                }
            }
        }
    };
    /**
     * Copies secondInput's text into chemistTypeName, the field registered under id 12 whose bit
     * 0x1000 refreshes this same input.
     */
    private InverseBindingListener secondInputCallback = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.chemistTypeName.get()
            String callbackArg = TextViewBindingAdapter.getTextString(ChemistEditBinding.this.secondInput);
            // localize variables for thread safety
            // viewModel
            ChemistEditViewModel viewModel = ChemistEditBinding.this.viewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.chemistTypeName
            ObservableField<String> viewModelChemistTypeName = null;
            // viewModel.chemistTypeName != null
            boolean viewModelChemistTypeNameJavaLangObjectNull = false;


            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelChemistTypeName = viewModel.getChemistTypeName();

                viewModelChemistTypeNameJavaLangObjectNull = (viewModelChemistTypeName) != (null);
                if (viewModelChemistTypeNameJavaLangObjectNull) {
                    // Before the first binding pass has registered id 12, no change notice reaches
                    // this binding; the value is still stored on the field.
                    viewModelChemistTypeName.set(callbackArg);
                }
            }
        }
    };
    /**
     * Copies thirdInput's text into chemistGroup, the field registered under id 13 with bit
     * 0x2000.
     */
    private InverseBindingListener thirdInputCallback = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.chemistGroup.get()
            String callbackArg = TextViewBindingAdapter.getTextString(ChemistEditBinding.this.thirdInput);
            // localize variables for thread safety
            // viewModel
            ChemistEditViewModel viewModel = ChemistEditBinding.this.viewModel;
            // viewModel.chemistGroup
            ObservableField<String> viewModelChemistGroup = null;
            // viewModel.chemistGroup != null
            boolean viewModelChemistGroupJavaLangObjectNull = false;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelChemistGroup = viewModel.getChemistGroup();

                viewModelChemistGroupJavaLangObjectNull = (viewModelChemistGroup) != (null);
                if (viewModelChemistGroupJavaLangObjectNull) {
                    // A null view model or null chemistGroup field makes this a no-op, so typing
                    // before a view model is set is not kept anywhere.
                    viewModelChemistGroup.set(callbackArg);
                }
            }
        }
    };
    /**
     * Copies fourthInput's text into chemistName, registered under id 16 with bit 0x10000.
     */
    private InverseBindingListener fourthInputCallback = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.chemistName.get()
            String callbackArg = TextViewBindingAdapter.getTextString(ChemistEditBinding.this.fourthInput);
            // localize variables for thread safety
            // viewModel
            ChemistEditViewModel viewModel = ChemistEditBinding.this.viewModel;
            // viewModel.chemistName
            ObservableField<String> viewModelChemistName = null;
            // viewModel.chemistName != null
            boolean viewModelChemistNameJavaLangObjectNull = false;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelChemistName = viewModel.getChemistName();

                viewModelChemistNameJavaLangObjectNull = (viewModelChemistName) != (null);
                if (viewModelChemistNameJavaLangObjectNull) {
                    viewModelChemistName.set(callbackArg);
                }
            }
        }
    };
    /**
     * Copies fifthInput's text into chemistPhone, registered under id 4 with bit 0x10.
     */
    private InverseBindingListener fifthInputCallback = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.chemistPhone.get()
            String callbackArg = TextViewBindingAdapter.getTextString(ChemistEditBinding.this.fifthInput);
            // localize variables for thread safety
            // viewModel
            ChemistEditViewModel viewModel = ChemistEditBinding.this.viewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.chemistPhone
            ObservableField<String> viewModelChemistPhone = null;
            // viewModel.chemistPhone != null
            boolean viewModelChemistPhoneJavaLangObjectNull = false;


            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelChemistPhone = viewModel.getChemistPhone();

                viewModelChemistPhoneJavaLangObjectNull = (viewModelChemistPhone) != (null);
                if (viewModelChemistPhoneJavaLangObjectNull) {
                    viewModelChemistPhone.set(callbackArg);
                }
            }
        }
    };
    /**
     * Copies sixthInput's text into chemistEmail, registered under id 7 with bit 0x80.
     */
    private InverseBindingListener sixthInputCallback = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.chemistEmail.get()
            String callbackArg = TextViewBindingAdapter.getTextString(ChemistEditBinding.this.sixthInput);

            // localize variables for thread safety
            // viewModel.chemistEmail
            ObservableField<String> viewModelChemistEmail = null;
            // viewModel.chemistEmail != null
            boolean viewModelChemistEmailJavaLangObjectNull = false;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            ChemistEditViewModel viewModel = ChemistEditBinding.this.viewModel;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelChemistEmail = viewModel.getChemistEmail();

                viewModelChemistEmailJavaLangObjectNull = (viewModelChemistEmail) != (null);
                if (viewModelChemistEmailJavaLangObjectNull) {
                    viewModelChemistEmail.set(callbackArg);
                }
            }
        }
    };
    /**
     * Copies seventhInput's text into chemistAddress, registered under id 6 with bit 0x40.
     */
    private InverseBindingListener seventhInputCallback = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.chemistAddress.get()
            String callbackArg = TextViewBindingAdapter.getTextString(ChemistEditBinding.this.seventhInput);
            // localize variables for thread safety
            // viewModel.chemistAddress
            ObservableField<String> viewModelChemistAddress = null;
            // viewModel.chemistAddress != null
            boolean viewModelChemistAddressJavaLangObjectNull = false;
            // viewModel
            ChemistEditViewModel viewModel = ChemistEditBinding.this.viewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelChemistAddress = viewModel.getChemistAddress();

                viewModelChemistAddressJavaLangObjectNull = (viewModelChemistAddress) != (null);
                if (viewModelChemistAddressJavaLangObjectNull) {
                    viewModelChemistAddress.set(callbackArg);
                }
            }
        }
    };
    /**
     * Copies eighthInput's text into chemistCity, registered under id 0 with bit 0x1.
     */
    private InverseBindingListener eighthInputCallback = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.chemistCity.get()
            String callbackArg = TextViewBindingAdapter.getTextString(ChemistEditBinding.this.eighthInput);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.chemistCity != null
            boolean viewModelChemistCityJavaLangObjectNull = false;
            // viewModel.chemistCity
            ObservableField<String> viewModelChemistCity = null;
            // viewModel
            ChemistEditViewModel viewModel = ChemistEditBinding.this.viewModel;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelChemistCity = viewModel.getChemistCity();

                viewModelChemistCityJavaLangObjectNull = (viewModelChemistCity) != (null);
                if (viewModelChemistCityJavaLangObjectNull) {
                    viewModelChemistCity.set(callbackArg);
                }
            }
        }
    };
    /**
     * Copies ninthInput's text into chemistState, registered under id 11 with bit 0x800.
     */
    private InverseBindingListener ninthInputCallback = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.chemistState.get()
            String callbackArg = TextViewBindingAdapter.getTextString(ChemistEditBinding.this.ninthInput);
            // localize variables for thread safety
            // viewModel
            ChemistEditViewModel viewModel = ChemistEditBinding.this.viewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.chemistState
            ObservableField<String> viewModelChemistState = null;
            // viewModel.chemistState != null
            boolean viewModelChemistStateJavaLangObjectNull = false;


            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelChemistState = viewModel.getChemistState();

                viewModelChemistStateJavaLangObjectNull = (viewModelChemistState) != (null);
                if (viewModelChemistStateJavaLangObjectNull) {
                    viewModelChemistState.set(callbackArg);
                }
            }
        }
    };
    /**
     * Copies tenthInput's text into chemistCode, registered under id 18 with bit 0x40000.
     */
    private InverseBindingListener tenthInputCallback = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.chemistCode.get()
            String callbackArg = TextViewBindingAdapter.getTextString(ChemistEditBinding.this.tenthInput);
            // localize variables for thread safety
            // viewModel
            ChemistEditViewModel viewModel = ChemistEditBinding.this.viewModel;
            // viewModel.chemistCode
            ObservableField<String> viewModelChemistCode = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.chemistCode != null
            boolean viewModelChemistCodeJavaLangObjectNull = false;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelChemistCode = viewModel.getChemistCode();

                viewModelChemistCodeJavaLangObjectNull = (viewModelChemistCode) != (null);
                if (viewModelChemistCodeJavaLangObjectNull) {
                    viewModelChemistCode.set(callbackArg);
                }
            }
        }
    };
    // stateful
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks the inflated root and fills a 22-slot array, using sIncludes for the
     * included layouts and sViewsWithIds for the id-only views, and then the private constructor
     * reads the slots by index.
     */
    public ChemistEditBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }

    private ChemistEditBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 19 is the number of local field ids, which matches onFieldChange's cases 0 through
        // 18; the casts rely on the slots set up in the static block (13 and 20 for the fragment
        // containers, 21 for the button, 14 to 19 for the includes).
        super(bindingComponent, root, 19
                , (Button) bindings[21]
                , (LabelBinding) bindings[14]
                , (SearchFieldBinding) bindings[15]
                , (LabelBinding) bindings[18]
                , (ImageAddLayoutBinding) bindings[19]
                , (FragmentContainerView) bindings[20]
                , (TitleListBinding) bindings[16]
                , (LabelBinding) bindings[17]
                , (FragmentContainerView) bindings[13]
        );
        // Every included binding has to be registered as contained before invalidateAll runs at
        // the end of the constructor, because invalidateAll and the later methods address all six
        // directly.
        this.setContainedBinding(chemistTypeLabel);
        this.setContainedBinding(creditLimitLabel);
        this.setContainedBinding(lantaTorLabel);
        this.setContainedBinding(imageAddLayout);

        this.scrollView = (android.widget.ScrollView) bindings[0];
        // Clears the marker tag that mapBindings used to locate this view; the same is done for
        // every bound view below.
        this.scrollView.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[1];
        this.rootLayout.setTag(null);
        this.firstInput = (com.google.android.material.textfield.TextInputEditText) bindings[10];
        this.firstInput.setTag(null);
        this.secondInput = (com.google.android.material.textfield.TextInputEditText) bindings[11];
        this.secondInput.setTag(null);
        this.thirdInput = (com.google.android.material.textfield.TextInputEditText) bindings[12];
        this.thirdInput.setTag(null);
        this.fourthInput = (com.google.android.material.textfield.TextInputEditText) bindings[2];
        this.fourthInput.setTag(null);
        this.cardView = (androidx.cardview.widget.CardView) bindings[3];
        this.cardView.setTag(null);
        this.fifthInput = (com.google.android.material.textfield.TextInputEditText) bindings[4];
        this.fifthInput.setTag(null);
        this.sixthInput = (com.google.android.material.textfield.TextInputEditText) bindings[5];
        this.sixthInput.setTag(null);
        this.seventhInput = (com.google.android.material.textfield.TextInputEditText) bindings[6];
        this.seventhInput.setTag(null);
        this.eighthInput = (com.google.android.material.textfield.TextInputEditText) bindings[7];
        this.eighthInput.setTag(null);
        this.ninthInput = (com.google.android.material.textfield.TextInputEditText) bindings[8];
        this.ninthInput.setTag(null);
        this.tenthInput = (com.google.android.material.textfield.TextInputEditText) bindings[9];
        this.tenthInput.setTag(null);

        // The remaining two included bindings are registered here; together with the four above,
        // these are the six that hasPendingBindings and invalidateAll visit.
        setContainedBinding(productLineLayout);
        setContainedBinding(torbeViaLayout);
        this.fragmentContainer.setTag(null);
        // Attaches this binding to the root view so that it can be looked up from that view.
        setRootTag(root);
        // Replaces the initial all-ones value of mDirtyFlags with the full-invalidation bit and
        // schedules the first pass, which installs the listeners and labels.
        invalidateAll();
    }

    /**
     * Returns true if this binding's own flags are non-zero or if any of the six included bindings
     * has pending work. The flag check is made under the same lock that writers of mDirtyFlags
     * use.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (chemistTypeLabel.hasPendingBindings()) {
            return true;
        }
        if (creditLimitLabel.hasPendingBindings()) {
            return true;
        }
        if (productLineLayout.hasPendingBindings()) {
            return true;
        }
        if (torbeViaLayout.hasPendingBindings()) {
            return true;
        }
        if (lantaTorLabel.hasPendingBindings()) {
            return true;
        }
        if (imageAddLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Assigns rather than ORs 0x100000; every mask tested in executeBindings contains that bit, so
     * the next pass recomputes everything and the individual bits are not needed.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x100000L;
        }
        // The children are invalidated as well, because executeBindings only sets their labels and
        // values and then runs them with executeBindingsOn.
        chemistTypeLabel.invalidateAll();
        creditLimitLabel.invalidateAll();
        productLineLayout.invalidateAll();
        torbeViaLayout.invalidateAll();
        lantaTorLabel.invalidateAll();
        imageAddLayout.invalidateAll();
        requestRebind();
    }

    /**
     * localFieldId is the id an observable was registered under. Ids 0 to 2, 4 to 8, 11 to 13, 16
     * and 18 are the view-model fields registered in executeBindings. Ids 3, 9, 10, 14, 15 and 17
     * go to handlers typed for included layout bindings; no updateRegistration call in this class
     * uses those ids.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModelFirstInput((ObservableField<String>) object, fieldId);
            case 1:
                return onChangeViewModelDistributionRoutes((LiveData<List<LantaTor>>) object, fieldId);
            case 2:
                return onChangeViewModelSixthInput((ObservableField<String>) object, fieldId);
            case 3:
                return onChangeTypeListLayout((LabelBinding) object, fieldId);
            case 4:
                return onChangeViewModelTenthInput((ObservableField<String>) object, fieldId);
            case 5:
                return onChangeViewModelSalesCenters((LiveData<List<SalesRecord>>) object, fieldId);
            case 6:
                return onChangeViewModelSecondInput((ObservableField<String>) object, fieldId);
            case 7:
                return onChangeViewModelNinthInput((ObservableField<String>) object, fieldId);
            case 8:
                return onChangeViewModelEighthInput((ObservableField<String>) object, fieldId);
            case 9:
                return onChangeDoubleLayout((SearchFieldBinding) object, fieldId);
            case 10:
                return onChangeSegmentMSpinner((LabelBinding) object, fieldId);
            case 11:
                return onChangeViewModelFifthInput((ObservableField<String>) object, fieldId);
            case 12:
                return onChangeViewModelThirdInput((ObservableField<String>) object, fieldId);
            case 13:
                return onChangeViewModelEleventhInput((ObservableField<String>) object, fieldId);
            case 14:
                return onChangeChannelLayout((LabelBinding) object, fieldId);
            case 15:
                return onChangeImageAddLayout((ImageAddLayoutBinding) object, fieldId);
            case 16:
                return onChangeViewModelSeventhInput((ObservableField<String>) object, fieldId);
            case 17:
                return onChangeBrandList((TitleListBinding) object, fieldId);
            case 18:
                return onChangeViewModelFourthInput((ObservableField<String>) object, fieldId);
        }
        // Any other id reports no change, so no rebind is requested.
        return false;
    }

    /**
     * Each handler sets bit 1 << localFieldId only when fieldId is 0, the code for a change of the
     * whole object; here id 0 is chemistCity, so bit 0x1 reruns the city block and refreshes
     * eighthInput.
     */
    private boolean onChangeViewModelFirstInput(ObservableField<String> ViewModelFirstInput, int fieldId) {
        if (fieldId == 0) {
            // The bit is ORed under the lock that executeBindings uses to copy and clear the
            // flags, so a change that arrives during a pass is kept for the next pass.
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            // True tells the caller that a rebind is needed.
            return true;
        }
        return false;
    }

    /**
     * Id 1 is the LiveData from getStates; bit 0x2 recomputes whether lantaTorLabel is shown.
     */
    private boolean onChangeViewModelDistributionRoutes(LiveData<List<LantaTor>> ViewModelDistributionRoutes, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Id 2 is chemistLandmark; bit 0x4 refreshes firstInput.
     */
    private boolean onChangeViewModelSixthInput(ObservableField<String> ViewModelSixthInput, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x8 lies outside the 0x1d39f7 mask in executeBindings, so it marks the binding as
     * pending but recomputes no value here.
     */
    private boolean onChangeTypeListLayout(LabelBinding chemistTypeLabel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Id 4 is chemistPhone; bit 0x10 refreshes fifthInput.
     */
    private boolean onChangeViewModelTenthInput(ObservableField<String> ViewModelTenthInput, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Id 5 is the LiveData from getChemistList; bit 0x20 recomputes whether torbeViaLayout is
     * shown.
     */
    private boolean onChangeViewModelSalesCenters(LiveData<List<SalesRecord>> ViewModelSalesCenters, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    /**
     * Id 6 is chemistAddress; bit 0x40 refreshes seventhInput.
     */
    private boolean onChangeViewModelSecondInput(ObservableField<String> ViewModelSecondInput, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    /**
     * Id 7 is chemistEmail; bit 0x80 refreshes sixthInput.
     */
    private boolean onChangeViewModelNinthInput(ObservableField<String> ViewModelNinthInput, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    /**
     * Id 8 is the field from getChemistRegion; bit 0x100 refreshes the value in creditLimitLabel.
     */
    private boolean onChangeViewModelEighthInput(ObservableField<String> ViewModelEighthInput, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x200 is outside the executeBindings mask, like the other handlers typed for included
     * bindings.
     */
    private boolean onChangeDoubleLayout(SearchFieldBinding doubleLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x400 is outside the executeBindings mask as well.
     */
    private boolean onChangeSegmentMSpinner(LabelBinding segmentMSpinner, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    /**
     * Id 11 is chemistState; bit 0x800 refreshes ninthInput.
     */
    private boolean onChangeViewModelFifthInput(ObservableField<String> ViewModelFifthInput, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }

    /**
     * Id 12 is chemistTypeName; bit 0x1000 refreshes secondInput.
     */
    private boolean onChangeViewModelThirdInput(ObservableField<String> ViewModelThirdInput, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Id 13 is chemistGroup; bit 0x2000 refreshes thirdInput.
     */
    private boolean onChangeViewModelEleventhInput(ObservableField<String> ViewModelEleventhInput, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x4000 is outside the executeBindings mask.
     */
    private boolean onChangeChannelLayout(LabelBinding channelLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x8000 is outside the executeBindings mask.
     */
    private boolean onChangeImageAddLayout(ImageAddLayoutBinding imageAddLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Id 16 is chemistName; bit 0x10000 refreshes fourthInput.
     */
    private boolean onChangeViewModelSeventhInput(ObservableField<String> ViewModelSeventhInput, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x20000 is outside the executeBindings mask.
     */
    private boolean onChangeBrandList(TitleListBinding brandList, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Id 18 is chemistCode; bit 0x40000 refreshes tenthInput.
     */
    private boolean onChangeViewModelFourthInput(ObservableField<String> ViewModelFourthInput, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x40000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Gives the same owner to this binding and to all six included bindings; LiveData registered
     * through updateLiveDataRegistration, such as ids 1 and 5 here, is observed only once an owner
     * is set.
     */
    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.chemistTypeLabel.setLifecycleOwner(lifecycleOwner);
        this.creditLimitLabel.setLifecycleOwner(lifecycleOwner);
        this.productLineLayout.setLifecycleOwner(lifecycleOwner);
        this.torbeViaLayout.setLifecycleOwner(lifecycleOwner);
        this.lantaTorLabel.setLifecycleOwner(lifecycleOwner);
        this.imageAddLayout.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Stores the view model and sets bit 19, whose masks reach every block in executeBindings, so
     * all fields are reread and their registrations moved to the new instance. With null, the
     * inputs receive null text, cardVisible comes out true and the other visibility flags false.
     */
    @Override
    public void setViewModel(@Nullable ChemistEditViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x80000L;
        }
        // Reports property id 87 to observers of this binding, then schedules the pass.
        notifyPropertyChanged(87);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared in one locked step, so bits set later by onFieldChange
        // belong to the next pass and are not lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once, so the whole pass works against a single instance even if setViewModel is
        // called meanwhile.
        ChemistEditViewModel viewModel = this.viewModel;
        // These defaults are what the views receive when the view model or one of its fields is
        // null.
        String viewModelChemistEmailGet = null;
        String viewModelChemistGroupGet = null;
        boolean viewModelCreditLimitVisible = false;
        String viewModelChemistCodeGet = null;
        String viewModelChemistNameGet = null;
        String viewModelChemistPhoneGet = null;
        String viewModelChemistLandmarkGet = null;
        String viewModelCreditLimitGet = null;
        boolean viewModelGrossMargin = false;
        boolean viewModelDistributionRoutesNotEmpty = false;
        boolean cardVisible = false;
        String viewModelChemistTypeNameGet = null;
        boolean viewModelSalesCentersNotEmpty = false;
        String viewModelChemistStateGet = null;
        String viewModelChemistCityGet = null;
        String viewModelChemistAddressGet = null;

        // 0x1d39f7 is the union of the registered field bits 0, 1, 2, 4, 5, 6, 7, 8, 11, 12, 13,
        // 16 and 18 plus bits 19 and 20. When only included-layout bits are set, no value is read.
        if ((dirtyFlags & 0x1d39f7L) != 0) {

            // These three values come from plain getters, not observables, so they are reread only
            // when the view model is replaced (0x80000) or everything is invalidated (0x100000).
            if ((dirtyFlags & 0x180000L) != 0) {
                boolean viewModelCardHidden = false;
                if (viewModel != null) {
                    viewModelGrossMargin = viewModel.getViewSegment();
                    viewModelCardHidden = viewModel.getAutoGenerateChemistCode();
                    viewModelCreditLimitVisible = viewModel.getShowCustomerCreditLimit();
                }
                // the write access is only read when a gross margin is present
                if (viewModelGrossMargin) {
                    // Bits 0x400000 and 0x200000 exist only in this local copy and are never
                    // stored in mDirtyFlags; 0x400000 is what later allows getViewSubSegment to be
                    // read.
                    dirtyFlags |= 0x400000L;
                } else {
                    dirtyFlags |= 0x200000L;
                }
                // For example, getAutoGenerateChemistCode returning true hides cardView, and false
                // shows it.
                cardVisible = !viewModelCardHidden;
            }
            // Each block's mask is its own registration bit plus 0x180000; here that is bit 0 for
            // chemistCity.
            if ((dirtyFlags & 0x180001L) != 0) {
                ObservableField<String> viewModelChemistCity = null;
                if (viewModel != null) {
                    // read viewModel.chemistCity
                    viewModelChemistCity = viewModel.getChemistCity();
                }
                // Moves the id-0 listener from any previous field to this one, or drops it when
                // the field is null, so that later set calls on it reach onFieldChange as id 0.
                updateRegistration(0, viewModelChemistCity);

                if (viewModelChemistCity != null) {
                    // read viewModel.chemistCity.get()
                    viewModelChemistCityGet = viewModelChemistCity.get();
                }
            }
            // The registration covers the LiveData object; only its current value is read, and a
            // null LiveData passes null to isNotEmpty.
            if ((dirtyFlags & 0x180002L) != 0) {
                LiveData<List<LantaTor>> viewModelDistributionRoutes = null;
                if (viewModel != null) {
                    // read viewModel.distributionRoutes
                    viewModelDistributionRoutes = viewModel.getStates();
                }
                // Uses the LiveData form of registration, which depends on the lifecycle owner set
                // through setLifecycleOwner.
                updateLiveDataRegistration(1, viewModelDistributionRoutes);

                // read CommonUtils.isNotEmpty(viewModel.distributionRoutes.getValue())
                viewModelDistributionRoutesNotEmpty = CommonUtils.isNotEmpty(viewModelDistributionRoutes != null ? viewModelDistributionRoutes.getValue() : null);
            }
            if ((dirtyFlags & 0x180004L) != 0) {
                ObservableField<String> viewModelChemistLandmark = null;
                if (viewModel != null) {
                    // read viewModel.chemistLandmark
                    viewModelChemistLandmark = viewModel.getChemistLandmark();
                }
                updateRegistration(2, viewModelChemistLandmark);

                if (viewModelChemistLandmark != null) {
                    // read viewModel.chemistLandmark.get()
                    viewModelChemistLandmarkGet = viewModelChemistLandmark.get();
                }
            }
            if ((dirtyFlags & 0x180010L) != 0) {
                ObservableField<String> viewModelChemistPhone = null;
                if (viewModel != null) {
                    // read viewModel.chemistPhone
                    viewModelChemistPhone = viewModel.getChemistPhone();
                }
                updateRegistration(4, viewModelChemistPhone);

                if (viewModelChemistPhone != null) {
                    // read viewModel.chemistPhone.get()
                    viewModelChemistPhoneGet = viewModelChemistPhone.get();
                }
            }
            // Same pattern as the routes block, for the LiveData from getChemistList under id 5.
            if ((dirtyFlags & 0x180020L) != 0) {
                LiveData<List<SalesRecord>> viewModelSalesCenters = null;
                if (viewModel != null) {
                    // read viewModel.salesCenters
                    viewModelSalesCenters = viewModel.getChemistList();
                }
                updateLiveDataRegistration(5, viewModelSalesCenters);

                // read CommonUtils.isNotEmpty(viewModel.salesCenters.getValue())
                viewModelSalesCentersNotEmpty = CommonUtils.isNotEmpty(viewModelSalesCenters != null ? viewModelSalesCenters.getValue() : null);
            }
            if ((dirtyFlags & 0x180040L) != 0) {
                ObservableField<String> viewModelChemistAddress = null;
                if (viewModel != null) {
                    // read viewModel.chemistAddress
                    viewModelChemistAddress = viewModel.getChemistAddress();
                }
                updateRegistration(6, viewModelChemistAddress);

                if (viewModelChemistAddress != null) {
                    // read viewModel.chemistAddress.get()
                    viewModelChemistAddressGet = viewModelChemistAddress.get();
                }
            }
            if ((dirtyFlags & 0x180080L) != 0) {
                ObservableField<String> viewModelChemistEmail = null;
                if (viewModel != null) {
                    // read viewModel.chemistEmail
                    viewModelChemistEmail = viewModel.getChemistEmail();
                }
                updateRegistration(7, viewModelChemistEmail);

                if (viewModelChemistEmail != null) {
                    // read viewModel.chemistEmail.get()
                    viewModelChemistEmailGet = viewModelChemistEmail.get();
                }
            }
            // The value shown in creditLimitLabel comes from getChemistRegion, the same field that
            // creditLimitInverseCallback writes.
            if ((dirtyFlags & 0x180100L) != 0) {
                ObservableField<String> viewModelCreditLimit = null;
                if (viewModel != null) {
                    // read viewModel.creditLimit
                    viewModelCreditLimit = viewModel.getChemistRegion();
                }
                updateRegistration(8, viewModelCreditLimit);

                if (viewModelCreditLimit != null) {
                    // read viewModel.creditLimit.get()
                    viewModelCreditLimitGet = viewModelCreditLimit.get();
                }
            }
            // The mask uses bit 11 because chemistState is registered under id 11.
            if ((dirtyFlags & 0x180800L) != 0) {
                ObservableField<String> viewModelChemistState = null;
                if (viewModel != null) {
                    // read viewModel.chemistState
                    viewModelChemistState = viewModel.getChemistState();
                }
                updateRegistration(11, viewModelChemistState);

                if (viewModelChemistState != null) {
                    // read viewModel.chemistState.get()
                    viewModelChemistStateGet = viewModelChemistState.get();
                }
            }
            if ((dirtyFlags & 0x181000L) != 0) {
                ObservableField<String> viewModelChemistTypeName = null;
                if (viewModel != null) {
                    // read viewModel.chemistTypeName
                    viewModelChemistTypeName = viewModel.getChemistTypeName();
                }
                updateRegistration(12, viewModelChemistTypeName);

                if (viewModelChemistTypeName != null) {
                    // read viewModel.chemistTypeName.get()
                    viewModelChemistTypeNameGet = viewModelChemistTypeName.get();
                }
            }
            if ((dirtyFlags & 0x182000L) != 0) {
                ObservableField<String> viewModelChemistGroup = null;
                if (viewModel != null) {
                    // read viewModel.chemistGroup
                    viewModelChemistGroup = viewModel.getChemistGroup();
                }
                updateRegistration(13, viewModelChemistGroup);

                if (viewModelChemistGroup != null) {
                    // read viewModel.chemistGroup.get()
                    viewModelChemistGroupGet = viewModelChemistGroup.get();
                }
            }
            if ((dirtyFlags & 0x190000L) != 0) {
                ObservableField<String> viewModelChemistName = null;
                if (viewModel != null) {
                    // read viewModel.chemistName
                    viewModelChemistName = viewModel.getChemistName();
                }
                updateRegistration(16, viewModelChemistName);

                if (viewModelChemistName != null) {
                    // read viewModel.chemistName.get()
                    viewModelChemistNameGet = viewModelChemistName.get();
                }
            }
            // 0x1c0000 is bit 18 (0x40000) combined with 0x180000.
            if ((dirtyFlags & 0x1c0000L) != 0) {
                ObservableField<String> viewModelChemistCode = null;
                if (viewModel != null) {
                    // read viewModel.chemistCode
                    viewModelChemistCode = viewModel.getChemistCode();
                }
                updateRegistration(18, viewModelChemistCode);

                if (viewModelChemistCode != null) {
                    // read viewModel.chemistCode.get()
                    viewModelChemistCodeGet = viewModelChemistCode.get();
                }
            }
        }

        // Parsed as (0x400000 set and viewModel non-null) ? getViewSubSegment() : false. For
        // example, getViewSegment true with getViewSubSegment true gives true; getViewSegment
        // false leaves 0x400000 unset and gives false.
        boolean fragmentContainerVisible = (dirtyFlags & 0x400000L) != 0 && viewModel != null ? viewModel.getViewSubSegment() : false;
        long viewModelDirty = dirtyFlags & 0x180000L;
        // Also yields false when the view-model bits were not set, since viewModelGrossMargin then
        // keeps its false default; in that case the visibility at 978 is not applied anyway.
        if (viewModelDirty == 0 || !viewModelGrossMargin) {
            fragmentContainerVisible = false;
        }
        // The full-invalidation bit, set by the constructor's invalidateAll, runs this one-time
        // setup of labels, fixed flags and listeners.
        long invalidatedAll = dirtyFlags & 0x100000L;
        if (invalidatedAll != 0) {
            // The static texts are read from the root view's resources and handed to the included
            // bindings, which apply them when executeBindingsOn runs at the end.
            chemistTypeLabel.setLabel(getRoot().getResources().getString(R.string.chemist_type));
            creditLimitLabel.setHint(getRoot().getResources().getString(R.string.credit_limit));
            ViewDataBinding.setBindingInverseListener(creditLimitLabel, creditLimitCallback, creditLimitInverseCallback);
            lantaTorLabel.setLabel(getRoot().getResources().getString(R.string.distribution_route));
            imageAddLayout.setTitle(getRoot().getResources().getString(R.string.image));
            // Both flags on the image section are fixed to true and never change with the view
            // model.
            imageAddLayout.setActive(true);
            imageAddLayout.setSecondActive(true);
            // Only the after-change callback is given, so each inverse listener runs once per text
            // change and there are no before or during hooks.
            TextViewBindingAdapter.setTextWatcher(this.firstInput, null, null, null, firstInputCallback);
            TextViewBindingAdapter.setTextWatcher(this.secondInput, null, null, null, secondInputCallback);
            TextViewBindingAdapter.setTextWatcher(this.thirdInput, null, null, null, thirdInputCallback);
            TextViewBindingAdapter.setTextWatcher(this.fourthInput, null, null, null, fourthInputCallback);
            TextViewBindingAdapter.setTextWatcher(this.fifthInput, null, null, null, fifthInputCallback);
            TextViewBindingAdapter.setTextWatcher(this.sixthInput, null, null, null, sixthInputCallback);
            TextViewBindingAdapter.setTextWatcher(this.seventhInput, null, null, null, seventhInputCallback);
            TextViewBindingAdapter.setTextWatcher(this.eighthInput, null, null, null, eighthInputCallback);
            TextViewBindingAdapter.setTextWatcher(this.ninthInput, null, null, null, ninthInputCallback);
            TextViewBindingAdapter.setTextWatcher(this.tenthInput, null, null, null, tenthInputCallback);
            productLineLayout.setTitle(getRoot().getResources().getString(R.string.product_line));
            productLineLayout.setChecked(true);
            torbeViaLayout.setLabel(getRoot().getResources().getString(R.string.sales_center));
        }
        // The three section visibilities depend only on the plain getters read at 768, so they are
        // applied only when those getters were reread.
        if (viewModelDirty != 0) {
            BindingUtils.setVisibleIf(creditLimitLabel.getRoot(), viewModelCreditLimitVisible);
            BindingUtils.setVisibleIf(this.cardView, cardVisible);
            BindingUtils.setVisibleIf(this.fragmentContainer, fragmentContainerVisible);
        }
        // Each view is written under the same mask as the block that computed its value, so a null
        // default is never written unless its block actually ran.
        if ((dirtyFlags & 0x180100L) != 0) {
            creditLimitLabel.setValue(viewModelCreditLimitGet);
        }
        // lantaTorLabel is shown according to whether the routes LiveData currently holds a
        // non-empty list, as judged by CommonUtils.isNotEmpty.
        if ((dirtyFlags & 0x180002L) != 0) {
            BindingUtils.setVisibleIf(lantaTorLabel.getRoot(), viewModelDistributionRoutesNotEmpty);
        }
        if ((dirtyFlags & 0x180004L) != 0) {
            // When the user's own typing caused this pass, the string written back is the one the
            // inverse listener just stored.
            TextViewBindingAdapter.setText(this.firstInput, viewModelChemistLandmarkGet);
        }
        if ((dirtyFlags & 0x181000L) != 0) {
            TextViewBindingAdapter.setText(this.secondInput, viewModelChemistTypeNameGet);
        }
        if ((dirtyFlags & 0x182000L) != 0) {
            TextViewBindingAdapter.setText(this.thirdInput, viewModelChemistGroupGet);
        }
        if ((dirtyFlags & 0x190000L) != 0) {
            TextViewBindingAdapter.setText(this.fourthInput, viewModelChemistNameGet);
        }
        if ((dirtyFlags & 0x180010L) != 0) {
            TextViewBindingAdapter.setText(this.fifthInput, viewModelChemistPhoneGet);
        }
        if ((dirtyFlags & 0x180080L) != 0) {
            TextViewBindingAdapter.setText(this.sixthInput, viewModelChemistEmailGet);
        }
        if ((dirtyFlags & 0x180040L) != 0) {
            TextViewBindingAdapter.setText(this.seventhInput, viewModelChemistAddressGet);
        }
        if ((dirtyFlags & 0x180001L) != 0) {
            TextViewBindingAdapter.setText(this.eighthInput, viewModelChemistCityGet);
        }
        if ((dirtyFlags & 0x180800L) != 0) {
            TextViewBindingAdapter.setText(this.ninthInput, viewModelChemistStateGet);
        }
        if ((dirtyFlags & 0x1c0000L) != 0) {
            TextViewBindingAdapter.setText(this.tenthInput, viewModelChemistCodeGet);
        }
        // torbeViaLayout is shown according to whether the getChemistList LiveData currently holds
        // a non-empty list.
        if ((dirtyFlags & 0x180020L) != 0) {
            BindingUtils.setVisibleIf(torbeViaLayout.getRoot(), viewModelSalesCentersNotEmpty);
        }
        if (invalidatedAll != 0) {
            // Remembered after attaching, so a later full pass passes it as the old listener and
            // setBindingInverseListener can replace it instead of adding a second one.
            this.creditLimitCallback = creditLimitInverseCallback;
        }
        // The included bindings run last, so the labels, hints, values and flags set on them
        // earlier in this pass take effect in the same frame.
        executeBindingsOn(chemistTypeLabel);
        executeBindingsOn(creditLimitLabel);
        executeBindingsOn(productLineLayout);
        executeBindingsOn(torbeViaLayout);
        executeBindingsOn(lantaTorLabel);
        executeBindingsOn(imageAddLayout);
    }
}
