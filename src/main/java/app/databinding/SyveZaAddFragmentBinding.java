/*
 * Binds the mileage claim form to a SyveZaMainViewModel, whose selected-date LiveData and three
 * ObservableField strings use local field slots 0 to 3. executeBindings re-reads and re-registers
 * each value when its own bit, the model bit or the full-rebind bit is set. It then writes the
 * date to the date include and the strings to three text inputs. Typed text flows back through
 * three InverseBindingListeners into the matching field of the current model. A full rebind also
 * sets the include texts and flags and installs the watchers, and the includes' bindings run last.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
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

import app.mileage.SyveZaMainViewModel;

/**
 * Binding for mileage_claim_add_fragment: date, transport and meter photo includes, the mileage,
 * meter reading and note inputs (two-way to claimTitle, claimAmount and claimStatus), the market
 * container and the submit button. Dirty bits: 0x1 selectedDate, 0x2 claimTitle, 0x4 claimAmount,
 * 0x8 claimStatus, 0x10 viewModel, 0x20 invalidate all.
 */
public class SyveZaAddFragmentBinding extends ButtonFrameBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        // The three includes sit inside slot 1, the LinearLayout, at slots 5, 6 and 7, and the
        // spinner include is held as the LabelBinding. mapBindings scans 10 slots, 0 to 9.
        sIncludes.setIncludes(1,
            new String[] {"date_layout", "spinner_layout", "image_add_layout"},
            new int[] {5, 6, 7},
            new int[] {R.layout.date_layout,
                R.layout.spinner_layout,
                R.layout.image_add_layout});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.market_fragment_container, 8);
        sViewsWithIds.put(R.id.btn_submit, 9);
    }
    private final ScrollView mboundView0;
    private final LinearLayout mboundView1;
    private final TextInputEditText mboundView2;
    private final TextInputEditText mboundView3;
    private final TextInputEditText mboundView4;

    /**
     * Reads viewModel when the text changes, so after setViewModel the typed text goes to the new
     * model; with no model, the text is not stored.
     */
    private InverseBindingListener mboundView2androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // viewModel.claimTitle (the mileage)
            setText(mboundView2, viewModel == null ? null : viewModel.getClaimTitle());
        }
    };
    private InverseBindingListener mboundView3androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // viewModel.claimAmount (the meter reading)
            setText(mboundView3, viewModel == null ? null : viewModel.getClaimAmount());
        }
    };
    private InverseBindingListener mboundView4androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // viewModel.claimStatus (the note)
            setText(mboundView4, viewModel == null ? null : viewModel.getClaimStatus());
        }
    };

    /**
     * A null field, such as from a getter that returns null, leaves the typed text unstored.
     */
    private static void setText(TextInputEditText view, ObservableField<String> field) {
        if (field != null) {
            field.set(TextViewBindingAdapter.getTextString(view));
        }
    }

    public SyveZaAddFragmentBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private SyveZaAddFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Four local field slots: 0 selected date, 1 title, 2 amount and 3 status, matching the
        // bit indexes in onFieldChange.
        super(bindingComponent, root, 4
            , (Button) bindings[9]
            , (DateStatusBinding) bindings[5]
            , (FrameLayout) bindings[8]
            , (ImageAddLayoutBinding) bindings[7]
            , (LabelBinding) bindings[6]
            );
        setContainedBinding(this.dateStatus);
        setContainedBinding(this.label);
        setContainedBinding(this.imageAdd);
        this.mboundView0 = (ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextInputEditText) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextInputEditText) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextInputEditText) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Replaces every pending bit with 0x20, which each mask in executeBindings includes,
            // so every value is re-read; the includes are invalidated as well.
            mDirtyFlags = 0x20L;
        }
        dateStatus.invalidateAll();
        label.invalidateAll();
        imageAdd.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return dateStatus.hasPendingBindings() || label.hasPendingBindings() || imageAdd.hasPendingBindings();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        dateStatus.setLifecycleOwner(lifecycleOwner);
        label.setLifecycleOwner(lifecycleOwner);
        imageAdd.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void setViewModel(SyveZaMainViewModel value) {
        this.viewModel = value;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The slot number is the bit index. Example: a change in claimAmount at slot 2 sets 1L <<
        // 2 = 0x4, and the 0x34 mask turns that into a re-read and new text in mboundView3. Field
        // ids other than 0, and slots outside 0 to 3, are not handled.
        if (fieldId != 0 || localFieldId < 0 || localFieldId > 3) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SyveZaMainViewModel viewModel = this.viewModel;
        Calendar viewModelSelectedDateValue = null;
        String viewModelClaimTitle = null;
        String viewModelClaimAmount = null;
        String viewModelClaimStatus = null;
        // 0x31 is the selected date 0x1, the model 0x10 and a full rebind 0x20. Because 0x10 is in
        // all four masks, a new model re-reads every value.
        if ((dirtyFlags & 0x31L) != 0) {
            LiveData<Calendar> viewModelSelectedDate = viewModel != null ? viewModel.getSelectedDate() : null;
            // Runs even when the LiveData is null, so the previous one stops reporting. LiveData
            // updates arrive only while a lifecycle owner is set, and setLifecycleOwner also
            // passes it on to the includes.
            updateLiveDataRegistration(0, viewModelSelectedDate);
            viewModelSelectedDateValue = viewModelSelectedDate != null ? viewModelSelectedDate.getValue() : null;
        }
        if ((dirtyFlags & 0x32L) != 0) {
            ObservableField<String> field = viewModel != null ? viewModel.getClaimTitle() : null;
            // Swaps the observed field for slot 1, so later changes made to the model's field come
            // back as bit 0x2.
            updateRegistration(1, field);
            viewModelClaimTitle = field != null ? field.get() : null;
        }
        if ((dirtyFlags & 0x34L) != 0) {
            ObservableField<String> field = viewModel != null ? viewModel.getClaimAmount() : null;
            updateRegistration(2, field);
            viewModelClaimAmount = field != null ? field.get() : null;
        }
        if ((dirtyFlags & 0x38L) != 0) {
            ObservableField<String> field = viewModel != null ? viewModel.getClaimStatus() : null;
            updateRegistration(3, field);
            viewModelClaimStatus = field != null ? field.get() : null;
        }
        // The include texts and flags are fixed strings and constants, so they are written only on
        // a full rebind. The watchers are installed here once and stay in place through later
        // partial rebinds.
        if ((dirtyFlags & 0x20L) != 0) {
            this.dateStatus.setName(getRoot().getResources().getString(R.string.common_date));
            this.dateStatus.setLoading(true);
            this.label.setLabel(getRoot().getResources().getString(R.string.mileage_transport));
            this.imageAdd.setTitle(getRoot().getResources().getString(R.string.mileage_meter_image));
            this.imageAdd.setActive(true);
            this.imageAdd.setSecondActive(true);
            TextViewBindingAdapter.setTextWatcher(this.mboundView2, null, null, null, mboundView2androidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.mboundView3, null, null, null, mboundView3androidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.mboundView4, null, null, null, mboundView4androidTextAttrChanged);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            this.dateStatus.setDate(viewModelSelectedDateValue);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            // TextViewBindingAdapter.setText skips text that is equal, so a value that came from
            // typing is not written back over the cursor.
            TextViewBindingAdapter.setText(this.mboundView2, viewModelClaimTitle);
        }
        if ((dirtyFlags & 0x34L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView3, viewModelClaimAmount);
        }
        if ((dirtyFlags & 0x38L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView4, viewModelClaimStatus);
        }
        // The includes run after their values are set above, so those values show in the same
        // pass.
        executeBindingsOn(dateStatus);
        executeBindingsOn(label);
        executeBindingsOn(imageAdd);
    }
    /**
     * Starts with every bit set, and the constructor's invalidateAll narrows it to 0x20. It is
     * declared last but is still initialized before the constructor body runs.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
