/*
 * Fills a summary screen with a pie chart, a no-data include and a date-range include, all driven
 * by a view model. The chart's visibility and the include's empty flag come from the same product
 * list. setViewModel, two LiveData observers and a field-level observer on the current filter
 * value all OR bits into mDirtyFlags. executeBindings takes those bits, re-registers observers on
 * whatever the view model now returns, and pushes only the values whose masks matched. It then
 * runs both includes in the same pass, and invalidateAll and hasPendingBindings reach into the
 * includes as well.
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

import app.filter.OrderFilterState;
import app.order.OrderSummaryViewModel;
import app.ui.BindingUtils;
import app.util.CommonUtils;

import com.dalveno.generic.dto.OrderSummaryByProductDTO;

import java.util.Calendar;
import java.util.List;

/**
 * Shows a pie chart of order totals per product, the date range of the filter, and a no-data
 * block. It observes two LiveData values and the filter object they hold.
 */
public class PieChartBindingImpl extends PieChartBinding {

    /**
     * The 7 matches the count passed to mapBindings. Slots 0 to 6 cover the scroll view, the two
     * layouts, the chart, both includes and ll_data.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(7);
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 1 (the summary layout) includes the date range layout at slot 4, and slot 2
        // includes the no-data layout at slot 5. These slot numbers must match the casts in the
        // constructor.
        sIncludes.setIncludes(1, 
            new String[] {"view_date_range_layout"},
            new int[] {4},
            new int[] {com.dalveno.seliconPlus.beacon2.R.layout.view_date_range_layout});
        sIncludes.setIncludes(2, 
            new String[] {"no_data_layout"},
            new int[] {5},
            new int[] {com.dalveno.seliconPlus.beacon2.R.layout.no_data_layout});
        sViewsWithIds = new SparseIntArray();
        // ll_data has an id but no binding expression, so it maps to slot 6, after the includes.
        sViewsWithIds.put(com.dalveno.seliconPlus.beacon2.R.id.ll_data, 6);
    }
    // views
    @NonNull
    private final ViewDateRangeLayoutBindingBase dateRangeBinding;
    @NonNull
    private final LinearLayout listLayout;
    @NonNull
    private final ScrollView scrollView;
    @NonNull
    private final NoDataBinding noDataBinding;
    @NonNull
    private final LinearLayout summaryLayout;

    /**
     * Bits: 0x1 is the filter LiveData, 0x2 is the product summary LiveData, 0x4 is the filter
     * object itself, 0x8 is the view model, 0x10 is the toDate field (id 76), 0x20 is the fromDate
     * field (id 20), and 0x40 is a full rebind.
     */
    private long mDirtyFlags = -1L;

    public PieChartBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private PieChartBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        // The 3 is the number of observable slots: 0 for the filter LiveData, 1 for the summary
        // LiveData, and 2 for the filter value.
        super(bindingComponent, root, 3
            , (com.github.mikephil.charting.charts.PieChart) bindings[3]
            , (android.widget.LinearLayout) bindings[6]
            );

        // pieChart is a superclass field that the super call filled from bindings[3], so here its
        // tag is only cleared.
        pieChart.setTag(null);
        scrollView = (ScrollView) bindings[0];
        scrollView.setTag(null);
        summaryLayout = (android.widget.LinearLayout) bindings[1];
        summaryLayout.setTag(null);
        dateRangeBinding = (ViewDateRangeLayoutBindingBase) bindings[4];
        // Contained bindings are rebound and asked for pending work together with this one.
        setContainedBinding(this.dateRangeBinding);
        listLayout = (android.widget.LinearLayout) bindings[2];
        listLayout.setTag(null);
        noDataBinding = (NoDataBinding) bindings[5];
        setContainedBinding(this.noDataBinding);

        setRootTag(root);

        invalidateAll();
    }

    /**
     * Only field id 0 is handled, which is how a LiveData registration reports a new value. Any
     * other id returns false, so no rebind is requested for it.
     */
    private boolean onDateRangeLiveChanged(LiveData<OrderFilterState> ViewModelFilter, int fieldId) {
        switch (fieldId) {
            case 0 : {
                synchronized (this) {
                        mDirtyFlags |= 0x1L;
                    }
                return true;
            }
        }
        return false;
    }

    /**
     * Field id 0 means the whole filter object changed. Ids 76 and 20 are single field
     * notifications that only set the end-date or start-date bit.
     */
    private boolean onDateRangeChanged(OrderFilterState ViewModelFilter, int fieldId) {
        switch (fieldId) {
            case 0 : {
                synchronized (this) {
                        mDirtyFlags |= 0x4L;
                    }
                return true;
            }
            // Example: a toDate notification sets 0x10, which only the 0x5d mask contains, so
            // executeBindings re-reads and pushes the end date alone.
            case 76 : {
                synchronized (this) {
                        mDirtyFlags |= 0x10L;
                    }
                return true;
            }
            case 20 : {
                synchronized (this) {
                        mDirtyFlags |= 0x20L;
                    }
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 0x2 is in the 0x7f and 0x4a masks but not in 0x7d, so a new product list re-reads only
     * the summary, not the filter.
     */
    private boolean onSummaryListChanged(LiveData<List<OrderSummaryByProductDTO>> ViewModelProductSummary, int fieldId) {
        switch (fieldId) {
            case 0 : {
                synchronized (this) {
                        mDirtyFlags |= 0x2L;
                    }
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // These local ids must match the slot numbers passed to updateLiveDataRegistration and
        // updateRegistration in executeBindings.
        switch (localFieldId) {
            case 0 :
                return onDateRangeLiveChanged((LiveData<OrderFilterState>) object, fieldId);
            case 1 :
                return onSummaryListChanged((LiveData<List<OrderSummaryByProductDTO>>) object, fieldId);
            case 2 :
                return onDateRangeChanged((OrderFilterState) object, fieldId);
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // super is called first so this binding's own observers switch owner before the includes
        // do.
        super.setLifecycleOwner(lifecycleOwner);
        // Included bindings need the same owner so that any LiveData they observe follows this
        // lifecycle.
        this.dateRangeBinding.setLifecycleOwner(lifecycleOwner);
        this.noDataBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void setViewModel(@Nullable app.order.OrderSummaryViewModel ViewModel) {
        // A new view model sets bit 0x8, which is in every mask used below, so both LiveData are
        // fetched again and re-registered on the next bind.
        this.viewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(87);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // As in the other bindings, the flags are copied and cleared under the lock, so a change
        // during this pass schedules another pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field values
        OrderSummaryViewModel ViewModelValue = this.viewModel;
        // These locals start as null or false. Each one is written to a view only under the same
        // mask that filled it, so a skipped block never pushes a stale default.
        List<OrderSummaryByProductDTO> ViewModelGetProductSummaryProductSummary = null;
        boolean ViewModelDoProductSummaryExistInListEmpty = false;
        boolean ViewModelDoProductSummaryExistInListNotEmpty = false;
        Calendar dateRangeToDate = null;
        Calendar dateRangeFromDate = null;

        // 0x7f covers every bit this method uses, so nothing is read unless something changed.
        if ((dirtyFlags & 0x7fL) != 0) {


            // 0x7d is every bit except the summary LiveData (0x2). A change to the product list
            // does not re-read the filter.
            if ((dirtyFlags & 0x7dL) != 0) {


                // read ViewModel.getFilter()
                LiveData<OrderFilterState> ViewModelGetFilter = null;
                // With no view model, the LiveData stays null, and registering null below removes
                // any earlier observer on slot 0.
                if (ViewModelValue != null) {
                    ViewModelGetFilter = ViewModelValue.getFilter();
                }
                // This registers on the new LiveData and drops the old registration, so a new view
                // model does not leave a stale observer.
                updateLiveDataRegistration(0, ViewModelGetFilter);


                // read ViewModel.getFilter().getValue()
                OrderFilterState ViewModelGetFilterGetValuePrevious = null;
                if (ViewModelGetFilter != null) {
                    // getValue returns the current value without waiting, so until the LiveData
                    // first holds a filter, both dates are passed on as null.
                    ViewModelGetFilterGetValuePrevious = ViewModelGetFilter.getValue();
                }
                // The current filter value is observed too. That way a field change inside it (ids
                // 76 and 20) triggers a rebind even when the LiveData itself does not emit.
                updateRegistration(2, ViewModelGetFilterGetValuePrevious);


                // 0x5d leaves out the fromDate bit 0x20, so a fromDate-only change does not touch
                // the end date. The 0x6d mask below does the same for the start date with 0x10.
                if (((dirtyFlags & 0x5dL) != 0) && (ViewModelGetFilterGetValuePrevious != null)) {

                    // read ViewModel.getFilter().getValue().toDate
                    dateRangeToDate = ViewModelGetFilterGetValuePrevious.getToDate();
                }
                // Example: a fromDate change sets 0x20. Since 0x6d & 0x20 is non-zero, the start
                // date is read, while 0x5d & 0x20 is 0, so the end date is neither read nor
                // pushed.
                if (((dirtyFlags & 0x6dL) != 0) && (ViewModelGetFilterGetValuePrevious != null)) {
                    // read ViewModel.getFilter().getValue().fromDate
                    dateRangeFromDate = ViewModelGetFilterGetValuePrevious.getFromDate();
                }
            }


            // 0x4a covers the summary LiveData, the view model and a full rebind.
            if ((dirtyFlags & 0x4aL) != 0) {


                // read ViewModel.getProductSummary()
                LiveData<List<OrderSummaryByProductDTO>> ViewModelGetProductSummary = null;
                if (ViewModelValue != null) {
                    ViewModelGetProductSummary = ViewModelValue.getProductSummary();
                }
                // Slot 1 follows the same rule as slot 0: a new LiveData replaces the old
                // observer, and null drops it.
                updateLiveDataRegistration(1, ViewModelGetProductSummary);


                // read ViewModel.getProductSummary().getValue()
                ViewModelGetProductSummaryProductSummary = null;
                if (ViewModelGetProductSummary != null) {
                    ViewModelGetProductSummaryProductSummary = ViewModelGetProductSummary.getValue();
                }


                // is the product summary list empty
                ViewModelDoProductSummaryExistInListEmpty = CommonUtils.isEmpty(ViewModelGetProductSummaryProductSummary);


                // does the product summary list have entries
                ViewModelDoProductSummaryExistInListNotEmpty = CommonUtils.isNotEmpty(ViewModelGetProductSummaryProductSummary);
            }
        }
        if ((dirtyFlags & 0x4aL) != 0) {

            // Both values come from the one list read in this pass, so the chart and the no-data
            // include are always updated together.
            BindingUtils.setVisibleIf(this.pieChart, ViewModelDoProductSummaryExistInListNotEmpty);
            this.noDataBinding.setEmpty(ViewModelDoProductSummaryExistInListEmpty);
        }
        // The end date is pushed even when null, which clears the displayed date once the filter
        // is gone.
        if ((dirtyFlags & 0x5dL) != 0) {

            this.dateRangeBinding.setEndDate(dateRangeToDate);
        }
        if ((dirtyFlags & 0x6dL) != 0) {

            // A null start date is pushed as it is, matching the end-date handling above.
            this.dateRangeBinding.setStartDate(dateRangeFromDate);
        }
        // Included bindings are run right away, so their views match this pass instead of waiting
        // for their own frame.
        executeBindingsOn(dateRangeBinding);
        executeBindingsOn(noDataBinding);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }

        // This binding's own flags are checked first, and then each include. Pending work in
        // either include makes this binding report pending too.
        if (dateRangeBinding.hasPendingBindings()) {
            return true;
        }
        if (noDataBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only the full-rebind bit is set. Because 0x40 is inside every mask, all values
                // are recomputed.
                mDirtyFlags = 0x40L;
        }
        // The includes are invalidated before the rebind request, so the executeBindingsOn calls
        // in the next pass fully redo their views.
        dateRangeBinding.invalidateAll();
        noDataBinding.invalidateAll();
        requestRebind();
    }
}
