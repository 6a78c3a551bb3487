/*
 * Pushes the filter period from a VisitFilterViewModel into the date-range include and drives
 * rebinding of all three includes. Change callbacks and setViewModel only set bits in dirtyFlags
 * under the object lock and request a rebind. executeBindings then snapshots and clears those
 * bits, re-reads the view model, its period LiveData and the period, and re-registers observers on
 * the LiveData (slot 2) and the period (slot 4). It sets the start and end dates according to
 * which bits were set, then executes the includes in the order third, second, first.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import app.filter.FilterPeriod;
import app.visit3.VisitFilterViewModel;

/**
 * Binds the visit filter screen. Only the period's start and end dates are pushed into the
 * included date-range binding.
 */
public class ActionBarBindingImpl extends ActionBarBinding {

    /**
     * includes attaches the three included layouts to slot 1; viewsWithIds is null because no
     * further views are looked up by id.
     */
    private static final ViewDataBinding.IncludedLayouts includes;
    private static final SparseIntArray viewsWithIds;
    static {
        // Five slots are mapped. Slots 2 to 4 are the included top, status and date-range layouts,
        // attached under slot 1.
        includes = new ViewDataBinding.IncludedLayouts(5);
        includes.setIncludes(1, new String[] {"filter_top_layout", "filter_status_layout", "filter_date_range_layout"},
                new int[] {2, 3, 4},
                new int[] {com.dalveno.seliconPlus.beacon2.R.layout.filter_top_layout, com.dalveno.seliconPlus.beacon2.R.layout.filter_status_layout, com.dalveno.seliconPlus.beacon2.R.layout.filter_date_range_layout});
        viewsWithIds = null;
    }
    // views
    private final android.widget.ScrollView scrollView;
    private final android.widget.LinearLayout filterContainer;

    /**
     * All bits start set, but the constructor's invalidateAll replaces this with 0x100 before the
     * first bind.
     */
    private long dirtyFlags = 0xffffffffffffffffL;

    public ActionBarBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings finds the five slotted views and included bindings under root and passes
        // them, as an array indexed by slot, to the private constructor.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, includes, viewsWithIds));
    }

    private ActionBarBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The cast order pairs slot 4 with first, slot 3 with second and slot 2 with third. The
        // names of the onChange handlers below do not follow this pairing.
        super(bindingComponent, root, 5
            , (DateRangeLayoutBinding) bindings[4]
            , (ApprovalStatusBindingBase) bindings[3]
            , (FilterTopLayoutBinding) bindings[2]
            );
        this.setContainedBinding(first);
        this.setContainedBinding(second);
        this.setContainedBinding(third);
        this.scrollView = (android.widget.ScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.filterContainer = (android.widget.LinearLayout) bindings[1];
        this.filterContainer.setTag(null);
        setRootTag(root);
        // Sets the initial dirty state so the first executeBindings reads the period and fills
        // both dates.
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot an observer was registered under, and only slots 2 and 4 are
        // registered in executeBindings. Each handler turns a change into one dirty bit and
        // returns true, so a rebind is scheduled.
        switch (localFieldId) {
            case 0 :
                return onChangeDateRangeFilter((FilterTopLayoutBinding) object, fieldId);
            case 1 :
                return onChangeStatusFilter((ApprovalStatusBindingBase) object, fieldId);
            case 2 :
                return onChangePeriodData((androidx.lifecycle.LiveData<app.filter.FilterPeriod>) object, fieldId);
            case 3 :
                return onChangeTopFilter((DateRangeLayoutBinding) object, fieldId);
            case 4 :
                return onChangePeriod((app.filter.FilterPeriod) object, fieldId);
        }
        return false;
    }
    /**
     * Bits 0x1, 0x2 and 0x8, set here, in onChangeStatusFilter and in onChangeTopFilter, lie
     * outside every mask in executeBindings, so they only make hasPendingBindings true and lead to
     * the includes being executed again.
     */
    private boolean onChangeDateRangeFilter(FilterTopLayoutBinding DateRangeFilter, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeStatusFilter(ApprovalStatusBindingBase StatusFilter, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePeriodData(androidx.lifecycle.LiveData<app.filter.FilterPeriod> PeriodData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTopFilter(DateRangeLayoutBinding TopFilter, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * The period is an observable object. fieldId 0 means a whole-object change, and the ids 76
     * and 20 mark changes to single properties: 0x40 triggers the start date update and 0x80 the
     * end date update.
     */
    private boolean onChangePeriod(app.filter.FilterPeriod Period, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 76) {
            synchronized(this) {
                    dirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 20) {
            synchronized(this) {
                    dirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // The includes get the same owner so the LiveData they observe follows this screen's
        // lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        this.third.setLifecycleOwner(lifecycleOwner);
        this.second.setLifecycleOwner(lifecycleOwner);
        this.first.setLifecycleOwner(lifecycleOwner);
    }
    @Override
    public void setViewModel(VisitFilterViewModel viewModel) {
        this.actionItem = viewModel;
        synchronized(this) {
            dirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(87);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Flags are copied and cleared under the lock, so a bit that a callback sets while binding
        // is in progress is kept for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        VisitFilterViewModel _aViewModel = this.actionItem;
        java.util.Calendar _actionItemEndDate = null;
        FilterPeriod _filterPeriod = null;
        androidx.lifecycle.LiveData<app.filter.FilterPeriod> _actionItemPeriodData = null;
        java.util.Calendar _filterPeriodStartDate = null;

        // Mask 0x1f4 covers the period LiveData (0x4), the period object (0x10), a new view model
        // (0x20), the initial bind (0x100), and both property bits.
        long dirtyFlagsFor6 = dirtyFlags & 0x1f4L;
        if (dirtyFlagsFor6 != 0) {


            if (_aViewModel != null) {
                // read actionItem.periodData
                _actionItemPeriodData = _aViewModel.getFilterLiveData();
            }
            // The current LiveData is passed each time, so the slot-2 observer moves to a replaced
            // LiveData; with no view model the value is null and no period is read.
            updateLiveDataRegistration(2, _actionItemPeriodData);


            if (_actionItemPeriodData != null) {
                // read actionItem.periodData.value
                _filterPeriod = _actionItemPeriodData.getValue();
            }
            // The current period object is re-registered each time it is re-read, so property
            // changes on a replaced period are no longer observed.
            updateRegistration(4, _filterPeriod);


            if (_filterPeriod != null) {
                // Mask 0x174 leaves out the end-date bit 0x80, so an end-date change alone does
                // not re-read the start date.
                if ((dirtyFlags & 0x174L) != 0) {
                    // read actionItem.periodData.value.startDate
                    _filterPeriodStartDate = _filterPeriod.getStartDate();
                }
                // Example: a fieldId 20 change sets 0x80. 0x80 & 0x1b4 is nonzero, so the end date
                // is re-read and pushed, while 0x80 & 0x174 is 0, so the start date is neither
                // read nor pushed.
                if ((dirtyFlags & 0x1b4L) != 0) {
                    // read actionItem.periodData.value.endDate
                    _actionItemEndDate = _filterPeriod.getEndDate();
                }
            }
        }
        if ((dirtyFlags & 0x174L) != 0) {
            // When the period is null, both dates are passed as null, which clears the date-range
            // fields.
            this.first.setStartDate(_filterPeriodStartDate);
        }
        if ((dirtyFlags & 0x1b4L) != 0) {
            this.first.setEndDate(_actionItemEndDate);
        }
        // The includes run after the dates are set, so the date-range binding applies them in this
        // same pass.
        executeBindingsOn(third);
        executeBindingsOn(second);
        executeBindingsOn(first);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (third.hasPendingBindings()) {
            return true;
        }
        if (second.hasPendingBindings()) {
            return true;
        }
        if (first.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x100 appears in both date masks and in 0x1f4, so the next bind fully refreshes the
            // dates.
            dirtyFlags = 0x100L;
        }
        // Each include is invalidated too, and one rebind is then requested for the whole tree.
        third.invalidateAll();
        second.invalidateAll();
        first.invalidateAll();
        requestRebind();
    }

}
