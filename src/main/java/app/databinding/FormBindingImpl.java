/*
 * Binds a visit form to PrescriptionManageViewModel. The view model's LiveData getters are
 * registered in numbered observer slots. Each slot's handler sets one bit in mDirtyFlags and asks
 * for a rebind, and executeBindings then recomputes only the views whose bit masks overlap the
 * dirty bits. The two included spinner_layout labels are contained bindings: they share this
 * form's lifecycle owner, its pending-work check and its invalidation, and they are executed at
 * the end of every pass. Setting a view model or calling invalidateAll forces every block to run,
 * and a lifecycle owner must be set for the LiveData slots to deliver changes.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import app.model2.DoctorRowRecord;
import app.prescription.PrescriptionManageViewModel;
import app.ui.BindingUtils;
import app.util.DateUtils;
import app.util.UiHelper;

import java.util.Calendar;

/**
 * Visit form bound to PrescriptionManageViewModel. It has nine observed slots, two included spinner
 * labels and several computed visibilities.
 */
public class FormBindingImpl extends FormBinding {

    /**
     * Sized 28, the length of the array that mapBindings fills. Indexes 0 to 13 are tagged views,
     * 14 and 15 are the includes, and 16 to 27 are the views found by id.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(28);
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Both includes use spinner_layout, at slots 14 and 15. The constructor passes slot 15
        // first as the captured-from label and slot 14 as the department label.
        sIncludes.setIncludes(1,
                new String[]{"spinner_layout", "spinner_layout"},
                new int[]{14, 15},
                new int[]{com.dalveno.seliconPlus.beacon2.R.layout.spinner_layout, com.dalveno.seliconPlus.beacon2.R.layout.spinner_layout});
        // Maps each view id to the index mapBindings stores it at. The constructor reads those
        // indexes back, for example bindings[27] for btn_submit and bindings[17] to bindings[20]
        // for the four spinners.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.dalveno.seliconPlus.beacon2.R.id.iv_calendar, 16);
        sViewsWithIds.put(com.dalveno.seliconPlus.beacon2.R.id.spinner_chamber, 17);
        sViewsWithIds.put(com.dalveno.seliconPlus.beacon2.R.id.spinner_institute, 18);
        sViewsWithIds.put(com.dalveno.seliconPlus.beacon2.R.id.spinner_market, 19);
        sViewsWithIds.put(com.dalveno.seliconPlus.beacon2.R.id.spinner_prescription_type, 20);
        sViewsWithIds.put(com.dalveno.seliconPlus.beacon2.R.id.iv_capture_image, 21);
        // This id comes from the Material library's R rather than the app's R.
        sViewsWithIds.put(com.google.android.material.R.id.image, 22);
        sViewsWithIds.put(com.dalveno.seliconPlus.beacon2.R.id.iv_add_product, 23);
        sViewsWithIds.put(com.dalveno.seliconPlus.beacon2.R.id.ll_product, 24);
        sViewsWithIds.put(com.dalveno.seliconPlus.beacon2.R.id.iv_add_competitor_product, 25);
        sViewsWithIds.put(com.dalveno.seliconPlus.beacon2.R.id.ll_competitor_product, 26);
        sViewsWithIds.put(com.dalveno.seliconPlus.beacon2.R.id.btn_submit, 27);
    }

    // views
    @NonNull
    private final CardView firstCard;
    /**
     * Receives the captured-at date as formatted by DateUtils.formatFullDateTime, and is updated
     * whenever slot 2 fires.
     */
    @NonNull
    private final TextView titleText;
    /**
     * Shown only while getDoctorSelected, observed in slot 6, holds false or has no value.
     */
    @NonNull
    private final CardView secondCard;
    @NonNull
    private final ScrollView scrollView;
    /**
     * Index 1 is the parent that both spinner_layout includes are attached under, as declared by
     * setIncludes(1, ...).
     */
    @NonNull
    private final android.widget.LinearLayout formLayout;

    /**
     * Bits 0x1 to 0x100 follow observed slots 0 to 8. 0x200 is the view model and 0x400 is a full
     * rebind. 0x800 to 0x4000 are set only on the local copy during executeBindings, to record
     * which branch of a condition was taken.
     */
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks the root once and returns the 28-entry array that the private constructor
     * unpacks by index.
     */
    public FormBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds));
    }

    /**
     * Every index below is a fixed position from mapBindings. If the layout's tags or the
     * sViewsWithIds table are reordered without matching these indexes, the casts fail or the
     * wrong view reaches the wrong field.
     */
    private FormBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        // The 9 is the number of observable slots handled in onFieldChange.
        super(bindingComponent, root, 9
                , (android.widget.Button) bindings[13]
                , (android.widget.Button) bindings[12]
                , (android.widget.Button) bindings[27]
                , (android.widget.ImageView) bindings[22]
                , (LabelBinding) bindings[15]
                , (LabelBinding) bindings[14]
                , (android.widget.ImageView) bindings[25]
                , (android.widget.ImageView) bindings[3]
                , (android.widget.ImageView) bindings[23]
                , (android.widget.ImageView) bindings[10]
                , (android.widget.ImageView) bindings[16]
                , (android.widget.ImageView) bindings[21]
                , (android.widget.ImageView) bindings[4]
                , (android.widget.ImageView) bindings[11]
                , (android.widget.LinearLayout) bindings[26]
                , (android.widget.LinearLayout) bindings[24]
                , (android.widget.Spinner) bindings[17]
                , (android.widget.Spinner) bindings[18]
                , (android.widget.Spinner) bindings[19]
                , (android.widget.Spinner) bindings[20]
                , (TextView) bindings[6]
                , (TextView) bindings[7]
                , (TextView) bindings[5]
        );

        // Clearing the tags removes the markers that mapBindings used to locate the bound views.
        // Only the tagged indexes 0 to 13 are cleared here.
        btnDiscard.setTag(null);
        btnSave.setTag(null);
        // The two labels are contained bindings. They are rebound and checked for pending work
        // together with this form.
        setContainedBinding(this.layoutCapturedFrom);
        setContainedBinding(this.layoutDepartment);
        btnDoctor.setTag(null);
        btnGallery.setTag(null);
        btnClearDoctor.setTag(null);
        btnClearImage.setTag(null);
        // These five views are not exposed by FormBinding, so this class keeps them in its own
        // private fields.
        scrollView = (ScrollView) bindings[0];
        scrollView.setTag(null);
        formLayout = (android.widget.LinearLayout) bindings[1];
        formLayout.setTag(null);
        titleText = (TextView) bindings[2];
        titleText.setTag(null);
        firstCard = (CardView) bindings[8];
        firstCard.setTag(null);
        secondCard = (CardView) bindings[9];
        secondCard.setTag(null);
        codeText.setTag(null);
        degreeText.setTag(null);
        nameText.setTag(null);

        // Stores this binding on the root view so that it can later be looked up from that view.
        setRootTag(root);

        // Schedules the first full pass with bit 0x400. No LiveData slot is observed before that
        // pass, because registration only happens inside executeBindings.
        invalidateAll();
    }

    /**
     * Slot 8 handler, typed for a LabelBinding. A fieldId of 0 means the whole object changed: bit
     * 0x100 is set and true tells the base class to schedule a rebind. Any other property id
     * returns false, so nothing is redrawn.
     */
    private boolean onCaptureSpinnerChanged(LabelBinding CapturedFromLabel, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x100L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 3 counterpart of the slot 8 handler. Bit 0x8 appears in no block mask, so a change here
     * only makes a pass run, and that pass reaches executeBindingsOn for the labels.
     */
    private boolean onInstituteSpinnerChanged(LabelBinding InstituteLabel, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 2 holds the getCapturedAt LiveData. Bit 0x4 reruns only the date block and the
     * titleText update.
     */
    private boolean onCalendarChanged(LiveData<Calendar> ViewModelSelectedDate, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 7 holds getDoctor. Bit 0x80 reruns the block that rebuilds the name, code and degree
     * texts.
     */
    private boolean onDoctorInfoChanged(LiveData<DoctorRowRecord> ViewModelDoctor, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x80L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 6 is registered for getDoctorSelected. Bit 0x40 drives only the secondCard visibility.
     */
    private boolean onCaptureEnabledChanged(LiveData<Boolean> ViewModelCapture, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x40L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 1 is also registered for getDoctorSelected. Bit 0x2 reruns the block that sets
     * btnDoctor and btnClearDoctor, and together with slot 4 it drives the first card.
     */
    private boolean onFormVisibleChanged(LiveData<Boolean> ViewModelInstitute, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 0 is registered for hasSearchText. Bit 0x1 reruns only the block feeding btnClearImage.
     */
    private boolean onSubmitEnabledChanged(LiveData<Boolean> ViewModelSubmitEnabled, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * The name and parameter do not match the flag: this handler sets 0x10, the same bit used for
     * getCapture in executeBindings.
     */
    private boolean onLoadingChanged(LiveData<Boolean> ViewModelSaving, int fieldId) {
        // 0x10 is in both masks 0x610 and 0x612, so a change here reruns the capture block and
        // also the institute block. That keeps the first card in step with capture.
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 5 is registered for getSubmitEnabled. Bit 0x20 reruns only the btnSave visibility.
     */
    private boolean onSavingChanged(LiveData<Boolean> ViewModelLoading, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x20L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Slot numbers here must match the updateLiveDataRegistration calls. Slot 4 is registered for
     * getCapture, slot 5 for getSubmitEnabled, and slot 6 for getDoctorSelected.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The base class calls this with the slot that fired. Each cast must match what that slot
        // registers. An unknown slot returns false, so no rebind is scheduled.
        switch (localFieldId) {
            case 0:
                return onSubmitEnabledChanged((LiveData<Boolean>) object, fieldId);
            case 1:
                return onFormVisibleChanged((LiveData<Boolean>) object, fieldId);
            case 2:
                return onCalendarChanged((LiveData<Calendar>) object, fieldId);
            case 3:
                return onInstituteSpinnerChanged((LabelBinding) object, fieldId);
            case 4:
                return onLoadingChanged((LiveData<Boolean>) object, fieldId);
            case 5:
                return onSavingChanged((LiveData<Boolean>) object, fieldId);
            case 6:
                return onCaptureEnabledChanged((LiveData<Boolean>) object, fieldId);
            case 7:
                return onDoctorInfoChanged((LiveData<DoctorRowRecord>) object, fieldId);
            case 8:
                return onCaptureSpinnerChanged((LabelBinding) object, fieldId);
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // The owner is handed to both labels so that their bindings observe under the same
        // lifecycle as this form.
        super.setLifecycleOwner(lifecycleOwner);
        this.layoutDepartment.setLifecycleOwner(lifecycleOwner);
        this.layoutCapturedFrom.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void setViewModel(@Nullable PrescriptionManageViewModel ViewModel) {
        // The field is written before the flag is set, so the next pass reads the new model. With
        // null, every LiveData slot is registered with null, which drops its earlier observer.
        this.viewModel = ViewModel;
        synchronized (this) {
            // Every mask below includes 0x600, so a new view model re-reads every value.
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(87);
        // This only schedules a pass, so several setter calls in a row are handled by one
        // executeBindings.
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // The handlers use the same lock. A change that arrives while this pass is running
        // therefore sets bits for the next pass instead of being cleared unseen.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The model is read once, and every getter in this pass goes through this local.
        PrescriptionManageViewModel ViewModelValue = this.viewModel;

        // field values
        LiveData<Boolean> viewModelCapture = null;
        // These defaults stand in when the model or a LiveData value is null. safeUnbox turns a
        // null Boolean into false.
        Boolean viewModelSearchTextValue = null;
        Boolean viewModelInstituteValue = null;
        boolean viewModelInstituteValueSafeUnboxed = false;
        boolean viewModelInstituteValueNot = false;
        String viewModelGetSelectedDateFormattedFullDateTimeValue = null;
        boolean viewModelSelectedIdNotNull = false;
        boolean viewModelIsImageBlockedNot = false;
        Boolean viewModelCaptureValue = null;
        boolean viewModelCaptureValueSafeUnboxed = false;
        Boolean viewModelSubmitEnabledValue = null;
        boolean viewModelDoctorSelectedNot = false;
        String doctorCodeText = null;
        String doctorDegreeText = null;
        String doctorNameText = null;

        // 0x6f7 is every slot bit except 0x8 and 0x100. The two label bindings change nothing that
        // is computed here.
        if ((dirtyFlags & 0x6f7L) != 0) {


            // getSearchText feeds only the capture icon's visibility, despite its name.
            if ((dirtyFlags & 0x601L) != 0) {

                // read ViewModel.getSearchText()
                LiveData<Boolean> viewModelSearchText = null;
                if (ViewModelValue != null) {
                    viewModelSearchText = ViewModelValue.hasSearchText();
                }
                // This call, made inside the pass, is what subscribes slot 0. Passing null removes
                // any earlier observer, and passing the same LiveData again keeps it.
                updateLiveDataRegistration(0, viewModelSearchText);


                // read ViewModel.getSearchText().getValue()
                if (viewModelSearchText != null) {
                    // getValue stays null until the LiveData is first set, and that null is passed
                    // on boxed to btnClearImage.
                    viewModelSearchTextValue = viewModelSearchText.getValue();
                }
            }
            if ((dirtyFlags & 0x612L) != 0) {

                // read ViewModel.getInstitute()
                LiveData<Boolean> viewModelInstitute = null;
                if (ViewModelValue != null) {
                    // This block reads getDoctorSelected into slot 1, and the same getter is
                    // registered again in slot 6 below.
                    viewModelInstitute = ViewModelValue.getDoctorSelected();
                }
                updateLiveDataRegistration(1, viewModelInstitute);


                // read ViewModel.getInstitute().getValue()
                if (viewModelInstitute != null) {
                    viewModelInstituteValue = viewModelInstitute.getValue();
                }


                // read ViewModel.getInstitute().getValue().safeUnbox()
                viewModelInstituteValueSafeUnboxed = safeUnbox(viewModelInstituteValue);
                // This records whether institute is true (0x1000) or false (0x800). The first-card
                // block below depends on that choice.
                if ((dirtyFlags & 0x612L) != 0) {
                    if (viewModelInstituteValueSafeUnboxed) {
                        dirtyFlags |= 0x1000L;
                    } else {
                        dirtyFlags |= 0x800L;
                    }
                }


                // read !ViewModel.getInstitute().getValue().safeUnbox()
                if ((dirtyFlags & 0x602L) != 0) {
                    // This runs only for 0x602. A capture-only change (0x10) reruns the enclosing
                    // block but leaves btnDoctor alone, because btnDoctor's update check is also
                    // 0x602.
                    viewModelInstituteValueNot = !viewModelInstituteValueSafeUnboxed;
                }
            }
            if ((dirtyFlags & 0x604L) != 0) {

                // read ViewModel.getSelectedDate()
                LiveData<Calendar> viewModelSelectedDate = null;
                if (ViewModelValue != null) {
                    // The Calendar from slot 2 may be null, and it is passed as it is to
                    // formatFullDateTime.
                    viewModelSelectedDate = ViewModelValue.getCapturedAt();
                }
                updateLiveDataRegistration(2, viewModelSelectedDate);


                // read ViewModel.getSelectedDate().getValue()
                Calendar viewModelGetSelectedDateValue = null;
                if (viewModelSelectedDate != null) {
                    viewModelGetSelectedDateValue = viewModelSelectedDate.getValue();
                }


                // read DateUtils.formatFullDateTime(ViewModel.getSelectedDate().getValue())
                viewModelGetSelectedDateFormattedFullDateTimeValue = DateUtils.formatFullDateTime(viewModelGetSelectedDateValue);
            }
            // selectedId and isImageBlocked are plain getters and are not observed. They are
            // re-read only when the view model changes or on a full rebind.
            if ((dirtyFlags & 0x600L) != 0) {

                // read ViewModel.selectedId and ViewModel.isImageBlocked()
                Long viewModelSelectedId = null;
                boolean viewModelIsImageBlocked = false;
                if (ViewModelValue != null) {
                    // Only null matters for btnDiscard: any non-null id, 0 included, makes the
                    // button visible.
                    viewModelSelectedId = ViewModelValue.getLocalId();
                    viewModelIsImageBlocked = ViewModelValue.isGalleryImageBlocked();
                }


                // read (ViewModel.selectedId) != (null)
                viewModelSelectedIdNotNull = viewModelSelectedId != null;


                // read !ViewModel.isImageBlocked()
                viewModelIsImageBlockedNot = !viewModelIsImageBlocked;
            }
            if ((dirtyFlags & 0x610L) != 0) {

                // read ViewModel.getCapture()
                if (ViewModelValue != null) {
                    // The local is declared at method level so that the first-card step below can
                    // fall back to it.
                    viewModelCapture = ViewModelValue.getCapture();
                }
                updateLiveDataRegistration(4, viewModelCapture);


                // read ViewModel.getCapture().getValue()
                if (viewModelCapture != null) {
                    // Both the boxed and the unboxed value are kept, because layoutCapturedFrom
                    // receives the boxed form.
                    viewModelCaptureValue = viewModelCapture.getValue();
                }


                // read ViewModel.getCapture().getValue().safeUnbox()
                viewModelCaptureValueSafeUnboxed = safeUnbox(viewModelCaptureValue);
                // Capture true sets 0x4000, which is the only case where isDepartmentShown is
                // consulted below.
                if ((dirtyFlags & 0x610L) != 0) {
                    if (viewModelCaptureValueSafeUnboxed) {
                        dirtyFlags |= 0x4000L;
                    } else {
                        dirtyFlags |= 0x2000L;
                    }
                }
            }
            if ((dirtyFlags & 0x620L) != 0) {

                // read ViewModel.getSubmitEnabled()
                LiveData<Boolean> viewModelSubmitEnabled = null;
                if (ViewModelValue != null) {
                    // The boxed value from slot 5 goes straight to btnSave without unboxing.
                    viewModelSubmitEnabled = ViewModelValue.getSubmitEnabled();
                }
                updateLiveDataRegistration(5, viewModelSubmitEnabled);


                // read ViewModel.getSubmitEnabled().getValue()
                if (viewModelSubmitEnabled != null) {
                    viewModelSubmitEnabledValue = viewModelSubmitEnabled.getValue();
                }
            }
            if ((dirtyFlags & 0x640L) != 0) {

                // read ViewModel.getDoctorSelected()
                LiveData<Boolean> viewModelDoctorSelected = null;
                if (ViewModelValue != null) {
                    // Slot 6 watches the same getter as slot 1, but only secondCard depends on it.
                    viewModelDoctorSelected = ViewModelValue.getDoctorSelected();
                }
                updateLiveDataRegistration(6, viewModelDoctorSelected);


                // read !ViewModel.getDoctorSelected().getValue().safeUnbox()
                viewModelDoctorSelectedNot = !safeUnbox(viewModelDoctorSelected != null ? viewModelDoctorSelected.getValue() : null);
            }
            if ((dirtyFlags & 0x680L) != 0) {

                // read ViewModel.getDoctor()
                LiveData<DoctorRowRecord> viewModelGetDoctor = null;
                if (ViewModelValue != null) {
                    // A null record from slot 7 leaves all three strings null before they are
                    // formatted.
                    viewModelGetDoctor = ViewModelValue.getDoctor();
                }
                updateLiveDataRegistration(7, viewModelGetDoctor);


                // read ViewModel.getDoctor().getValue()
                DoctorRowRecord viewModelDoctorValue = null;
                if (viewModelGetDoctor != null) {
                    viewModelDoctorValue = viewModelGetDoctor.getValue();
                }


                String viewModelDoctorEnabledValue = null;
                String viewModelCodeValue = null;
                String viewModelDoctorColorValue = null;
                if (viewModelDoctorValue != null) {
                    viewModelDoctorEnabledValue = viewModelDoctorValue.getName();
                    viewModelCodeValue = viewModelDoctorValue.getCode();
                    viewModelDoctorColorValue = viewModelDoctorValue.getColor();
                }


                // The name text is built from getName, the code template from getCode, and the
                // degree template from getColor. These getters stay as they are.
                doctorNameText = UiHelper.nonEmptyOrDummy(getRoot().getContext(), viewModelDoctorEnabledValue);
                // Both templates are loaded from string resources through the target TextViews and
                // then filled with the record's value.
                doctorCodeText = UiHelper.formatTemplateString(getRoot().getContext(), codeText.getResources().getString(com.dalveno.seliconPlus.beacon2.R.string.common_code_tv), viewModelCodeValue);
                doctorDegreeText = UiHelper.formatTemplateString(getRoot().getContext(), degreeText.getResources().getString(com.dalveno.seliconPlus.beacon2.R.string.doctor_degree_tv), viewModelDoctorColorValue);
            }
        }

        // the first card is shown only while the institute is set and capture is off
        boolean firstCardVisible = false;
        // The 0x1000 bit is set only when institute is true. In that case capture is read again,
        // so the first card hides while capture is on.
        if ((dirtyFlags & 0x1000L) != 0) {

            // read ViewModel.getCapture()
            LiveData<Boolean> viewModelCaptureForCard = ViewModelValue != null ? ViewModelValue.getCapture() : viewModelCapture;
            // Slot 4 is registered again with the current getCapture. This lets the first card
            // follow capture even in a pass where only slot 1 fired and the capture block did not
            // run.
            updateLiveDataRegistration(4, viewModelCaptureForCard);
            if (viewModelCaptureForCard != null) {
                viewModelCaptureValue = viewModelCaptureForCard.getValue();
            }
            viewModelCaptureValueSafeUnboxed = safeUnbox(viewModelCaptureValue);
            // The branch bits are recorded only under 0x610, so the department label still depends
            // on a capture-driven pass.
            if ((dirtyFlags & 0x610L) != 0) {
                if (viewModelCaptureValueSafeUnboxed) {
                    dirtyFlags |= 0x4000L;
                } else {
                    dirtyFlags |= 0x2000L;
                }
            }
            // Example: institute true and capture false give true here, and the card is shown.
            // Capture true gives false, and the card hides.
            firstCardVisible = !viewModelCaptureValueSafeUnboxed;
        }
        // Even after that, the card stays hidden unless the institute block ran and institute was
        // true.
        if ((dirtyFlags & 0x612L) == 0 || !viewModelInstituteValueSafeUnboxed) {
            firstCardVisible = false;
        }

        // the department label is shown only while capture is on and the view model allows it
        boolean departmentLabelVisible = ((dirtyFlags & 0x4000L) != 0 && ViewModelValue != null) ? ViewModelValue.isDepartmentShown() : false;
        // The department label needs capture to be true in this pass. Otherwise it is hidden
        // whatever isDepartmentShown returns.
        if ((dirtyFlags & 0x610L) == 0 || !viewModelCaptureValueSafeUnboxed) {
            // Example: capture true with isDepartmentShown false leaves the label hidden. Capture
            // false hides it even when isDepartmentShown is true.
            departmentLabelVisible = false;
        }

        if ((dirtyFlags & 0x600L) != 0) {

            // btnDiscard shows when getLocalId is non-null, and btnGallery shows when
            // isGalleryImageBlocked is false.
            BindingUtils.setVisibleIf(this.btnDiscard, viewModelSelectedIdNotNull);
            BindingUtils.setVisibleIf(this.btnGallery, viewModelIsImageBlockedNot);
        }
        if ((dirtyFlags & 0x620L) != 0) {

            // The Boolean is passed boxed and may be null. How null is shown depends on
            // setVisibleIf.
            BindingUtils.setVisibleIf(this.btnSave, viewModelSubmitEnabledValue);
        }
        if ((dirtyFlags & 0x610L) != 0) {

            // This label follows the boxed capture value, which the first-card step may have
            // re-read during this pass.
            BindingUtils.setVisibleIf(this.layoutCapturedFrom.getRoot(), viewModelCaptureValue);
            BindingUtils.setVisibleIf(this.layoutDepartment.getRoot(), departmentLabelVisible);
        }
        // The label texts are static strings, so they are set only on a full rebind.
        if ((dirtyFlags & 0x400L) != 0) {

            // The text goes into the contained bindings. It reaches the screen when
            // executeBindingsOn runs them at the end of this method.
            this.layoutCapturedFrom.setLabel(getRoot().getResources().getString(com.dalveno.seliconPlus.beacon2.R.string.captured_from));
            this.layoutDepartment.setLabel(getRoot().getResources().getString(com.dalveno.seliconPlus.beacon2.R.string.institute_department));
        }
        if ((dirtyFlags & 0x602L) != 0) {

            // btnDoctor shows when getDoctorSelected is false or unset, while btnClearDoctor
            // receives the boxed value itself.
            BindingUtils.setVisibleIf(this.btnDoctor, viewModelInstituteValueNot);
            BindingUtils.setVisibleIf(this.btnClearDoctor, viewModelInstituteValue);
        }
        if ((dirtyFlags & 0x601L) != 0) {

            BindingUtils.setVisibleIf(this.btnClearImage, viewModelSearchTextValue);
        }
        if ((dirtyFlags & 0x604L) != 0) {

            BindingUtils.setPlainText(this.titleText, viewModelGetSelectedDateFormattedFullDateTimeValue);
        }
        if ((dirtyFlags & 0x612L) != 0) {

            // This runs on 0x10 as well as 0x2, so a capture change alone still updates the first
            // card.
            BindingUtils.setVisibleIf(this.firstCard, firstCardVisible);
        }
        if ((dirtyFlags & 0x640L) != 0) {

            BindingUtils.setVisibleIf(this.secondCard, viewModelDoctorSelectedNot);
        }
        if ((dirtyFlags & 0x680L) != 0) {

            // All three texts come from the same record in the slot 7 block, so they always change
            // together.
            TextViewBindingAdapter.setText(this.codeText, doctorCodeText);
            TextViewBindingAdapter.setText(this.degreeText, doctorDegreeText);
            TextViewBindingAdapter.setText(this.nameText, doctorNameText);
        }
        // Running the labels last pushes this pass's label text and visibility before the frame.
        executeBindingsOn(layoutDepartment);
        executeBindingsOn(layoutCapturedFrom);
    }

    @Override
    public boolean hasPendingBindings() {
        // Work counts as pending if any bit is set here or if either label still has work. Callers
        // therefore also wait for the labels.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }

        if (layoutDepartment.hasPendingBindings()) {
            return true;
        }
        if (layoutCapturedFrom.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This sets only the full-rebind bit. Every block mask includes 0x400, so everything
            // is recomputed.
            mDirtyFlags = 0x400L;
        }
        // The labels are invalidated too, so a full rebind also redraws their text and visibility.
        layoutDepartment.invalidateAll();
        layoutCapturedFrom.invalidateAll();
        requestRebind();
    }
}
