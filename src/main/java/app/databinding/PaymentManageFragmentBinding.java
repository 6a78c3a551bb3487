/*
 * Binds a payment form view model to its views. onFieldChange gives each of ten observed slots its
 * own bit. setViewModel sets 0x400 and invalidateAll sets 0x800. executeBindings re-registers and
 * reads only the observables whose bit, or 0x400 or 0x800, is set, writes each value to its view
 * under the same mask, then rebinds the four includes. The two inverse listeners carry edits from
 * the amount and note inputs back into the view model.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.dalveno.generic.dto.BankAccountDTO;
import com.dalveno.generic.dto.PaymentMethodDTO;
import com.dalveno.seliconPlus.beacon2.R;
import com.google.android.material.textfield.TextInputEditText;

import java.util.Calendar;

import app.beacon.BankAccountFormatter;
import app.model2.CatalogRecord;
import app.payment.PaymentFormViewModel;
import app.ui.BindingUtils;
import app.util.CommonUtils;

/**
 * Payment form (payment_manage_fragment): the chemist, market and payment method rows, the bank
 * account row shown while the method needs an account, the collection date, and the amount and
 * note inputs bound both ways to the view model.
 */
public class PaymentManageFragmentBinding extends PaymentManageFragmentBindingBase {
    /**
     * Thirteen slots: 0 to 3 plain views, 4 to 8 the inputs, icons and button, and 9 to 12 the
     * includes.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(13);
        // The includes take slots 9 to 12 inside view 1: chemist, market, payment method, date.
        sIncludes.setIncludes(1,
            new String[] {"chemist_layout", "spinner_layout", "spinner_layout", "date_layout"},
            new int[] {9, 10, 11, 12},
            new int[] {R.layout.chemist_layout,
                R.layout.spinner_layout,
                R.layout.spinner_layout,
                R.layout.date_layout});
        // These three ids put the two icons and the submit button at slots 6, 7 and 8.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_bank_account, 6);
        sViewsWithIds.put(R.id.iv_bank_account_clear, 7);
        sViewsWithIds.put(R.id.btn_submit, 8);
    }
    /**
     * Root scroll view at slot 0; it is kept only so its tag can be cleared.
     */
    private final ScrollView mboundView0;
    private final LinearLayout mboundView1;
    /**
     * The bank account row, whose visibility follows the payment method.
     */
    private final LinearLayout mboundView2;
    /**
     * Shows the formatted bank account text.
     */
    private final TextView mboundView3;
    /**
     * The first input writes to the amount field.
     */
    private InverseBindingListener firstInputandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Runs on each text change once setTextWatcher installs it. If the view model or its
            // amount field is null, the edit is dropped.
            String callbackArg_0 = TextViewBindingAdapter.getTextString(firstInput);
            PaymentFormViewModel viewModel = PaymentManageFragmentBinding.this.viewModel;
            if (viewModel != null) {
                ObservableField<String> viewModelAmount = viewModel.getAmount();
                if (viewModelAmount != null) {
                    viewModelAmount.set(callbackArg_0);
                }
            }
        }
    };
    /**
     * The second input writes to the note field.
     */
    private InverseBindingListener secondInputandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Works the same way as the amount listener, but writes into the note field.
            String callbackArg_0 = TextViewBindingAdapter.getTextString(secondInput);
            PaymentFormViewModel viewModel = PaymentManageFragmentBinding.this.viewModel;
            if (viewModel != null) {
                ObservableField<String> viewModelNote = viewModel.getNote();
                if (viewModelNote != null) {
                    viewModelNote.set(callbackArg_0);
                }
            }
        }
    };

    /**
     * mapBindings returns the thirteen slots the private constructor casts.
     */
    public PaymentManageFragmentBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    /**
     * Base argument order: button 8, chemist section 9, date picker 12, the inputs 4 and 5, the
     * icons 6 and 7, and the labels 10 and 11.
     */
    private PaymentManageFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Ten observed local fields: the four includes 0-3, then the chemist 4, the collection
        // time 5, the amount 6, the note 7, the payment method 8 and the bank account 9.
        super(bindingComponent, root, 10
            , (Button) bindings[8]
            , (SectionLayoutBinding) bindings[9]
            , (DateStatusBinding) bindings[12]
            , (TextInputEditText) bindings[4]
            , (TextInputEditText) bindings[5]
            , (ImageView) bindings[6]
            , (ImageView) bindings[7]
            , (LabelBinding) bindings[10]
            , (LabelBinding) bindings[11]
            );
        // Makes this binding the container of all four includes, so their rebind requests go
        // through it.
        setContainedBinding(this.dropdown);
        setContainedBinding(this.firstLayout);
        setContainedBinding(this.secondLayout);
        setContainedBinding(this.picker);
        this.firstInput.setTag(null);
        this.secondInput.setTag(null);
        this.mboundView0 = (ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x800 forces a full rebind, and each mask below includes it. 0x400 is the view
                // model.
                mDirtyFlags = 0x800L;
        }
        // Each include is invalidated too, so its own expressions rerun in the same pass.
        dropdown.invalidateAll();
        firstLayout.invalidateAll();
        secondLayout.invalidateAll();
        picker.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Checks this binding's bits first; || stops at the first include with pending work.
        return dropdown.hasPendingBindings() || firstLayout.hasPendingBindings()
                || secondLayout.hasPendingBindings() || picker.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // 87 is the variable id routed to setViewModel. Any other id is left alone and reported as
        // false, so the caller knows it was not handled.
        if (87 == variableId) {
            setViewModel((PaymentFormViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        dropdown.setLifecycleOwner(lifecycleOwner);
        firstLayout.setLifecycleOwner(lifecycleOwner);
        secondLayout.setLifecycleOwner(lifecycleOwner);
        picker.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void setViewModel(PaymentFormViewModel ViewModel) {
        // 0x400 is part of every observable mask (0xc10, 0xc20, 0xc40, 0xc80, 0xd00, 0xe00), so a
        // new view model re-reads all six fields.
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(87);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each observed field sets its own bit: local field n sets 1 << n.
        if (localFieldId >= 0 && localFieldId < 10 && fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 1L << localFieldId;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Bits are taken and cleared in one locked step, so changes during this pass trigger
        // another pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CatalogRecord viewModelChemistDetailGetValue = null;
        Calendar viewModelCollectionTimeGetValue = null;
        String viewModelAmountGet = null;
        String viewModelNoteGet = null;
        boolean bankAccountRequired = false;
        String bankAccountString = null;
        // Read once, so the whole pass works against one view model.
        PaymentFormViewModel viewModel = this.viewModel;

        // 0xff0 covers slots 4 to 9 plus 0x400 and 0x800. Bits 0 to 3 from the includes skip every
        // read and lead only to the include rebinds at the end.
        if ((dirtyFlags & 0xff0L) != 0) {
            if ((dirtyFlags & 0xc10L) != 0) {
                LiveData<CatalogRecord> viewModelChemistDetail = null;
                if (viewModel != null) {
                    viewModelChemistDetail = viewModel.getChemistDetail();
                }
                // Re-registers each time, since the view model may return a different LiveData.
                // With null, the slot's listener is cleared and the value stays null.
                updateLiveDataRegistration(4, viewModelChemistDetail);
                if (viewModelChemistDetail != null) {
                    viewModelChemistDetailGetValue = viewModelChemistDetail.getValue();
                }
            }
            if ((dirtyFlags & 0xc20L) != 0) {
                LiveData<Calendar> viewModelCollectionTime = null;
                if (viewModel != null) {
                    viewModelCollectionTime = viewModel.getCollectionTime();
                }
                updateLiveDataRegistration(5, viewModelCollectionTime);
                if (viewModelCollectionTime != null) {
                    viewModelCollectionTimeGetValue = viewModelCollectionTime.getValue();
                }
            }
            if ((dirtyFlags & 0xc40L) != 0) {
                ObservableField<String> viewModelAmount = null;
                if (viewModel != null) {
                    viewModelAmount = viewModel.getAmount();
                }
                // ObservableField slots use updateRegistration rather than the LiveData variant,
                // but they follow the same slot-per-field pattern.
                updateRegistration(6, viewModelAmount);
                if (viewModelAmount != null) {
                    viewModelAmountGet = viewModelAmount.get();
                }
            }
            if ((dirtyFlags & 0xc80L) != 0) {
                ObservableField<String> viewModelNote = null;
                if (viewModel != null) {
                    viewModelNote = viewModel.getNote();
                }
                updateRegistration(7, viewModelNote);
                if (viewModelNote != null) {
                    viewModelNoteGet = viewModelNote.get();
                }
            }
            if ((dirtyFlags & 0xd00L) != 0) {
                LiveData<PaymentMethodDTO> viewModelPaymentMethod = null;
                if (viewModel != null) {
                    viewModelPaymentMethod = viewModel.getPaymentMethod();
                }
                updateLiveDataRegistration(8, viewModelPaymentMethod);
                // If there is no LiveData, no value or no method, bankAccountRequired stays false.
                PaymentMethodDTO method = viewModelPaymentMethod != null ? viewModelPaymentMethod.getValue() : null;
                bankAccountRequired = method != null && CommonUtils.isTrue(method.getBankAccountRequired());
            }
            if ((dirtyFlags & 0xe00L) != 0) {
                LiveData<BankAccountDTO> viewModelBankAccount = null;
                if (viewModel != null) {
                    viewModelBankAccount = viewModel.getBankAccount();
                }
                updateLiveDataRegistration(9, viewModelBankAccount);
                BankAccountDTO account = viewModelBankAccount != null ? viewModelBankAccount.getValue() : null;
                // Called even when the account is null; whatever text comes back is shown
                // unchanged.
                bankAccountString = BankAccountFormatter.formatBankAccount(getRoot().getContext(), account);
            }
        }
        // Labels and text watchers are set only on a full rebind.
        if ((dirtyFlags & 0x800L) != 0) {
            // Labels and the picker's name come from string resources through the root's context.
            this.firstLayout.setLabel(getRoot().getResources().getString(R.string.payment_market));
            this.secondLayout.setLabel(getRoot().getResources().getString(R.string.payment_method));
            this.picker.setName(getRoot().getResources().getString(R.string.payment_collection_date));
            this.picker.setLoading(true);
            // The inverse listener is the only callback passed, so each edit goes straight to the
            // view model field.
            TextViewBindingAdapter.setTextWatcher(this.firstInput, null, null, null, firstInputandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.secondInput, null, null, null, secondInputandroidTextAttrChanged);
        }
        // Writes use the same masks as the reads, so a null read from a missing view model or
        // value is still written, which clears the view.
        if ((dirtyFlags & 0xc10L) != 0) {
            this.dropdown.setChemistDetail(viewModelChemistDetailGetValue);
        }
        if ((dirtyFlags & 0xc20L) != 0) {
            this.picker.setDate(viewModelCollectionTimeGetValue);
        }
        if ((dirtyFlags & 0xc40L) != 0) {
            // TextViewBindingAdapter.setText leaves text that already matches untouched, so the
            // inverse listener writing the same value back does not start a loop.
            TextViewBindingAdapter.setText(this.firstInput, viewModelAmountGet);
        }
        if ((dirtyFlags & 0xc80L) != 0) {
            TextViewBindingAdapter.setText(this.secondInput, viewModelNoteGet);
        }
        if ((dirtyFlags & 0xd00L) != 0) {
            BindingUtils.setVisibleIf(this.mboundView2, bankAccountRequired);
        }
        if ((dirtyFlags & 0xe00L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView3, bankAccountString);
        }
        // The includes are rebound after their inputs are set, so they show the new values in this
        // same pass.
        executeBindingsOn(dropdown);
        executeBindingsOn(firstLayout);
        executeBindingsOn(secondLayout);
        executeBindingsOn(picker);
    }
    /**
     * Declared last but still initialised before the constructor body runs. The constructor's
     * invalidateAll then replaces this all-ones value with 0x800.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
