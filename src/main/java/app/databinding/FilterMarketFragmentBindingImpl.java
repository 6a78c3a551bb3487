/*
 * Binds a filter screen whose main linear layout holds three included sub-bindings (top, status
 * and date range) and a fragment container, and fills only the date range from the view model.
 * setViewModel and the change callbacks of observed objects set bits in dirtyFlags under the
 * object lock. executeBindings then takes a snapshot of those bits and clears them, re-registers
 * the filter LiveData and its current value, and pushes the two dates into the date range binding.
 * Setting the lifecycle owner, invalidation and the pending-binding check are each forwarded to
 * the three included bindings, so all of them refresh together.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalveno.seliconPlus.beacon2.R;

public class FilterMarketFragmentBindingImpl extends FilterMarketFragmentBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Six slots match the count given to mapBindings: index 0 is the scroll view, 1 the linear
        // layout, 2 to 4 the included layouts, and 5 the fragment container found by its id.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(6);
        // The includes are placed under the view in slot 1. The names, slot indices and layout
        // resources are parallel arrays, so they must stay in the same order.
        sIncludes.setIncludes(1, new String[]{"filter_top_layout", "filter_status_layout", "filter_date_range_layout"}, new int[]{2, 3, 4}, new int[]{R.layout.filter_top_layout, R.layout.filter_status_layout, R.layout.filter_date_range_layout});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.market_fragment_container, 5);
    }
    // views
    private final android.widget.ScrollView scrollView;
    private final android.widget.LinearLayout mainLayout;

    public FilterMarketFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FilterMarketFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Five local fields are reserved, matching ids 0 to 4 in onFieldChange. The included
        // bindings are cast straight from their slots, so moving a slot in the layout breaks these
        // casts.
        super(bindingComponent, root, 5
            , (DateRangeLayoutBinding) bindings[4]
            , (ApprovalStatusBindingBase) bindings[3]
            , (FilterTopLayoutBinding) bindings[2]
            , (androidx.fragment.app.FragmentContainerView) bindings[5]
            );
        setContainedBinding(this.dateRangeLayout);
        setContainedBinding(this.statusLayout);
        setContainedBinding(this.topLayout);
        this.scrollView = (android.widget.ScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.mainLayout = (android.widget.LinearLayout) bindings[1];
        this.mainLayout.setTag(null);
        // The root is tagged and then invalidateAll marks every expression dirty, so the first
        // executeBindings fills every view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The owner is passed on to each included binding, so the LiveData they observe follows
        // the same lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        this.topLayout.setLifecycleOwner(lifecycleOwner);
        this.statusLayout.setLifecycleOwner(lifecycleOwner);
        this.dateRangeLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean hasPendingBindings() {
        // Only this binding's own bits are read under the lock. The children are asked afterwards,
        // and any child with pending work makes the whole binding pending.
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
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
                // Plain assignment replaces earlier bits with the invalidate bit alone. Every mask
                // in executeBindings includes that bit, so every expression is recomputed.
                dirtyFlags = 0x100L;
        }
        topLayout.invalidateAll();
        statusLayout.invalidateAll();
        dateRangeLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public void setViewModel(@Nullable app.melsavan.FilterViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Only the bit is set here; the old LiveData is swapped for the new one on the next
            // executeBindings pass.
            dirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(87);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids follow the registrations: 2 is the filter LiveData, 4 its current value, and
        // 0, 1 and 3 are the included bindings. Any other id reports no change.
        switch(localFieldId) {
            case 0 :
                return onChangeTopLayout((FilterTopLayoutBinding) object, fieldId);
            case 1 :
                return onChangeStatusLayout((ApprovalStatusBindingBase) object, fieldId);
            case 2 :
                return onChangeData((androidx.lifecycle.LiveData<app.filter.ApproveFilterState>) object, fieldId);
            case 3 :
                return onChangeDateRangeLayout((DateRangeLayoutBinding) object, fieldId);
            case 4 :
                return onChangeDataValue((app.filter.ApproveFilterState) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDataValue(app.filter.ApproveFilterState value, int fieldId) {
        // fieldId 0 means the whole value changed. Properties 76 and 20 get separate bits, so only
        // the date that depends on each one is refreshed.
        if (fieldId == 0) {
            synchronized(this) {
                    this.dirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 76) {
            synchronized(this) {
                    this.dirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 20) {
            synchronized(this) {
                    this.dirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeStatusLayout(ApprovalStatusBindingBase value, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    this.dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTopLayout(FilterTopLayoutBinding value, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    this.dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeData(androidx.lifecycle.LiveData<app.filter.ApproveFilterState> value, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    this.dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDateRangeLayout(DateRangeLayoutBinding value, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    this.dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared inside the lock, so a change that arrives during
        // binding sets fresh bits for the next pass and is not lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.util.Calendar fromDate = null;
        java.util.Calendar toDate = null;
        app.melsavan.FilterViewModel vm = this.viewModel;
        androidx.lifecycle.LiveData<app.filter.ApproveFilterState> data = null;
        app.filter.ApproveFilterState dataValue = null;

        // 0x1f4 covers the view model, the LiveData, its value, both properties and invalidate. It
        // leaves out the included-binding bits 0, 1 and 3, which only need the child passes at the
        // end.
        if ((dirtyFlags & 0x1f4L) != 0) {


                if (vm != null) {
                    // read vm.data
                    data = vm.getFilter();
                }
                // Re-registering on every pass moves the observer to whatever LiveData the view
                // model now returns, or clears it when the model or the LiveData is null.
                updateLiveDataRegistration(2, data);


                if (data != null) {
                    // read vm.data.getValue()
                    dataValue = data.getValue();
                }
                // Observing the value as field 4 is what routes property changes 76 and 20 to
                // onChangeDataValue.
                updateRegistration(4, dataValue);


                // Worked case: if only property 76 changed, the flags are 0x40. 0x40 & 0x174 is
                // nonzero, so toDate is read; 0x40 & 0x1b4 is zero, so fromDate is left alone.
                if ((dirtyFlags & 0x174L) != 0) {

                        if (dataValue != null) {
                            // read vm.data.getValue().toDate
                            toDate = dataValue.getToDate();
                        }
                }
                if ((dirtyFlags & 0x1b4L) != 0) {

                        if (dataValue != null) {
                            // read vm.data.getValue().fromDate
                            fromDate = dataValue.getFromDate();
                        }
                }
        }
        // With a null view model, LiveData or value, the dates stay null and null is still passed
        // to the date range binding under these masks.
        if ((dirtyFlags & 0x174L) != 0) {

            this.dateRangeLayout.setStartDate(toDate);
        }
        if ((dirtyFlags & 0x1b4L) != 0) {

            this.dateRangeLayout.setEndDate(fromDate);
        }
        // The included bindings apply their own pending work after this binding has set their
        // inputs.
        executeBindingsOn(topLayout);
        executeBindingsOn(statusLayout);
        executeBindingsOn(dateRangeLayout);
    }
    // dirty flag
    private  long dirtyFlags = -1L;
    /* flag mapping
        flag 0 (0x1L): topLayout
        flag 1 (0x2L): statusLayout
        flag 2 (0x4L): vm.data
        flag 3 (0x8L): dateRangeLayout
        flag 4 (0x10L): vm.data.getValue()
        flag 5 (0x20L): vm
        flag 6 (0x40L): vm.data.getValue(), property 76
        flag 7 (0x80L): vm.data.getValue(), property 20
        flag 8 (0x100L): invalidateAll
    flag mapping end*/
}
