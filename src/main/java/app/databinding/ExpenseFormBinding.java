/*
 * Binds a form view model, with a claim date, a note and an amount, to a ScrollView holding two
 * text inputs and three included layouts. Text is two-way: executeBindings pushes the note and
 * amount into the inputs, and two InverseBindingListeners push edits back into the same
 * ObservableFields. The claim-date LiveData and the two ObservableFields are registered as local
 * fields 2, 3 and 5, so their changes return through onFieldChange, set a dirty bit and schedule a
 * rebind. The included bindings are invalidated, checked for pending work, given the lifecycle
 * owner and executed together with this one.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.dalveno.seliconPlus.beacon2.R;
import com.google.android.material.textfield.TextInputEditText;

import java.util.Calendar;

import expense.claim.ui.LanteRixFormViewModel;

public class ExpenseFormBinding extends ExpenseFormBindingBase{
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Nine binding slots. Slot 1, the inner LinearLayout, contains the three included layouts
        // mapped to slots 4, 5 and 6; the two views found only by id go to slots 7 and 8.
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(1, 
            new String[] {"date_layout", "spinner_layout", "image_add_layout"},
            new int[] {4, 5, 6},
            new int[] {R.layout.date_layout,
                R.layout.spinner_layout,
                R.layout.image_add_layout});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_field, 7);
        sViewsWithIds.put(R.id.btn_submit, 8);
    }
    private final LinearLayout mboundView1;
    private final TextInputEditText mboundView2;
    private final ScrollView mboundView0;
    /**
     * Reads mViewModel when the edit happens, so an edit made before setViewModel, or while
     * getNote returns null, is stored nowhere. The set fires the slot-3 registration, which marks
     * 0x8 and leads back to a rebind of inputText.
     */
    private InverseBindingListener inputTextandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // pushes the edited text back into viewModel.note
            String callbackArg_0 = TextViewBindingAdapter.getTextString(inputText);
            LanteRixFormViewModel viewModel = mViewModel;
            if (viewModel != null) {
                ObservableField<String> viewModelNote = viewModel.getNote();
                if (viewModelNote != null) {
                    viewModelNote.set(callbackArg_0);
                }
            }
        }
    };
    /**
     * Attached to mboundView2 in the invalidate branch of executeBindings. It has the same null
     * handling as the note listener, and its set goes through slot 5, marking 0x20.
     */
    private InverseBindingListener descriptionInputandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // pushes the edited text back into viewModel.amount
            String callbackArg_0 = TextViewBindingAdapter.getTextString(mboundView2);
            LanteRixFormViewModel viewModel = mViewModel;
            if (viewModel != null) {
                ObservableField<String> viewModelAmount1 = viewModel.getAmount();
                if (viewModelAmount1 != null) {
                    viewModelAmount1.set(callbackArg_0);
                }
            }
        }
    };


    public ExpenseFormBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ExpenseFormBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Six local fields are reserved, matching slots 0 to 5 in onFieldChange.
        super(bindingComponent, root, 6
            , (Button) bindings[8]
            , (DateStatusBinding) bindings[4]
            , (TextInputEditText) bindings[3]
            , (LabelBinding) bindings[5]
            , (ImageAddLayoutBinding) bindings[6]
            , (LinearLayout) bindings[7]
            );
        // Links the included binding to this one, so its rebind requests are routed through this
        // binding and run in the same pass.
        setContainedBinding(this.fieldLayout);
        this.inputText.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextInputEditText) bindings[2];
        this.mboundView2.setTag(null);
        setContainedBinding(this.labelView);
        this.mboundView0 = (ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        setContainedBinding(this.spinnerView);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x80 is the full-invalidate bit. The setup branch and all three apply masks
                // (0xc4, 0xc8, 0xe0) include it, so an invalidate rewrites every value and
                // reattaches both text watchers.
                mDirtyFlags = 0x80L;
        }
        // The children keep their own dirty flags, so each must be invalidated separately.
        fieldLayout.invalidateAll();
        labelView.invalidateAll();
        spinnerView.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in any of the three included bindings counts as pending here.
        if (fieldLayout.hasPendingBindings()) {
            return true;
        }
        if (labelView.hasPendingBindings()) {
            return true;
        }
        if (spinnerView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (87 == variableId) {
            setViewModel((LanteRixFormViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // Forwarded so the included bindings observe LiveData under the same owner; LiveData
        // registrations are not observed until an owner is set.
        super.setLifecycleOwner(lifecycleOwner);
        fieldLayout.setLifecycleOwner(lifecycleOwner);
        labelView.setLifecycleOwner(lifecycleOwner);
        spinnerView.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void setViewModel(LanteRixFormViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x40 is in the 0xc4, 0xc8 and 0xe0 masks, so a new view model makes the next pass
            // re-read and re-register all three value sources from it.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(87);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots match the registration calls in executeBindings: 2 is the claim date, 3 the note
        // and 5 the amount. Returning true tells the base class to schedule a rebind; any other
        // slot returns false.
        switch (localFieldId) {
            case 0 :
                return onDateLayoutChanged((DateStatusBinding) object, fieldId);
            case 1 :
                return onSpinnerChanged((LabelBinding) object, fieldId);
            case 2 :
                return onDateChanged((LiveData<Calendar>) object, fieldId);
            case 3 :
                return onNameChanged((ObservableField<String>) object, fieldId);
            case 4 :
                return onImageChanged((ImageAddLayoutBinding) object, fieldId);
            case 5 :
                return onDescriptionChanged((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    /**
     * Each of these handlers reacts only to fieldId 0, setting its own bit (here 0x1) and
     * returning true; any other fieldId is ignored and schedules nothing.
     */
    private boolean onDateLayoutChanged(DateStatusBinding ViewModel, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onSpinnerChanged(LabelBinding ViewModel, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Bit 0x4 is in mask 0xc4, so a LiveData change re-reads getValue and calls
     * fieldLayout.setDate.
     */
    private boolean onDateChanged(LiveData<Calendar> ViewModel, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Bit 0x8 feeds mask 0xc8, which re-reads the note into inputText.
     */
    private boolean onNameChanged(ObservableField<String> ViewModel, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onImageChanged(ImageAddLayoutBinding ViewModel, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Bit 0x20 feeds mask 0xe0, which re-reads the amount into mboundView2.
     */
    private boolean onDescriptionChanged(ObservableField<String> ViewModel, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x20L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock: a change that arrives during this pass sets fresh
        // bits and gets its own pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String viewModelNoteGet = null;
        String viewModelAmount = null;
        Calendar viewModelClaimDateGetValue = null;
        LanteRixFormViewModel viewModel = mViewModel;

        // 0xec is the union of the three masks below and skips all reads when no value source
        // changed. For example, after only a note edit the flags are 0x8: 0xec and 0xc8 match,
        // 0xc4 and 0xe0 do not, and only inputText is rewritten.
        if ((dirtyFlags & 0xecL) != 0) {
            if ((dirtyFlags & 0xc4L) != 0) {
                LiveData<Calendar> viewModelClaimDate = null;
                if (viewModel != null) {
                    viewModelClaimDate = viewModel.getClaimDate();
                }
                // Called even with a null LiveData, so a previous model's slot-2 registration is
                // replaced. A null value leaves viewModelClaimDateGetValue null, and that null is
                // still passed to setDate.
                updateLiveDataRegistration(2, viewModelClaimDate);
                if (viewModelClaimDate != null) {
                    viewModelClaimDateGetValue = viewModelClaimDate.getValue();
                }
            }
            if ((dirtyFlags & 0xc8L) != 0) {
                ObservableField<String> viewModelNote = null;
                if (viewModel != null) {
                    viewModelNote = viewModel.getNote();
                }
                // Same replacement rule for slot 3: switching view models moves observation from
                // the old note field to the new one.
                updateRegistration(3, viewModelNote);
                if (viewModelNote != null) {
                    viewModelNoteGet = viewModelNote.get();
                }
            }
            if ((dirtyFlags & 0xe0L) != 0) {
                ObservableField<String> viewModelAmount1 = null;
                if (viewModel != null) {
                    viewModelAmount1 = viewModel.getAmount();
                }
                updateRegistration(5, viewModelAmount1);
                if (viewModelAmount1 != null) {
                    viewModelAmount = viewModelAmount1.get();
                }
            }
        }
        // Runs only on invalidate: it sets labels from resources and fixed flags on the included
        // bindings, and it attaches the two inverse listeners as text watchers.
        if ((dirtyFlags & 0x80L) != 0) {
            this.fieldLayout.setName(getRoot().getResources().getString(R.string.common_date));
            this.fieldLayout.setLoading(true);
            TextViewBindingAdapter.setTextWatcher(this.inputText, null, null, null, inputTextandroidTextAttrChanged);
            this.labelView.setLabel(getRoot().getResources().getString(R.string.expense_type));
            this.spinnerView.setTitle(getRoot().getResources().getString(R.string.expense_image));
            this.spinnerView.setActive(true);
            this.spinnerView.setSecondActive(true);
            TextViewBindingAdapter.setTextWatcher(this.mboundView2, null, null, null, descriptionInputandroidTextAttrChanged);
        }
        // Each value is applied only when its mask matched; with a null view model the values are
        // null and are still pushed to the views.
        if ((dirtyFlags & 0xc4L) != 0) {
            this.fieldLayout.setDate(viewModelClaimDateGetValue);
        }
        if ((dirtyFlags & 0xc8L) != 0) {
            TextViewBindingAdapter.setText(this.inputText, viewModelNoteGet);
        }
        if ((dirtyFlags & 0xe0L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView2, viewModelAmount);
        }
        // The included bindings run after this one, in the order field, label, spinner, so they
        // see the values set on them above.
        executeBindingsOn(fieldLayout);
        executeBindingsOn(labelView);
        executeBindingsOn(spinnerView);
    }
    /**
     * Starts with every bit set; the constructor's invalidateAll replaces it with 0x80.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
