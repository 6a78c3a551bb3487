/*
 * Binds a doctor detail form to the DoctorViewModel held in summary, copying its observable text
 * fields and LiveData values into nine text inputs, a count label, two buttons and a card, and
 * copying typed text back through one inverse listener per input. Changes arrive as bits in the
 * dirtyFlags word: the per-source change handlers, setSummary and invalidateAll set bits, a rebind
 * is requested, and executeBindings takes and clears the word, then refreshes only the views whose
 * mask matches. Bit 0x400000 means a full rebind and bit 0x200000 a new view model, and every mask
 * that reads the view model includes both. Eight included title-list and spinner bindings share
 * this binding's invalidation, lifecycle owner, pending check and execute pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.dalveno.seliconPlus.beacon2.R;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.doctor.ChamberViewModel;
import app.doctor.DoctorViewModel;
import app.ui.BindingUtils;

public class DoctorDetailsBinding extends DetailFormBinding {
    /**
     * Sized 31, the same slot count passed to mapBindings, so the include table and the bindings
     * array index the same slots.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(31);
    /**
     * Maps view ids that carry no bound expression to slots 23 to 30, so mapBindings can find
     * those views by id and store them in the bindings array.
     */
    private static final SparseIntArray sViewsWithIds;

    // included layouts and views that carry an id
    static {
        // Slot 1, the containerLayout, hosts eight includes placed in slots 15 to 22: six
        // title_list_layout and then two spinner_layout. The name array, slot array and layout
        // array are matched by position, so all three must stay the same length and in the same
        // order.
        sIncludes.setIncludes(1, new String[]{"title_list_layout", "title_list_layout", "title_list_layout", "title_list_layout",
                "title_list_layout", "title_list_layout", "spinner_layout", "spinner_layout"},
                new int[]{15, 16, 17, 18, 19, 20, 21, 22},
                new int[]{R.layout.title_list_layout,
                R.layout.title_list_layout,
                R.layout.title_list_layout,
                R.layout.title_list_layout,
                R.layout.title_list_layout,
                R.layout.title_list_layout,
                R.layout.spinner_layout,
                R.layout.spinner_layout});
        sViewsWithIds = new SparseIntArray();
        // These slots start after the include slots 15 to 22, so every view keeps a distinct index
        // below the 31-slot limit.
        sViewsWithIds.put(R.id.tv_chamber_title, 23);
        sViewsWithIds.put(R.id.iv_add_new_chamber, 24);
        sViewsWithIds.put(R.id.ll_data, 25);
        sViewsWithIds.put(R.id.contact_list_layout, 26);
        sViewsWithIds.put(R.id.market_fragment_container, 27);
        sViewsWithIds.put(R.id.segment_sub_segment_fragment_container, 28);
        sViewsWithIds.put(R.id.ll_image, 29);
        sViewsWithIds.put(R.id.btn_submit, 30);
    }

    /**
     * Shown only when the view model does not auto-generate the doctor code.
     */
    private final androidx.cardview.widget.CardView cardView;
    /**
     * Displays the chamber count from the view model as text.
     */
    private final android.widget.TextView titleView;
    /**
     * Slot 1 parent that hosts the eight included layouts listed in the static block.
     */
    private final android.widget.LinearLayout containerLayout;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener firstFieldListener = new androidx.databinding.InverseBindingListener() {

        // Runs after executeBindings attaches the text watcher to firstInput. It reads the current
        // text and writes it into notes. It does nothing when summary or notes is null, so text
        // typed before a view model is set is kept only in the view. Setting notes makes that
        // field notify local id 10, which sets bit 0x400 and rebinds firstInput. The library's
        // setText leaves a view alone when its text already matches, so the round trip stops after
        // one pass.
        @Override
        public void onChange() {
            // Inverse of viewModel.notes.get()
            //         is viewModel.notes.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(firstInput);
            // viewModel
            DoctorViewModel viewModel = DoctorDetailsBinding.this.summary;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.notes
            androidx.databinding.ObservableField<java.lang.String> viewModelNotes = null;
            // viewModel.notes.set((java.lang.String) callbackArg_0)
            boolean viewModelNotesJavaLangObjectNull = false;



            // Each link in the chain is checked separately, because the view model and each of its
            // fields may be absent.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelNotes = viewModel.getNotes();

                viewModelNotesJavaLangObjectNull = (viewModelNotes) != (null);
                if (viewModelNotesJavaLangObjectNull) {




                    // This write is what sends the edit back into the form's data, and it triggers
                    // the notification described above.
                    viewModelNotes.set(callbackArg_0);
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener secondFieldListener = new androidx.databinding.InverseBindingListener() {

        // Same pattern for secondInput and sequence. The write comes back as local id 15, which
        // sets bit 0x8000.
        @Override
        public void onChange() {
            // Inverse of viewModel.sequence.get()
            //         is viewModel.sequence.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(secondInput);
            // viewModel
            DoctorViewModel viewModel = DoctorDetailsBinding.this.summary;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.sequence
            androidx.databinding.ObservableField<java.lang.String> viewModelSequence = null;
            // viewModel.sequence.set((java.lang.String) callbackArg_0)
            boolean viewModelSequenceJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelSequence = viewModel.getSequence();

                viewModelSequenceJavaLangObjectNull = (viewModelSequence) != (null);
                if (viewModelSequenceJavaLangObjectNull) {




                    viewModelSequence.set(callbackArg_0);
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener thirdFieldListener = new androidx.databinding.InverseBindingListener() {

        // Same pattern for thirdInput and nickName. The write comes back as local id 8, which sets
        // bit 0x100.
        @Override
        public void onChange() {
            // Inverse of viewModel.nickName.get()
            //         is viewModel.nickName.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(thirdInput);
            // viewModel
            DoctorViewModel viewModel = DoctorDetailsBinding.this.summary;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.nickName
            androidx.databinding.ObservableField<java.lang.String> viewModelNickName = null;
            // viewModel.nickName.set((java.lang.String) callbackArg_0)
            boolean viewModelNickNameJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelNickName = viewModel.getNickName();

                viewModelNickNameJavaLangObjectNull = (viewModelNickName) != (null);
                if (viewModelNickNameJavaLangObjectNull) {




                    viewModelNickName.set(callbackArg_0);
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener fourthFieldListener = new androidx.databinding.InverseBindingListener() {

        // Same pattern for fourthInput and doctorName. The write comes back as local id 18, which
        // sets bit 0x40000.
        @Override
        public void onChange() {
            // Inverse of viewModel.doctorName.get()
            //         is viewModel.doctorName.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(fourthInput);
            // viewModel
            DoctorViewModel viewModel = DoctorDetailsBinding.this.summary;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.doctorName
            androidx.databinding.ObservableField<java.lang.String> viewModelDoctorName = null;
            // viewModel.doctorName.set((java.lang.String) callbackArg_0)
            boolean viewModelDoctorNameJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelDoctorName = viewModel.getDoctorName();

                viewModelDoctorNameJavaLangObjectNull = (viewModelDoctorName) != (null);
                if (viewModelDoctorNameJavaLangObjectNull) {




                    viewModelDoctorName.set(callbackArg_0);
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener fifthFieldListener = new androidx.databinding.InverseBindingListener() {

        // Same pattern for fifthInput and doctorCode. The write comes back as local id 5, which
        // sets bit 0x20.
        @Override
        public void onChange() {
            // Inverse of viewModel.doctorCode.get()
            //         is viewModel.doctorCode.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(fifthInput);
            // viewModel
            DoctorViewModel viewModel = DoctorDetailsBinding.this.summary;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.doctorCode
            androidx.databinding.ObservableField<java.lang.String> viewModelDoctorCode = null;
            // viewModel.doctorCode.set((java.lang.String) callbackArg_0)
            boolean viewModelDoctorCodeJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelDoctorCode = viewModel.getDoctorCode();

                viewModelDoctorCodeJavaLangObjectNull = (viewModelDoctorCode) != (null);
                if (viewModelDoctorCodeJavaLangObjectNull) {




                    viewModelDoctorCode.set(callbackArg_0);
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener sixthFieldListener = new androidx.databinding.InverseBindingListener() {

        // Same pattern for sixthInput and prefix. The write comes back as local id 19, which sets
        // bit 0x80000.
        @Override
        public void onChange() {
            // Inverse of viewModel.prefix.get()
            //         is viewModel.prefix.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(sixthInput);
            // viewModel
            DoctorViewModel viewModel = DoctorDetailsBinding.this.summary;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.prefix
            androidx.databinding.ObservableField<java.lang.String> viewModelPrefix = null;
            // viewModel.prefix.set((java.lang.String) callbackArg_0)
            boolean viewModelPrefixJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelPrefix = viewModel.getPrefix();

                viewModelPrefixJavaLangObjectNull = (viewModelPrefix) != (null);
                if (viewModelPrefixJavaLangObjectNull) {




                    viewModelPrefix.set(callbackArg_0);
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener seventhFieldListener = new androidx.databinding.InverseBindingListener() {

        // Same pattern for seventhInput and firstName. The write comes back as local id 1, which
        // sets bit 0x2.
        @Override
        public void onChange() {
            // Inverse of viewModel.firstName.get()
            //         is viewModel.firstName.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(seventhInput);
            // viewModel
            DoctorViewModel viewModel = DoctorDetailsBinding.this.summary;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.firstName
            androidx.databinding.ObservableField<java.lang.String> viewModelFirstName = null;
            // viewModel.firstName.set((java.lang.String) callbackArg_0)
            boolean viewModelFirstNameJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelFirstName = viewModel.getFirstName();

                viewModelFirstNameJavaLangObjectNull = (viewModelFirstName) != (null);
                if (viewModelFirstNameJavaLangObjectNull) {




                    viewModelFirstName.set(callbackArg_0);
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener eighthFieldListener = new androidx.databinding.InverseBindingListener() {

        // Same pattern for eighthInput and lastName. The write comes back as local id 14, which
        // sets bit 0x4000.
        @Override
        public void onChange() {
            // Inverse of viewModel.lastName.get()
            //         is viewModel.lastName.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(eighthInput);
            // viewModel
            DoctorViewModel viewModel = DoctorDetailsBinding.this.summary;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.lastName
            androidx.databinding.ObservableField<java.lang.String> viewModelLastName = null;
            // viewModel.lastName.set((java.lang.String) callbackArg_0)
            boolean viewModelLastNameJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelLastName = viewModel.getLastName();

                viewModelLastNameJavaLangObjectNull = (viewModelLastName) != (null);
                if (viewModelLastNameJavaLangObjectNull) {




                    viewModelLastName.set(callbackArg_0);
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener ninthFieldListener = new androidx.databinding.InverseBindingListener() {

        // Same pattern for ninthInput and middleName. The write comes back as local id 16, which
        // sets bit 0x10000.
        @Override
        public void onChange() {
            // Inverse of viewModel.middleName.get()
            //         is viewModel.middleName.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(ninthInput);
            // viewModel
            DoctorViewModel viewModel = DoctorDetailsBinding.this.summary;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.middleName
            androidx.databinding.ObservableField<java.lang.String> viewModelMiddleName = null;
            // viewModel.middleName.set((java.lang.String) callbackArg_0)
            boolean viewModelMiddleNameJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelMiddleName = viewModel.getMiddleName();

                viewModelMiddleNameJavaLangObjectNull = (viewModelMiddleName) != (null);
                if (viewModelMiddleNameJavaLangObjectNull) {




                    viewModelMiddleName.set(callbackArg_0);
                }
            }
        }
    };
    // views
    private final android.widget.ScrollView scrollView;
    /**
     * Each input is two-way bound to one String field: first to notes (slot 10), second to
     * sequence (11), third to nickName (12), fourth to doctorName (2), fifth to doctorCode (4),
     * sixth to prefix (6), seventh to firstName (7), eighth to lastName (8) and ninth to
     * middleName (9).
     */
    private final com.google.android.material.textfield.TextInputEditText firstInput;
    private final com.google.android.material.textfield.TextInputEditText secondInput;
    private final com.google.android.material.textfield.TextInputEditText thirdInput;
    private final com.google.android.material.textfield.TextInputEditText fourthInput;
    private final com.google.android.material.textfield.TextInputEditText fifthInput;
    private final com.google.android.material.textfield.TextInputEditText sixthInput;
    private final com.google.android.material.textfield.TextInputEditText seventhInput;
    private final com.google.android.material.textfield.TextInputEditText eighthInput;
    private final com.google.android.material.textfield.TextInputEditText ninthInput;
    /**
     * Holds one bit per local id, 1 shifted left by the id, plus 0x200000 for a new view model and
     * 0x400000 for a full rebind. For example, id 19 gives 1 << 19 = 0x80000. It is only read and
     * written inside synchronized(this). The constructor's invalidateAll replaces the starting -1
     * with 0x400000 before any pass runs.
     */
    private long dirtyFlags = -1;

    /**
     * mapBindings walks the view tree from root and fills a 31-slot array, using the include table
     * and the id table built above.
     */
    public DoctorDetailsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 31, sIncludes, sViewsWithIds));
    }

    private DoctorDetailsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 20 is the number of local ids this binding observes, 0 through 19, which matches the
        // cases in onFieldChange. The slots are cast and handed to the parent form binding in the
        // order its constructor takes them.
        super(bindingComponent, root, 20
                , (android.widget.Button) bindings[14], (android.widget.Button) bindings[13], (android.widget.Button) bindings[30], (android.widget.LinearLayout) bindings[26], (TitleListBinding) bindings[15], (TitleListBinding) bindings[16], (TitleListBinding) bindings[20], (android.widget.ImageView) bindings[24], (android.widget.LinearLayout) bindings[25], (android.widget.LinearLayout) bindings[29], (LabelBinding) bindings[22], (androidx.fragment.app.FragmentContainerView) bindings[27], (TitleListBinding) bindings[19], (LabelBinding) bindings[21], (androidx.fragment.app.FragmentContainerView) bindings[28], (TitleListBinding) bindings[17], (TitleListBinding) bindings[18], (android.widget.TextView) bindings[23]);
        // Clears the tag mapBindings used to locate each bound view, so the tag is free once the
        // view is stored in a field.
        this.firstButton.setTag(null);
        this.secondButton.setTag(null);
        // Links each included binding to this one as its parent, so a rebind it requests is
        // scheduled through this binding.
        setContainedBinding(this.firstTitleList);
        setContainedBinding(this.secondTitleList);
        setContainedBinding(this.thirdTitleList);
        setContainedBinding(this.firstLabel);
        this.scrollView = (android.widget.ScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.containerLayout = (android.widget.LinearLayout) bindings[1];
        this.containerLayout.setTag(null);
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
        this.titleView = (android.widget.TextView) bindings[5];
        this.titleView.setTag(null);
        this.sixthInput = (com.google.android.material.textfield.TextInputEditText) bindings[6];
        this.sixthInput.setTag(null);
        this.seventhInput = (com.google.android.material.textfield.TextInputEditText) bindings[7];
        this.seventhInput.setTag(null);
        this.eighthInput = (com.google.android.material.textfield.TextInputEditText) bindings[8];
        this.eighthInput.setTag(null);
        this.ninthInput = (com.google.android.material.textfield.TextInputEditText) bindings[9];
        this.ninthInput.setTag(null);
        setContainedBinding(this.fourthTitleList);
        setContainedBinding(this.secondLabel);
        setContainedBinding(this.fifthTitleList);
        setContainedBinding(this.sixthTitleList);
        // Stores this binding on the root view, so it can be looked up from the view later.
        setRootTag(root);
        // Must come last, after every view field is assigned, because it schedules a full pass
        // that touches all of them.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit counts as pending work, including the bits set for the included bindings.
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Otherwise it asks each included binding in turn and returns true at the first one with
        // pending work.
        if (firstTitleList.hasPendingBindings()) {
            return true;
        }
        if (secondTitleList.hasPendingBindings()) {
            return true;
        }
        if (fifthTitleList.hasPendingBindings()) {
            return true;
        }
        if (sixthTitleList.hasPendingBindings()) {
            return true;
        }
        if (fourthTitleList.hasPendingBindings()) {
            return true;
        }
        if (thirdTitleList.hasPendingBindings()) {
            return true;
        }
        if (secondLabel.hasPendingBindings()) {
            return true;
        }
        if (firstLabel.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setChamber(ChamberViewModel ChamberViewModel) {
    }

    /**
     * Stores the new view model, then flags 0x200000. That bit is in every view-model mask, so the
     * next pass re-reads every field from the new model and moves each registration onto it. The
     * assignment happens before the bit is set, so the pass reads the new model. The property id
     * passed to notifyPropertyChanged tells observers of this binding that the value changed.
     */
    @Override
    public void setSummary(DoctorViewModel Summary) {
        this.summary = Summary;
        synchronized (this) {
            dirtyFlags |= 0x200000L;
        }
        notifyPropertyChanged(87);
        super.requestRebind();
    }

    /**
     * Assigns the word rather than ORing into it. Any pending source bits can be dropped because
     * 0x400000 is in every mask, so the full pass refreshes everything they would have refreshed.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x400000L;
        }
        // Each included binding is invalidated too, so a full rebind also redraws their content.
        firstTitleList.invalidateAll();
        secondTitleList.invalidateAll();
        fifthTitleList.invalidateAll();
        sixthTitleList.invalidateAll();
        fourthTitleList.invalidateAll();
        thirdTitleList.invalidateAll();
        secondLabel.invalidateAll();
        firstLabel.invalidateAll();
        requestRebind();
    }

    /**
     * The LiveData sources at ids 4, 6 and 12 are observed only when an owner is set. The owner is
     * also passed to each included binding so that their LiveData works as well.
     */
    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        firstTitleList.setLifecycleOwner(lifecycleOwner);
        secondTitleList.setLifecycleOwner(lifecycleOwner);
        fifthTitleList.setLifecycleOwner(lifecycleOwner);
        sixthTitleList.setLifecycleOwner(lifecycleOwner);
        fourthTitleList.setLifecycleOwner(lifecycleOwner);
        thirdTitleList.setLifecycleOwner(lifecycleOwner);
        secondLabel.setLifecycleOwner(lifecycleOwner);
        firstLabel.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * localFieldId is the id given to updateRegistration or updateLiveDataRegistration. As
     * registered in executeBindings: 1 is firstName, 4 is the chamber count, 5 doctorCode, 6
     * lastSavedId, 8 nickName, 10 notes, 12 canEdit, 14 lastName, 15 sequence, 16 middleName, 18
     * doctorName and 19 prefix. Ids 0, 2, 3, 7, 9 and 13 are cast to TitleListBinding, and 11 and
     * 17 to LabelBinding. Returning true asks for a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch(localFieldId) {
            case 0:
                return onChangeInfoFieldZero((TitleListBinding) object, fieldId);
            case 1:
                return onChangeSecondText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2:
                return onChangeInfoFieldFour((TitleListBinding) object, fieldId);
            case 3:
                return onChangeInfoFieldThree((TitleListBinding) object, fieldId);
            case 4:
                return onChangeTitleCountLiveData((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 5:
                return onChangeFifthText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 6:
                return onChangeIdLiveData((androidx.lifecycle.LiveData<java.lang.Long>) object, fieldId);
            case 7:
                return onChangeInfoFieldSeven((TitleListBinding) object, fieldId);
            case 8:
                return onChangeEighthText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 9:
                return onChangeInfoFieldNine((TitleListBinding) object, fieldId);
            case 10:
                return onChangeTenthText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 11:
                return onChangeSpinnerFieldEleven((LabelBinding) object, fieldId);
            case 12:
                return onChangeFlagLiveData((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 13:
                return onChangeInfoFieldThirteen((TitleListBinding) object, fieldId);
            case 14:
                return onChangeFourteenText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 15:
                return onChangeFifteenText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 16:
                return onChangeSixteenText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 17:
                return onChangeSpinnerFieldSeventeen((LabelBinding) object, fieldId);
            case 18:
                return onChangeEighteenText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 19:
                return onChangeNinteenText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        // Ids outside 0 to 19 set no bit and request no rebind.
        return false;
    }

    /**
     * Handlers react only to fieldId 0, the change of the whole observed object. Any other
     * property id returns false and leaves the word untouched. This one sets 1 << 0 = 0x1, and
     * each handler below differs only in its bit.
     */
    private boolean onChangeInfoFieldZero(TitleListBinding InfoFieldZero, int fieldId) {
        if (fieldId == 0) {
            // The lock pairs with the snapshot in executeBindings, so a bit set while a pass is
            // running survives for the next pass.
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Called for id 1, which is firstName. Bit 0x2 matches mask 0x600002, which refreshes
     * seventhInput.
     */
    private boolean onChangeSecondText(androidx.databinding.ObservableField<java.lang.String> SecondText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeInfoFieldFour(TitleListBinding InfoFieldFour, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeInfoFieldThree(TitleListBinding InfoFieldThree, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Called for the chamber count at id 4. Bit 0x10 matches mask 0x600010, which rewrites
     * titleView.
     */
    private boolean onChangeTitleCountLiveData(androidx.lifecycle.LiveData<java.lang.Integer> TitleCountLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeFifthText(androidx.databinding.ObservableField<java.lang.String> FifthText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    /**
     * Called for lastSavedId at id 6. Bit 0x40 matches mask 0x600040, which recomputes
     * firstButton's visibility.
     */
    private boolean onChangeIdLiveData(androidx.lifecycle.LiveData<java.lang.Long> IdLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeInfoFieldSeven(TitleListBinding InfoFieldSeven, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeEighthText(androidx.databinding.ObservableField<java.lang.String> EighthText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeInfoFieldNine(TitleListBinding InfoFieldNine, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeTenthText(androidx.databinding.ObservableField<java.lang.String> TenthText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeSpinnerFieldEleven(LabelBinding SpinnerFieldEleven, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }

    /**
     * Called for canEdit at id 12. Bit 0x1000 matches mask 0x601000, which updates secondButton.
     */
    private boolean onChangeFlagLiveData(androidx.lifecycle.LiveData<java.lang.Boolean> FlagLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeInfoFieldThirteen(TitleListBinding InfoFieldThirteen, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeFourteenText(androidx.databinding.ObservableField<java.lang.String> FourteenText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeFifteenText(androidx.databinding.ObservableField<java.lang.String> FifteenText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeSixteenText(androidx.databinding.ObservableField<java.lang.String> SixteenText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeSpinnerFieldSeventeen(LabelBinding SpinnerFieldSeventeen, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x20000L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeEighteenText(androidx.databinding.ObservableField<java.lang.String> EighteenText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x40000L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeNinteenText(androidx.databinding.ObservableField<java.lang.String> NinteenText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x80000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Reads only the sources whose bits are set, moves each listener registration onto the current
     * view model's objects, writes the changed views, and then runs the included bindings' own
     * passes.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshots and clears the word under the lock. A change that arrives during the pass sets
        // a new bit and is picked up by the next pass rather than lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // viewModel
        DoctorViewModel viewModel = this.summary;
        // viewModel.firstName.get()
        java.lang.String viewModelFirstNameGet = null;
        // String.valueOf(safeUnbox(viewModel.title.getValue()))
        java.lang.String viewModelTitleText = null;
        // viewModel.doctorCode.get()
        java.lang.String viewModelDoctorCodeGet = null;
        // viewModel.nickName.get()
        java.lang.String viewModelNickNameGet = null;
        // viewModel.notes.get()
        java.lang.String viewModelNotesGet = null;
        // viewModel.canEdit.getValue()
        java.lang.Boolean viewModelCanEditGetValue = null;
        // viewModel.lastName.get()
        java.lang.String viewModelLastNameGet = null;
        // viewModel.sequence.get()
        java.lang.String viewModelSequenceGet = null;
        // viewModel.doctorName.get()
        java.lang.String viewModelDoctorNameGet = null;
        // viewModel.prefix.get()
        java.lang.String viewModelPrefixGet = null;
        // viewModel.middleName.get()
        java.lang.String viewModelMiddleNameGet = null;
        // viewModel.lastSavedId.getValue() != null
        boolean viewModelLastSavedIdGetValueJavaLangObjectNull = false;
        // viewModel.isAutoGenerateDoctorCode()
        boolean viewModelIsAutoGenerateDoctorCode = false;
        // !viewModel.isAutoGenerateDoctorCode()
        boolean viewModelAutoGenerateDoctorCode = false;

        // 0x6dd572 is 0x600000 plus the twelve view-model source bits: 0x2, 0x10, 0x20, 0x40,
        // 0x100, 0x400, 0x1000, 0x4000, 0x8000, 0x10000, 0x40000 and 0x80000. It is the union of
        // every read mask below, so a pass that only concerns the included bindings skips all
        // view-model reads.
        if ((dirtyFlags & 0x6dd572L) != 0) {
            // Example: a firstName change sets 0x2, and 0x2 & 0x600002 is non-zero, so firstName
            // is read. A new view model (0x200000) or a full rebind (0x400000) also matches.
            if ((dirtyFlags & 0x600002L) != 0) {
                ObservableField<String> viewModelFirstName = null;
                if (viewModel != null) {
                    // read viewModel.firstName
                    viewModelFirstName = viewModel.getFirstName();
                }
                // Moves the id 1 listener onto the current field. With null, it drops the
                // listener, so a replaced view model's field stops marking this form dirty.
                updateRegistration(1, viewModelFirstName);
                if (viewModelFirstName != null) {
                    viewModelFirstNameGet = viewModelFirstName.get();
                }
            }
            if ((dirtyFlags & 0x600010L) != 0) {
                LiveData<Integer> viewModelTitle = null;
                if (viewModel != null) {
                    // read viewModel.title
                    viewModelTitle = viewModel.getChamberCount();
                }
                updateLiveDataRegistration(4, viewModelTitle);
                // safeUnbox turns a null Integer into 0, so the label shows "0" when the LiveData
                // or its value is null. A value of 3 gives "3".
                viewModelTitleText = String.valueOf(ViewDataBinding.safeUnbox(viewModelTitle != null ? viewModelTitle.getValue() : null));
            }
            if ((dirtyFlags & 0x600020L) != 0) {
                ObservableField<String> viewModelDoctorCode = null;
                if (viewModel != null) {
                    // read viewModel.doctorCode
                    viewModelDoctorCode = viewModel.getDoctorCode();
                }
                updateRegistration(5, viewModelDoctorCode);
                if (viewModelDoctorCode != null) {
                    viewModelDoctorCodeGet = viewModelDoctorCode.get();
                }
            }
            if ((dirtyFlags & 0x600040L) != 0) {
                LiveData<Long> viewModelLastSavedId = null;
                if (viewModel != null) {
                    // read viewModel.lastSavedId
                    viewModelLastSavedId = viewModel.getLastSavedId();
                }
                updateLiveDataRegistration(6, viewModelLastSavedId);
                // Only the presence of a value matters: any Long, including 0, counts as saved.
                viewModelLastSavedIdGetValueJavaLangObjectNull = (viewModelLastSavedId != null ? viewModelLastSavedId.getValue() : null) != null;
            }
            // isAutoGenerateDoctorCode is a plain call with no registration, so it is re-read only
            // on a new view model or a full rebind. With a null view model the flag stays false,
            // its negation is true, and the card is shown.
            if ((dirtyFlags & 0x600000L) != 0) {
                if (viewModel != null) {
                    viewModelIsAutoGenerateDoctorCode = viewModel.isAutoGenerateDoctorCode();
                }
                viewModelAutoGenerateDoctorCode = !viewModelIsAutoGenerateDoctorCode;
            }
            if ((dirtyFlags & 0x600100L) != 0) {
                ObservableField<String> viewModelNickName = null;
                if (viewModel != null) {
                    // read viewModel.nickName
                    viewModelNickName = viewModel.getNickName();
                }
                updateRegistration(8, viewModelNickName);
                if (viewModelNickName != null) {
                    viewModelNickNameGet = viewModelNickName.get();
                }
            }
            if ((dirtyFlags & 0x600400L) != 0) {
                ObservableField<String> viewModelNotes = null;
                if (viewModel != null) {
                    // read viewModel.notes
                    viewModelNotes = viewModel.getNotes();
                }
                updateRegistration(10, viewModelNotes);
                if (viewModelNotes != null) {
                    viewModelNotesGet = viewModelNotes.get();
                }
            }
            if ((dirtyFlags & 0x601000L) != 0) {
                LiveData<Boolean> viewModelCanEdit = null;
                if (viewModel != null) {
                    // read viewModel.canEdit
                    viewModelCanEdit = viewModel.getCanEdit();
                }
                updateLiveDataRegistration(12, viewModelCanEdit);
                // The Boolean stays null when either the LiveData or its value is null, and it is
                // passed on unchanged.
                if (viewModelCanEdit != null) {
                    viewModelCanEditGetValue = viewModelCanEdit.getValue();
                }
            }
            if ((dirtyFlags & 0x604000L) != 0) {
                ObservableField<String> viewModelLastName = null;
                if (viewModel != null) {
                    // read viewModel.lastName
                    viewModelLastName = viewModel.getLastName();
                }
                updateRegistration(14, viewModelLastName);
                if (viewModelLastName != null) {
                    viewModelLastNameGet = viewModelLastName.get();
                }
            }
            if ((dirtyFlags & 0x608000L) != 0) {
                ObservableField<String> viewModelSequence = null;
                if (viewModel != null) {
                    // read viewModel.sequence
                    viewModelSequence = viewModel.getSequence();
                }
                updateRegistration(15, viewModelSequence);
                if (viewModelSequence != null) {
                    viewModelSequenceGet = viewModelSequence.get();
                }
            }
            if ((dirtyFlags & 0x610000L) != 0) {
                ObservableField<String> viewModelMiddleName = null;
                if (viewModel != null) {
                    // read viewModel.middleName
                    viewModelMiddleName = viewModel.getMiddleName();
                }
                updateRegistration(16, viewModelMiddleName);
                if (viewModelMiddleName != null) {
                    viewModelMiddleNameGet = viewModelMiddleName.get();
                }
            }
            if ((dirtyFlags & 0x640000L) != 0) {
                ObservableField<String> viewModelDoctorName = null;
                if (viewModel != null) {
                    // read viewModel.doctorName
                    viewModelDoctorName = viewModel.getDoctorName();
                }
                updateRegistration(18, viewModelDoctorName);
                if (viewModelDoctorName != null) {
                    viewModelDoctorNameGet = viewModelDoctorName.get();
                }
            }
            if ((dirtyFlags & 0x680000L) != 0) {
                ObservableField<String> viewModelPrefix = null;
                if (viewModel != null) {
                    // read viewModel.prefix
                    viewModelPrefix = viewModel.getPrefix();
                }
                updateRegistration(19, viewModelPrefix);
                if (viewModelPrefix != null) {
                    viewModelPrefixGet = viewModelPrefix.get();
                }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x600040L) != 0) {
            // firstButton's visibility follows whether lastSavedId currently holds a value.
            BindingUtils.setVisibleIf(this.firstButton, viewModelLastSavedIdGetValueJavaLangObjectNull);
        }
        if ((dirtyFlags & 0x601000L) != 0) {
            // secondButton's visibility follows canEdit. This reads the value computed above under
            // the same mask, so it is never stale within a pass.
            BindingUtils.setVisibleIf(this.secondButton, viewModelCanEditGetValue);
        }
        // This runs only on a full rebind. The static titles and required markers are set once,
        // and each text watcher is attached once rather than on every change. secondLabel and
        // firstLabel get no required flag here.
        if ((dirtyFlags & 0x400000L) != 0) {
            this.firstTitleList.setTitle(getRoot().getResources().getString(R.string.degree));
            this.firstTitleList.setChecked(true);
            this.secondTitleList.setTitle(getRoot().getResources().getString(R.string.doctor_designation));
            this.secondTitleList.setChecked(true);
            this.thirdTitleList.setTitle(getRoot().getResources().getString(R.string.institute));
            this.thirdTitleList.setChecked(true);
            this.firstLabel.setLabel(getRoot().getResources().getString(R.string.doctor_marital_status));
            // The three nulls are the before-change, on-change and after-change callbacks, none of
            // which is used. Only the inverse listener is attached, and it pushes edits into the
            // view model.
            TextViewBindingAdapter.setTextWatcher(this.firstInput, null, null, null, firstFieldListener);
            TextViewBindingAdapter.setTextWatcher(this.secondInput, null, null, null, secondFieldListener);
            TextViewBindingAdapter.setTextWatcher(this.thirdInput, null, null, null, thirdFieldListener);
            TextViewBindingAdapter.setTextWatcher(this.fourthInput, null, null, null, fourthFieldListener);
            TextViewBindingAdapter.setTextWatcher(this.fifthInput, null, null, null, fifthFieldListener);
            TextViewBindingAdapter.setTextWatcher(this.sixthInput, null, null, null, sixthFieldListener);
            TextViewBindingAdapter.setTextWatcher(this.seventhInput, null, null, null, seventhFieldListener);
            TextViewBindingAdapter.setTextWatcher(this.eighthInput, null, null, null, eighthFieldListener);
            TextViewBindingAdapter.setTextWatcher(this.ninthInput, null, null, null, ninthFieldListener);
            this.fourthTitleList.setTitle(getRoot().getResources().getString(R.string.product_brand));
            this.fourthTitleList.setChecked(true);
            this.secondLabel.setLabel(getRoot().getResources().getString(R.string.doctor_religion));
            this.fifthTitleList.setTitle(getRoot().getResources().getString(R.string.speciality));
            this.fifthTitleList.setChecked(true);
            this.sixthTitleList.setTitle(getRoot().getResources().getString(R.string.sub_speciality));
            this.sixthTitleList.setChecked(true);
        }
        // Each view update uses the same mask as the read that fills its variable. This means a
        // variable is never written to a view on a pass where it was left at its default.
        if ((dirtyFlags & 0x600400L) != 0) {
            TextViewBindingAdapter.setText(this.firstInput, viewModelNotesGet);
        }
        if ((dirtyFlags & 0x608000L) != 0) {
            TextViewBindingAdapter.setText(this.secondInput, viewModelSequenceGet);
        }
        if ((dirtyFlags & 0x600100L) != 0) {
            TextViewBindingAdapter.setText(this.thirdInput, viewModelNickNameGet);
        }
        if ((dirtyFlags & 0x640000L) != 0) {
            TextViewBindingAdapter.setText(this.fourthInput, viewModelDoctorNameGet);
        }
        if ((dirtyFlags & 0x600000L) != 0) {
            BindingUtils.setVisibleIf(this.cardView, viewModelAutoGenerateDoctorCode);
        }
        if ((dirtyFlags & 0x600020L) != 0) {
            TextViewBindingAdapter.setText(this.fifthInput, viewModelDoctorCodeGet);
        }
        if ((dirtyFlags & 0x600010L) != 0) {
            // Writes the count text built from the chamber count above.
            TextViewBindingAdapter.setText(this.titleView, viewModelTitleText);
        }
        if ((dirtyFlags & 0x680000L) != 0) {
            TextViewBindingAdapter.setText(this.sixthInput, viewModelPrefixGet);
        }
        if ((dirtyFlags & 0x600002L) != 0) {
            TextViewBindingAdapter.setText(this.seventhInput, viewModelFirstNameGet);
        }
        if ((dirtyFlags & 0x604000L) != 0) {
            TextViewBindingAdapter.setText(this.eighthInput, viewModelLastNameGet);
        }
        if ((dirtyFlags & 0x610000L) != 0) {
            TextViewBindingAdapter.setText(this.ninthInput, viewModelMiddleNameGet);
        }
        // Runs each included binding's pending pass after this one's updates, in the same order
        // used by invalidateAll and setLifecycleOwner.
        executeBindingsOn(firstTitleList);
        executeBindingsOn(secondTitleList);
        executeBindingsOn(fifthTitleList);
        executeBindingsOn(sixthTitleList);
        executeBindingsOn(fourthTitleList);
        executeBindingsOn(thirdTitleList);
        executeBindingsOn(secondLabel);
        executeBindingsOn(firstLabel);
    }
}
