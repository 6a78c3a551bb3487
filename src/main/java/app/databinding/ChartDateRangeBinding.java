/*
 * Binds a bar-chart screen whose inner linear layout includes a date-range layout, and pushes the
 * view model's filter start and end dates into that included binding. Changes arrive through
 * onFieldChange, which maps a local field id (0 for the filter LiveData, 1 for the filter state
 * object) to a handler that sets bits in mDirtyFlags. setViewModel and invalidateAll set bits
 * directly. executeBindings takes and clears those bits under the object lock, re-registers
 * observers on the current LiveData and filter, sets only the dates whose bits are dirty, then
 * flushes the included binding.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import app.filter.OrderFilterState;
import app.order.OrderSummaryViewModel;

import com.dalveno.seliconPlus.beacon2.R;
import com.github.mikephil.charting.charts.BarChart;

import java.util.Calendar;

public class ChartDateRangeBinding extends BarChartBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Four views are mapped: index 0 is the scroll view root, index 1 the linear layout
        // holding the include, index 2 the included date-range binding, and index 3 the chart.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(
                1,
                new String[]{"view_date_range_layout"},
                new int[]{2},
                new int[]{R.layout.view_date_range_layout});
        // Only the chart is found by id; it reaches the superclass constructor as bindings[3].
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.chart, 3);
    }

    private final LinearLayout mboundView0;
    private final ScrollView mboundView00;
    private final ViewDateRangeLayoutBindingBase includeDateRange;
    // 0x1: filter LiveData, 0x2: filter state, 0x4: view model,
    // 0x8 / 0x10: single filter fields, 0x20: full rebind
    private long mDirtyFlags = -1;

    public ChartDateRangeBinding(DataBindingComponent bindingComponent, View root) {
        this(
                bindingComponent,
                root,
                ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ChartDateRangeBinding(
            DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of local observable slots, matching ids 0 and 1 that onFieldChange
        // handles and executeBindings registers.
        super(bindingComponent, root, 2, (BarChart) bindings[3]);
        this.mboundView00 = (ScrollView) bindings[0];
        this.mboundView00.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[1];
        this.mboundView0.setTag(null);
        this.includeDateRange = (ViewDateRangeLayoutBindingBase) bindings[2];
        setContainedBinding(this.includeDateRange);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onDateRangeLiveDataChanged((LiveData<OrderFilterState>) object, fieldId);
            case 1:
                return onDateRangeChanged((OrderFilterState) object, fieldId);
        }
        return false;
    }

    private boolean onDateRangeLiveDataChanged(
            LiveData<OrderFilterState> DateRangeLiveData, int fieldId) {
        switch (fieldId) {
            case 0:
                {
                    synchronized (this) {
                        mDirtyFlags |= 0x1L;
                    }
                    return true;
                }
        }
        return false;
    }

    private boolean onDateRangeChanged(OrderFilterState DateRange, int fieldId) {
        switch (fieldId) {
            case 0:
                {
                    synchronized (this) {
                        mDirtyFlags |= 0x2L;
                    }
                    return true;
                }
            // Field 76 sets only 0x8, which gates the end date, and field 20 sets only 0x10, which
            // gates the start date, so a change to one does not rewrite the other date.
            case 76:
                {
                    synchronized (this) {
                        mDirtyFlags |= 0x8L;
                    }
                    return true;
                }
            case 20:
                {
                    synchronized (this) {
                        mDirtyFlags |= 0x10L;
                    }
                    return true;
                }
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarding the owner lets the included layout observe LiveData on the same lifecycle as
        // this binding.
        includeDateRange.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void setViewModel(OrderSummaryViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(87);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and zeroing under the lock means bits set by a listener while this pass runs
            // stay in mDirtyFlags for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        OrderSummaryViewModel ViewModel = this.viewModel;
        Calendar DateRangeToDate = null;
        OrderFilterState DateRange = null;
        Calendar DateRangeFromDate = null;
        LiveData<OrderFilterState> ViewModelDateRangeLiveData = null;
        // 0x3f covers every flag, so any change re-fetches the LiveData and its current value and
        // registers both again, following a swapped model or filter object.
        if ((dirtyFlags & 0x3fL) != 0) {
            if (ViewModel != null) {
                ViewModelDateRangeLiveData = ViewModel.getFilter();
            }
            updateLiveDataRegistration(0, ViewModelDateRangeLiveData);
            if (ViewModelDateRangeLiveData != null) {
                DateRange = ViewModelDateRangeLiveData.getValue();
            }
            updateRegistration(1, DateRange);
            // 0x2f leaves out 0x10 and 0x37 leaves out 0x8. With 0x10 alone, 0x10 & 0x2f is 0, so
            // the end date is neither read nor set, while 0x10 & 0x37 is nonzero and the start
            // date is refreshed.
            if ((dirtyFlags & 0x2fL) != 0) {
                if (DateRange != null) {
                    DateRangeToDate = DateRange.getToDate();
                }
            }
            if ((dirtyFlags & 0x37L) != 0) {
                if (DateRange != null) {
                    DateRangeFromDate = DateRange.getFromDate();
                }
            }
        }
        if ((dirtyFlags & 0x2fL) != 0) {
            this.includeDateRange.setEndDate(DateRangeToDate);
        }
        if ((dirtyFlags & 0x37L) != 0) {
            this.includeDateRange.setStartDate(DateRangeFromDate);
        }
        // Runs the include's pending bindings now, so the dates set above reach its views in this
        // pass.
        ViewDataBinding.executeBindingsOn(includeDateRange);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Work pending in the included binding also counts, because this binding flushes it at the
        // end of executeBindings.
        if (includeDateRange.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assigns and does not OR. 0x20 alone passes all three masks (0x3f, 0x2f, 0x37),
            // so the next pass runs every block.
            mDirtyFlags = 0x20L;
        }
        includeDateRange.invalidateAll();
        requestRebind();
    }
}
