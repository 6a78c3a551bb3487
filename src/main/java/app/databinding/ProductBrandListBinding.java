/*
 * Binds a DcrSummarySharedViewModel to a scrolling layout that holds a date-range include and a
 * no-data include for a list of product brands. The view model's brand list LiveData, its
 * selected-visit LiveData and the DoctorVisitSummaryFilter that LiveData holds each feed bits of
 * mDirtyFlags through onFieldChange, and setViewModel and invalidateAll set bits of their own.
 * executeBindings reads those bits once, re-registers the sources whose masks match, and derives
 * the start date, end date and list emptiness. It pushes these into the two included bindings and
 * then runs them. A lifecycle owner has to be set for the LiveData slots to be observed.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.dalveno.generic.dto.ProductBrandOrRxDcrCalendarDTO;
import com.dalveno.seliconPlus.beacon2.R;

import java.util.Calendar;
import java.util.List;

import app.doctorvisit.DcrSummarySharedViewModel;
import app.filter.DoctorVisitSummaryFilter;
import app.util.CommonUtils;

public class ProductBrandListBinding extends LinearListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Six binding slots in all: the container at index 1 holds the view_date_range_layout
        // include at index 3, the one at index 2 holds the no_data_layout include at index 4, and
        // ll_data is found by id and placed at index 5.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(1, new String[]{"view_date_range_layout"}, new int[]{3}, new int[]{R.layout.view_date_range_layout});
        sIncludes.setIncludes(2, new String[]{"no_data_layout"}, new int[]{4}, new int[]{R.layout.no_data_layout});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_data, 5);
    }

    private final ScrollView scrollView;
    private final LinearLayout containerLayout;
    private final LinearLayout dataLayout;
    private final ViewDateRangeLayoutBindingBase dateRangeLayout;
    private final NoDataBinding noDataLayout;
    /**
     * Bits: 0x1 brand list LiveData, 0x2 selected-visit LiveData, 0x4 the filter object, 0x8 view
     * model set, 0x10 and 0x20 the filter's two date properties, 0x40 full invalidation. It starts
     * at -1, so every bit is set until the constructor's invalidateAll narrows it to 0x40.
     */
    private long mDirtyFlags = -1L;

    public ProductBrandListBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks root and fills a six-element array at the indexes declared in the
        // static block, and the private constructor casts each entry.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private ProductBrandListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observed slots: brand list, date-range LiveData and the
        // DoctorVisitSummaryFilter value itself.
        super(bindingComponent, root, 3
                , (LinearLayout) bindings[5]
        );
        this.scrollView = (ScrollView) bindings[0];
        // The tag is cleared once mapBindings has located the view.
        this.scrollView.setTag(null);
        this.dataLayout = (LinearLayout) bindings[1];
        this.dataLayout.setTag(null);
        this.dateRangeLayout = (ViewDateRangeLayoutBindingBase) bindings[3];
        // Each included binding is linked as a child, and executeBindings runs it through
        // executeBindingsOn after setting its inputs.
        setContainedBinding(this.dateRangeLayout);
        this.containerLayout = (LinearLayout) bindings[2];
        this.containerLayout.setTag(null);
        this.noDataLayout = (NoDataBinding) bindings[4];
        setContainedBinding(this.noDataLayout);
        setRootTag(root);
        // Schedules the first full bind; until it runs, hasPendingBindings reports true.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs: 0x40 lies in every mask executeBindings tests (0x49, 0x7e,
            // 0x5e, 0x6e), so this one bit forces every value to be recomputed.
            mDirtyFlags = 0x40L;
        }
        dateRangeLayout.invalidateAll();
        noDataLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either include also counts, so a caller waiting on this binding waits
        // for the date-range and no-data views too.
        if (dateRangeLayout.hasPendingBindings()) {
            return true;
        }
        if (noDataLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot index passed to updateLiveDataRegistration or
        // updateRegistration in executeBindings; returning true makes the base class schedule a
        // rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeBrandList((LiveData<List<ProductBrandOrRxDcrCalendarDTO>>) object, fieldId);
            case 1 :
                return onChangeDateRange((LiveData<DoctorVisitSummaryFilter>) object, fieldId);
            case 2 :
                return onChangeDateRangeItem((DoctorVisitSummaryFilter) object, fieldId);
        }
        return false;
    }

    private boolean onChangeBrandList(LiveData<List<ProductBrandOrRxDcrCalendarDTO>> brandList, int fieldId) {
        // For a LiveData slot, fieldId 0 means its value changed; any other id is ignored and
        // returns false.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeDateRange(LiveData<DoctorVisitSummaryFilter> dateRange, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * DoctorVisitSummaryFilter is observable by property. fieldId 76 sets 0x10, which is only in the start-date
     * mask 0x5e, and fieldId 20 sets 0x20, which is only in the end-date mask 0x6e, so changing
     * one date does not rewrite the other.
     */
    private boolean onChangeDateRangeItem(DoctorVisitSummaryFilter DateRangeItem, int fieldId) {
        // fieldId 0 means the whole filter object changed; 0x4 is in both 0x5e and 0x6e, so both
        // dates are read again.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 76) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 20) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // Passed on to both includes so their own LiveData bindings observe under the same owner.
        super.setLifecycleOwner(lifecycleOwner);
        dateRangeLayout.setLifecycleOwner(lifecycleOwner);
        noDataLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void setViewModel(@Nullable DcrSummarySharedViewModel viewModel) {
        // item is held by the base class; 0x8 lies in both 0x49 and 0x7e, so a new view model
        // re-registers both LiveData slots and reads the list and both dates again.
        this.item = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(87);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Flags are copied and cleared under the lock, so a change that arrives while bindings
            // run sets a fresh bit for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        DcrSummarySharedViewModel item = this.item;
        boolean noContact = false;
        Calendar startDate = null;
        Calendar endDate = null;

        if ((dirtyFlags & 0x7fL) != 0L) {
            // Example: a brand list emission sets only 0x1, which matches 0x49 but not 0x7e, so
            // the date block and both date setters are skipped and only setEmpty runs.
            if ((dirtyFlags & 0x49L) != 0L) {
                LiveData<List<ProductBrandOrRxDcrCalendarDTO>> brandListGetValue;
                if (item != null) {
                    brandListGetValue = item.getBrandCalendar();
                } else {
                    brandListGetValue = null;
                }
                updateLiveDataRegistration(0, brandListGetValue);

                // Emptiness is taken from the list's current value; with no view model, the
                // LiveData is null and null is passed to CommonUtils.isEmpty.
                noContact = CommonUtils.isEmpty(brandListGetValue != null ? brandListGetValue.getValue() : null);
            }
            if ((dirtyFlags & 0x7eL) != 0L) {
                LiveData<DoctorVisitSummaryFilter> dateRangeGetValue;
                if (item != null) {
                    dateRangeGetValue = item.getSelectedVisit();
                } else {
                    dateRangeGetValue = null;
                }
                // When the LiveData emits a new range, slot 2 has to be re-pointed at the new
                // DoctorVisitSummaryFilter so later property edits on that object are seen.
                updateLiveDataRegistration(1, dateRangeGetValue);

                DoctorVisitSummaryFilter dateRangeItem;
                if (dateRangeGetValue != null) {
                    dateRangeItem = dateRangeGetValue.getValue();
                } else {
                    dateRangeItem = null;
                }
                updateRegistration(2, dateRangeItem);

                // Example: fieldId 76 sets 0x10, which passes 0x7e and 0x5e but not 0x6e, so slots
                // 1 and 2 are still re-registered while endDate stays null here and setEndDate is
                // skipped below.
                if ((dirtyFlags & 0x5eL) != 0L && dateRangeItem != null) {
                    startDate = dateRangeItem.getStartDate();
                }
                if ((dirtyFlags & 0x6eL) != 0L && dateRangeItem != null) {
                    endDate = dateRangeItem.getEndDate();
                }
            }
        }
        // With no view model or no filter value, a matching mask still calls the setter, passing
        // null.
        if ((dirtyFlags & 0x5eL) != 0L) {
            this.dateRangeLayout.setStartDate(startDate);
        }
        if ((dirtyFlags & 0x6eL) != 0L) {
            this.dateRangeLayout.setEndDate(endDate);
        }
        if ((dirtyFlags & 0x49L) != 0L) {
            this.noDataLayout.setEmpty(noContact);
        }
        // Included bindings run last so they see the values just set on them.
        executeBindingsOn(this.dateRangeLayout);
        executeBindingsOn(this.noDataLayout);
    }
}
