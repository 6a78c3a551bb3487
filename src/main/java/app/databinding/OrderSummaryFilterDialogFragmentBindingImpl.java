/*
 * Keeps the order-summary filter dialog's date range include in step with the filter state held by
 * the view model, and drives three included filter layouts through the same rebind pass.
 * onFieldChange and the setters only set bits in dirtyFlags under a lock and request a rebind.
 * executeBindings later takes and clears those bits, reads the filter LiveData and the state
 * object inside it, and pushes each date only when a bit for it is set. setLifecycleOwner,
 * invalidateAll and hasPendingBindings each also walk the three includes, so the whole tree shares
 * one owner and one pending state.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.dalveno.seliconPlus.beacon2.R;

import java.util.Calendar;

import app.filter.OrderFilterState;
import app.order.OrderSummaryFilterViewModel;

/**
 * The include fields filterTop, filterStatus and filterDateRange used throughout come from the
 * base class, which the private constructor fills from the mapped slots.
 */
public class OrderSummaryFilterDialogFragmentBindingImpl extends MarketFilterBindingBase {

    /**
     * Slots: 0 root scroll view, 1 filter container, 2 to 4 the three included layouts, 5 the
     * fragment container.
     */
    private static final ViewDataBinding.IncludedLayouts includedLayouts = new ViewDataBinding.IncludedLayouts(6);
    /**
     * Maps the fragment container's view id to slot 5, so mapBindings places that view at
     * bindings[5] for the base constructor.
     */
    private static final SparseIntArray viewsWithIds;

    // bits: 0x1 filter top, 0x2 filter status, 0x4 filter live data, 0x8 date range layout,
    // 0x10 filter state, 0x20 view model, 0x40 to date, 0x80 from date, 0x100 full rebind
    private long dirtyFlags = -1;

    /**
     * Slot 0, the layout root; it is kept only so its binding tag can be cleared.
     */
    private final NestedScrollView marketContainer;

    /**
     * Slot 1, the parent view of the three includes.
     */
    private final LinearLayout filterContainer;

    static {
        // Includes sit inside slot 1, the filter container, not the root.
        includedLayouts.setIncludes(1, new String[]{"filter_top_layout", "filter_status_layout", "filter_date_range_layout"},
                new int[]{2, 3, 4},
                new int[]{R.layout.filter_top_layout, R.layout.filter_status_layout, R.layout.filter_date_range_layout});
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.market_fragment_container, 5);
    }

    /**
     * mapBindings walks the inflated tree once and returns six slots, laid out as described by
     * includedLayouts and viewsWithIds.
     */
    public OrderSummaryFilterDialogFragmentBindingImpl(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 6, includedLayouts, viewsWithIds));
    }

    /**
     * Each slot is cast to its expected type and passed in the base's order: date range (4),
     * status (3), top (2), then the container (5). A slot placed at the wrong index fails with a
     * ClassCastException here.
     */
    private OrderSummaryFilterDialogFragmentBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // The 5 is the number of observable slots, matching the cases handled in onFieldChange.
        super(bindingComponent, view, 5, (DateRangeLayoutBinding) bindings[4], (ApprovalStatusBindingBase) bindings[3], (FilterTopLayoutBinding) bindings[2], (FragmentContainerView) bindings[5]);
        // Makes this binding the container of each include, so a rebind an include requests goes
        // through this binding.
        setContainedBinding(this.filterDateRange);
        setContainedBinding(this.filterStatus);
        setContainedBinding(this.filterTop);
        this.marketContainer = (NestedScrollView) bindings[0];
        // The tag held the marker mapBindings used to find this view, so it is cleared once the
        // view is stored.
        this.marketContainer.setTag(null);
        this.filterContainer = (LinearLayout) bindings[1];
        this.filterContainer.setTag(null);
        // Records this binding on the root view so it can be looked up from that view later.
        setRootTag(view);
        // Runs last, once every field is set, because it touches the includes and requests the
        // first rebind.
        invalidateAll();
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Dispatches by local slot: 0 the top include, 1 the status include, 2 the filter
        // LiveData, 3 the date range include, 4 the filter state. An unknown slot reports no
        // change.
        switch (localFieldId) {
            case 0:
                return onChangeFilterTop((FilterTopLayoutBinding) object, fieldId);
            case 1:
                return onChangeFilterStatus((ApprovalStatusBindingBase) object, fieldId);
            case 2:
                return onChangeDateRangeData((LiveData<OrderFilterState>) object, fieldId);
            case 3:
                return onChangeFilterDateRange((DateRangeLayoutBinding) object, fieldId);
            case 4:
                return onChangeDateRange((OrderFilterState) object, fieldId);
        }
        return false;
    }

    /**
     * The three include handlers (slots 3, 1 and 0) share one shape: only fieldId 0, a change to
     * the include as a whole, sets its bit (0x8, 0x2, 0x1). Any other id returns false, so no
     * rebind follows.
     */
    private boolean onChangeFilterDateRange(DateRangeLayoutBinding FilterDateRange, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeFilterStatus(ApprovalStatusBindingBase FilterStatus, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeFilterTop(FilterTopLayoutBinding FilterTop, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * A new value in the filter LiveData sets 0x4. Both date masks contain 0x4, so both dates are
     * re-read from the new state object.
     */
    private boolean onChangeDateRangeData(LiveData<OrderFilterState> ViewModelFilterLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * The 0x10 bit is set for a whole-object change; 0x40 and 0x80 are set when only the to or
     * from date property changes, so the other date is left untouched.
     */
    private boolean onChangeDateRange(OrderFilterState DateRange, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        // to date property
        else if (fieldId == 76) {
            synchronized (this) {
                dirtyFlags |= 0x40L;
            }
            return true;
        }
        // from date property
        else if (fieldId == 20) {
            synchronized (this) {
                dirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // super runs first, then each include gets the same owner, so LiveData anywhere in the
        // tree follows one lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        filterTop.setLifecycleOwner(lifecycleOwner);
        filterStatus.setLifecycleOwner(lifecycleOwner);
        filterDateRange.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Sets the view model variable of this binding.
     *
     * @param ViewModel The variable value to be set.
     */
    @Override
    public void setViewModel(OrderSummaryFilterViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            dirtyFlags |= 0x20;
        }
        // Tells observers of this binding that the variable changed; requestRebind then schedules
        // executeBindings for later rather than running it now.
        notifyPropertyChanged(87);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Bits are read and cleared in one locked step. A change that lands during this pass sets
        // fresh bits and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        LiveData<OrderFilterState> ViewModelFilterLiveData = null;
        Calendar DateRangeToDate = null;
        Calendar DateRangeFromDate = null;
        OrderFilterState DateRange = null;
        // Read once into a local, so the whole pass uses one view model even if setViewModel runs
        // meanwhile.
        OrderSummaryFilterViewModel ViewModel = this.viewModel;
        // 0x1f4 takes in filter LiveData, filter state, view model, both dates and full rebind;
        // changes only in the included layouts (0x1, 0x2, 0x8) skip the reads.
        if ((dirtyFlags & 0x1f4L) != 0) {
                // With a null view model, the LiveData stays null, slot 2's registration is
                // cleared, and both dates end up null.
                if (ViewModel != null) {
                    // read ViewModel.filterLiveData
                    ViewModelFilterLiveData = ViewModel.getFilterLiveData();
                }
                // Slot 2 follows the current LiveData; slot 4 below follows the state object
                // inside it, so date property edits are seen without a new LiveData value.
                updateLiveDataRegistration(2, ViewModelFilterLiveData);

                if (ViewModelFilterLiveData != null) {
                    // read ViewModel.filterLiveData.getValue()
                    DateRange = ViewModelFilterLiveData.getValue();
                }
                // Registers on every pass because the LiveData may now hold a different state
                // object; slot 4 moves its listener to the current one.
                updateRegistration(4, DateRange);

                // 0x174 leaves out the from-date bit 0x80, so a change only to fromDate does not
                // re-read toDate.
                if ((dirtyFlags & 0x174L) != 0) {

                        // Example: if only fromDate is edited, only 0x80 is set. 0x80 & 0x1f4 is
                        // nonzero, so the state is re-read. 0x80 & 0x174 is zero, so toDate is not
                        // read and setEndDate is skipped. 0x80 & 0x1b4 is nonzero, so only
                        // setStartDate runs.
                        if (DateRange != null) {
                            // read ViewModel.filterLiveData.getValue().toDate
                            DateRangeToDate = DateRange.getToDate();
                        }
                }
                // 0x1b4 leaves out the to-date bit 0x40 for the same reason.
                if ((dirtyFlags & 0x1b4L) != 0) {

                        if (DateRange != null) {
                            // read ViewModel.filterLiveData.getValue().fromDate
                            DateRangeFromDate = DateRange.getFromDate();
                        }
                }
        }
        // A null filter state pushes null dates into the date range layout, clearing both dates.
        if ((dirtyFlags & 0x174L) != 0) {
            // Each write uses the same mask as its read, so a date read in this pass is always
            // pushed, even when it is null.
            this.filterDateRange.setEndDate(DateRangeToDate);
        }
        if ((dirtyFlags & 0x1b4L) != 0) {
            this.filterDateRange.setStartDate(DateRangeFromDate);
        }

        // Included layouts run after their inputs are set, so they show the new dates in the same
        // pass.
        executeBindingsOn(filterTop);
        // The includes are rebound here even when only their own bits (0x1, 0x2, 0x8) were set,
        // since those bits trigger no reads above.
        executeBindingsOn(filterStatus);
        executeBindingsOn(filterDateRange);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Checks this binding's bits first, then each include, so pending work anywhere in the
            // tree counts.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (filterTop.hasPendingBindings()) {
            return true;
        }
        if (filterStatus.hasPendingBindings()) {
            return true;
        }
        if (filterDateRange.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only the full-rebind bit, 0x100; every mask in the rebind pass includes it.
            dirtyFlags = 0x100;
        }
        // The includes are invalidated too, so their own expressions are all re-evaluated in the
        // coming pass.
        filterTop.invalidateAll();
        filterStatus.invalidateAll();
        filterDateRange.invalidateAll();
        super.requestRebind();
    }
}
