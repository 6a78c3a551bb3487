/*
 * Binds a ReportViewModel to a screen with an included date-range layout and an included
 * empty-state layout. The view model's product calendar LiveData decides the empty flag. Its
 * selection LiveData supplies a MarketFilterState whose two dates feed the date-range layout. Each
 * LiveData, and the state object itself, is observed under its own local field id, and each change
 * sets its own dirty bit. executeBindings then reads only the values whose bits are set. Every
 * pass ends by flushing both included bindings, so their own pending changes are written in the
 * same frame.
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

import app.filter.MarketFilterState;
import app.prescription.ReportViewModel;
import app.util.CommonUtils;

import com.dalveno.generic.dto.ProductDcrOrRxCalendarDTO;
import com.dalveno.seliconPlus.beacon2.R;

import java.util.Calendar;
import java.util.List;

public class DcrOrRxCalendarBinding extends PrescriptionSummaryByProductBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final ScrollView scrollView;
    private final LinearLayout dataContainer;
    private final ViewDateRangeLayoutBindingBase dateRangeLayout;
    private final LinearLayout filterContainer;
    private final NoDataBinding noDataLayout;

    /**
     * Bits: 1 calendar LiveData changed, 2 selection LiveData changed, 4 state replaced, 8 view
     * model set, 16 state field 76 changed, 32 state field 20 changed, 64 full invalidation.
     */
    private long mDirtyFlags = -1L;

    public DcrOrRxCalendarBinding(DataBindingComponent bindingComponent, View root) {
        // Six slots: scroll view 0, data container 1, filter container 2, the date-range include
        // 3, the no-data include 4, and the ll_data layout 5 found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private DcrOrRxCalendarBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the count of local field ids (0 to 2) that onFieldChange dispatches.
        super(bindingComponent, root, 3, (LinearLayout) bindings[5]);
        this.dateRangeLayout = (ViewDateRangeLayoutBindingBase) bindings[3];
        this.scrollView = (ScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.dataContainer = (LinearLayout) bindings[1];
        this.dataContainer.setTag(null);
        // Registering the include lets its pending state count in hasPendingBindings and lets it
        // be flushed by executeBindingsOn.
        this.setContainedBinding(this.dateRangeLayout);
        this.filterContainer = (LinearLayout) bindings[2];
        this.filterContainer.setTag(null);
        this.noDataLayout = (NoDataBinding) bindings[4];
        this.setContainedBinding(this.noDataLayout);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return this.onChangeDcrListLiveData((LiveData) object, fieldId);
            case 1:
                return this.onChangeDateRangeLiveData((LiveData) object, fieldId);
            case 2:
                return this.onChangeDateRange((MarketFilterState) object, fieldId);
            default:
                return false;
        }
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Both includes get the same owner so their LiveData observers follow this screen's
        // lifecycle.
        this.dateRangeLayout.setLifecycleOwner(lifecycleOwner);
        this.noDataLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void setViewModel(ReportViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 8L;
        }

        this.notifyPropertyChanged(87);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }

        boolean noData = false;
        Calendar toDate = null;
        Calendar fromDate = null;
        ReportViewModel viewModel = this.viewModel;
        LiveData monthYearLiveData = null;
        MarketFilterState viewModelTypeGetMarketFilterValue = null;
        // 127 is the union of all seven bits, so any change enters this block.
        if ((dirtyFlags & 127L) != 0L) {
            // Mask 73 is bits 64, 8 and 1. Only invalidation, a new view model, or a calendar
            // change re-reads the list and the empty flag. Otherwise noData stays false and is not
            // written below.
            if ((dirtyFlags & 73L) != 0L) {
                monthYearLiveData = viewModel != null ? viewModel.getProductRxCalendar() : null;
                // Re-registering under id 0 moves the observer to whatever LiveData the current
                // view model returns.
                this.updateLiveDataRegistration(0, monthYearLiveData);
                List dcrList = monthYearLiveData != null ? (List) monthYearLiveData.getValue() : null;
                noData = CommonUtils.isEmpty(dcrList);
            }

            // Mask 126 is every bit except 1. For example, a new selection value sets bit 2. Then
            // 2 & 126, 2 & 94 and 2 & 110 are all nonzero, so both dates are re-read, while 2 & 73
            // is 0 and the empty flag is left alone.
            if ((dirtyFlags & 126L) != 0L) {
                if (viewModel != null) {
                    monthYearLiveData = viewModel.getSelection();
                }

                this.updateLiveDataRegistration(1, monthYearLiveData);
                // Observing the state object under id 2 routes its field notifications to
                // onChangeDateRange, and registering null clears the old observation.
                this.updateRegistration(2, viewModelTypeGetMarketFilterValue = monthYearLiveData != null ? (MarketFilterState) monthYearLiveData.getValue() : null);
                // Mask 94 lacks bit 32, so a change to field 76 alone (bit 16) re-reads only this
                // date. The value read here goes to setStartDate.
                if ((dirtyFlags & 94L) != 0L && viewModelTypeGetMarketFilterValue != null) {
                    toDate = viewModelTypeGetMarketFilterValue.getToDate();
                }

                // Mask 110 lacks bit 16, so a change to field 20 alone (bit 32) re-reads only this
                // date, which goes to setEndDate.
                if ((dirtyFlags & 110L) != 0L && viewModelTypeGetMarketFilterValue != null) {
                    fromDate = viewModelTypeGetMarketFilterValue.getFromDate();
                }
            }
        }

        if ((dirtyFlags & 94L) != 0L) {
            this.dateRangeLayout.setStartDate(toDate);
        }

        if ((dirtyFlags & 110L) != 0L) {
            this.dateRangeLayout.setEndDate(fromDate);
        }

        if ((dirtyFlags & 73L) != 0L) {
            this.noDataLayout.setEmpty(noData);
        }

        // The includes are flushed on every pass, even when no bit above matched, so their own
        // changes never wait for this binding.
        executeBindingsOn(this.dateRangeLayout);
        executeBindingsOn(this.noDataLayout);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }

        // Pending work in either include also counts as pending for this screen.
        if (this.dateRangeLayout.hasPendingBindings()) {
            return true;
        } else if (this.noDataLayout.hasPendingBindings()) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 64 appears in every mask, so a full invalidation rewrites every view. The includes
            // are invalidated too.
            this.mDirtyFlags = 64L;
        }

        this.dateRangeLayout.invalidateAll();
        this.noDataLayout.invalidateAll();
        this.requestRebind();
    }

    private boolean onChangeDcrListLiveData(LiveData<List<ProductDcrOrRxCalendarDTO>> leaders, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
                return true;
            }
        } else {
            return false;
        }
    }

    private boolean onChangeDateRange(MarketFilterState state, int fieldId) {
        // Field id 0 means the whole object changed and sets bit 4, which lies in both date masks.
        // Ids 76 and 20 each set the bit that refreshes only one date.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 4L;
            }
            return true;
        } else if (fieldId == 76) {
            synchronized (this) {
                this.mDirtyFlags |= 16L;
            }
            return true;
        } else if (fieldId == 20) {
            synchronized (this) {
                this.mDirtyFlags |= 32L;
            }
            return true;
        } else {
            return false;
        }
    }

    private boolean onChangeDateRangeLiveData(LiveData<MarketFilterState> leaders, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 2L;
                return true;
            }
        } else {
            return false;
        }

    }

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(1, new String[]{"view_date_range_layout"}, new int[]{3}, new int[]{R.layout.view_date_range_layout});
        sIncludes.setIncludes(2, new String[]{"no_data_layout"}, new int[]{4}, new int[]{R.layout.no_data_layout});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_data, 5);
    }
}
