/*
 * Binds the payment filter sheet, which hosts three included layouts: top filters, approval status
 * and a date range. setModel marks the model bit. executeBindings then reads the model's filter
 * LiveData, registers it in slot 2, registers its current DateRangeState in slot 4 and passes that
 * state's two dates to the date-range include. Changes come back through onFieldChange: a new
 * LiveData value, a changed state object and each of its two date properties set their own bit, so
 * only the affected date is read again. All three includes get the lifecycle owner, are
 * invalidated with this binding and run at the end of every pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import app.filter.DateRangeState;
import app.payment.PaymentFilterViewModel;

import com.dalveno.seliconPlus.beacon2.R;

import java.util.Calendar;

/**
 * Binding for the payment filter sheet; each bit of mDirtyFlags is one input, and the date-range
 * state is observed both as LiveData and as an observable object.
 */
public class FilterLayoutBindingImpl extends FilterLayoutBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final ScrollView scrollRoot;
    @NonNull
    private final LinearLayout filterLayout;
    /**
     * Has no initializer; the constructor sets it to -1 and invalidateAll then replaces that with
     * 0x100.
     */
    private long mDirtyFlags;

    static {
        // Five slots: slot 0 is the scroll root, slot 1 is the layout hosting the three included
        // layouts, and slots 2 to 4 hold their bindings.
        sIncludes = new IncludedLayouts(5);
        sIncludes.setIncludes(
                1,
                new String[]{"filter_top_layout", "filter_status_layout", "filter_date_range_layout"},
                new int[]{2, 3, 4},
                new int[]{R.layout.filter_top_layout, R.layout.filter_status_layout, R.layout.filter_date_range_layout});
        sViewsWithIds = null;
    }

    public FilterLayoutBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private FilterLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(
                bindingComponent,
                root,
                5,
                (DateRangeLayoutBinding) bindings[4],
                (ApprovalStatusBindingBase) bindings[3],
                (FilterTopLayoutBinding) bindings[2]);
        this.mDirtyFlags = -1L;
        // The includes are made children before invalidateAll below, which invalidates each of
        // them.
        setContainedBinding(this.dateRangeLayout);
        setContainedBinding(this.statusLayout);
        setContainedBinding(this.topLayout);
        this.scrollRoot = (ScrollView) bindings[0];
        this.scrollRoot.setTag(null);
        this.filterLayout = (LinearLayout) bindings[1];
        this.filterLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Each include receives the owner, so all of them bind under the same lifecycle.
        this.topLayout.setLifecycleOwner(lifecycleOwner);
        this.statusLayout.setLifecycleOwner(lifecycleOwner);
        this.dateRangeLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int field) {
        // The object is cast by slot, so each slot must only ever be registered with the type its
        // case expects.
        switch (localFieldId) {
            case 0:
                return onChangeTopFilter((FilterTopLayoutBinding) object, field);
            case 1:
                return onChangeStatusFilter((ApprovalStatusBindingBase) object, field);
            case 2:
                // Field 2 is the LiveData; field 4 is the object it holds, registered separately
                // so that changes to its properties are also seen.
                return onChangeFilterState((LiveData<DateRangeState>) object, field);
            case 3:
                return onChangeDateRangeFilter((DateRangeLayoutBinding) object, field);
            case 4:
                return onChangeFilterItem((DateRangeState) object, field);
            default:
                return false;
        }
    }

    private boolean onChangeTopFilter(FilterTopLayoutBinding TopFilter, int fieldId) {
        // Only field 0, a change of the whole include, is tracked; the other include handlers
        // follow the same pattern.
        if (fieldId == 0) {
            synchronized (this) {
                // Bits 0x1, 0x2 and 0x8 are in no mask of executeBindings; they only schedule a
                // pass that runs the includes.
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeStatusFilter(ApprovalStatusBindingBase StatusFilter, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeFilterState(LiveData<DateRangeState> FilterState, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeDateRangeFilter(DateRangeLayoutBinding DateRangeFilter, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Property ids 76 and 20 mark the two date properties of the state object; field 0 means the
     * whole object changed.
     */
    private boolean onChangeFilterItem(DateRangeState FilterItem, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        } else if (fieldId == 76) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        } else if (fieldId == 20) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setModel(@Nullable PaymentFilterViewModel model) {
        this.model = model;
        synchronized (this) {
            // 0x20 is part of every mask in executeBindings, so a new model re-reads the LiveData
            // and both dates.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(87);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copied and cleared under the lock; a change during the pass sets its bit again for a
        // later pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Calendar filterItemGetFromDate = null;
        LiveData<DateRangeState> modelFilter = null;
        Calendar filterItemGetToDate = null;
        DateRangeState filterItemGetFromDate2 = null;
        // Read once, so a pass works with a single model even if setModel runs meanwhile.
        PaymentFilterViewModel model = this.model;

        // 0x1F4 covers the LiveData bit 0x4, the object bit 0x10, the model bit 0x20, the date
        // bits 0x40 and 0x80, and the rebind-all bit 0x100.
        if ((dirtyFlags & 0x1F4) != 0) {


            if (model != null) {
                // read model.filter
                modelFilter = model.getFilter();
            }
            // Re-registering slot 2 on every pass drops the old model's LiveData, and a null model
            // or LiveData ends observation.
            updateLiveDataRegistration(2, modelFilter);


            if (modelFilter != null) {
                // read model.filter.getValue()
                filterItemGetFromDate2 = modelFilter.getValue();
            }
            // The state object is re-registered on every pass, so property listeners follow
            // whatever value the LiveData currently holds.
            updateRegistration(4, filterItemGetFromDate2);
            // 0x174 is 0x1F4 without 0x80, so a change to property 76 alone refreshes only this
            // getToDate read.
            if ((dirtyFlags & 0x174) != 0) {


                if (filterItemGetFromDate2 != null) {
                    // read model.filter.getValue().getToDate()
                    filterItemGetFromDate = filterItemGetFromDate2.getToDate();
                }
            }
            // 0x1B4 is 0x1F4 without 0x40, so property 20 alone refreshes only the getFromDate
            // read.
            if ((dirtyFlags & 0x1B4) != 0) {


                if (filterItemGetFromDate2 != null) {
                    // read model.filter.getValue().getFromDate()
                    filterItemGetToDate = filterItemGetFromDate2.getFromDate();
                }
            }
        }
        // A missing model, LiveData or state leaves both date values null, and null is passed on
        // to the include.
        if ((dirtyFlags & 0x174) != 0) {

            this.dateRangeLayout.setStartDate(filterItemGetFromDate);
        }
        if ((dirtyFlags & 0x1B4) != 0) {

            this.dateRangeLayout.setEndDate(filterItemGetToDate);
        }
        // The includes run in this pass after the dates are set, so the date-range layout shows
        // them at once.
        ViewDataBinding.executeBindingsOn(topLayout);
        ViewDataBinding.executeBindingsOn(statusLayout);
        ViewDataBinding.executeBindingsOn(dateRangeLayout);
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in any include also counts, because executeBindings runs all three.
        if (topLayout.hasPendingBindings()) {
            return true;
        }
        if (statusLayout.hasPendingBindings()) {
            return true;
        }
        if (dateRangeLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x100 alone enables both blocks, because it is part of every mask in
            // executeBindings.
            mDirtyFlags = 0x100L;
        }
        // Each include is invalidated too, so a full rebind also refreshes their own expressions.
        this.topLayout.invalidateAll();
        this.statusLayout.invalidateAll();
        this.dateRangeLayout.invalidateAll();
        requestRebind();
    }

}
