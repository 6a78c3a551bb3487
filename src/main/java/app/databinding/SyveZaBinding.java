/*
 * Drives a month-filtered list screen from two view models. The SyveZaListViewModel's claims
 * LiveData decides the empty state shown by an included no-data layout. The
 * MileageFilterViewModel's filter LiveData supplies a MileageFilter whose selected month is pushed
 * into an included month/year layout. The filter object itself is also observed, so both a change
 * inside it and a new LiveData value cause a rebind. Setters and observer callbacks only raise
 * bits in mDirtyFlags. executeBindings takes those bits under a lock, refreshes the affected part
 * and then runs both included bindings.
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

import app.filter.MileageFilter;
import app.mileage.SyveZaListViewModel;
import app.mileage.MileageFilterViewModel;
import app.util.CommonUtils;

import com.dalveno.generic.dto.SyveZaDTO;
import com.dalveno.seliconPlus.beacon2.R;

import java.util.Calendar;
import java.util.List;

public class SyveZaBinding extends SyveZaLayoutBinding {

    private static final ViewDataBinding.IncludedLayouts INCLUDES;

    static {
        // Slot 1, the content layout, includes the month/year layout bound into slot 3. Slot 2,
        // the no-data container, includes the no-data layout bound into slot 4.
        INCLUDES = new ViewDataBinding.IncludedLayouts(6);
        INCLUDES.setIncludes(
            1,
            new String[]{"month_year_view_layout"},
            new int[]{3},
            new int[]{R.layout.month_year_view_layout}
        );
        INCLUDES.setIncludes(
            2,
            new String[]{"no_data_layout"},
            new int[]{4},
            new int[]{R.layout.no_data_layout}
        );
    }

    private static final SparseIntArray VIEW_IDS;

    static {
        // The data container is found by id into slot 5 and handed to the parent constructor.
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.ll_data, 5);
    }

    // views
    @NonNull
    private final ScrollView scrollView;

    @NonNull
    private final LinearLayout contentLayout;

    @NonNull
    private final CalendarBinding monthYearView;

    @NonNull
    private final LinearLayout noDataContainer;

    @NonNull
    private final NoDataBinding noDataView;

    /**
     * Bit 0x1 is the claims value, 0x2 the filter object's field 0, 0x4 the filter LiveData value,
     * 0x8 the list model, 0x10 the filter model, 0x20 the filter's property id 7 and 0x40 full
     * invalidation.
     */
    private long mDirtyFlags = -1;

    public SyveZaBinding(DataBindingComponent bindingComponent, View root) {
        this(
            bindingComponent, root,
            ViewDataBinding.mapBindings(bindingComponent, root, 6, INCLUDES, VIEW_IDS)
        );
    }

    private SyveZaBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three local fields: 0 is the claims LiveData, 1 the MileageFilter object and 2 the
        // filter LiveData, matching the cases in onFieldChange.
        super(bindingComponent, root, 3, (LinearLayout) bindings[5]);
        this.scrollView = (ScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.contentLayout = (LinearLayout) bindings[1];
        this.contentLayout.setTag(null);
        this.monthYearView = (CalendarBinding) bindings[3];
        setContainedBinding(this.monthYearView);
        this.noDataContainer = (LinearLayout) bindings[2];
        this.noDataContainer.setTag(null);
        this.noDataView = (NoDataBinding) bindings[4];
        setContainedBinding(this.noDataView);
        setRootTag(root);
        invalidateAll();
    }

    private boolean onClaimsChanged(LiveData<List<SyveZaDTO>> object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * The filter can report field id 0 or property id 7. Both map to bits inside the 0x76 mask, so
     * either one refreshes the month view.
     */
    private boolean onMonthYearChanged(MileageFilter object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 7) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    private boolean onSelectedMonthChanged(LiveData<MileageFilter> object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onClaimsChanged((LiveData<List<SyveZaDTO>>) object, fieldId);
            case 1 :
                return onMonthYearChanged((MileageFilter) object, fieldId);
            case 2 :
                return onSelectedMonthChanged((LiveData<MileageFilter>) object, fieldId);
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so both included bindings share this binding's lifecycle owner.
        this.monthYearView.setLifecycleOwner(lifecycleOwner);
        this.noDataView.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void setFilterModel(@Nullable MileageFilterViewModel FilterModel) {
            this.mFilterModel = FilterModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        // Listeners are told the changed variable by its bindable id before the rebind is
        // requested.
        notifyPropertyChanged(51);
        super.requestRebind();
    }

    @Override
    public void setClaimListModel(@Nullable SyveZaListViewModel ClaimListModel) {
            this.mClaimListModel = ClaimListModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(87);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Snapshot and reset happen together under the lock, so bits raised during this pass
            // are kept for the next one.
            mDirtyFlags = 0;
        }
        SyveZaListViewModel claimListModel = mClaimListModel;
        MileageFilterViewModel filterModel = mFilterModel;
        LiveData<MileageFilter> selectedMonthLiveData = null;
        MileageFilter selectedMonthMileageFilter = null;
        Calendar monthYearSelectedMonth = null;
        LiveData<List<SyveZaDTO>> claimsLiveData = null;
        boolean claimsValueNullBoolean = false;
        // 0x49 combines full invalidation, the list model and the claims value. For example, a new
        // claims list sets 0x1, which misses 0x76, so only the empty state is recomputed.
        long dirtyClaims = dirtyFlags & 0x49L;
        if (dirtyClaims != 0) {
            if (claimListModel != null) {
                // read model.claims
                claimsLiveData = claimListModel.getClaims();
            }
            // Moves the observer to the current claims LiveData, or drops it when the model or the
            // LiveData is null.
            updateLiveDataRegistration(0, claimsLiveData);

            // When there is no LiveData, null is passed to the emptiness check.
            claimsValueNullBoolean = CommonUtils.isEmpty(claimsLiveData != null ? claimsLiveData.getValue() : null);
        }
        // 0x76 combines full invalidation, filter property id 7, the filter model, the filter
        // LiveData value and the filter object's field 0.
        long dirtyFlag = dirtyFlags & 0x76L;
        if (dirtyFlag != 0) {
            if (filterModel != null) {
                // read model.filter
                selectedMonthLiveData = filterModel.getFilter();
            }
            updateLiveDataRegistration(2, selectedMonthLiveData);

            if (selectedMonthLiveData != null) {
                selectedMonthMileageFilter = selectedMonthLiveData.getValue();
            }
            // Registers the current MileageFilter as local field 1 so its own change notifications
            // reach onMonthYearChanged. When the LiveData emits a different filter, this call
            // moves the observation to the new object.
            updateRegistration(1, selectedMonthMileageFilter);

            if (selectedMonthMileageFilter != null) {
                monthYearSelectedMonth = selectedMonthMileageFilter.getSelectedMonth();
            }
        }
        if (dirtyFlag != 0) {
            // A null month is passed on when the filter model, the LiveData value or the filter is
            // missing.
            this.monthYearView.setDate(monthYearSelectedMonth);
        }
        if (dirtyClaims != 0) {
            this.noDataView.setEmpty(claimsValueNullBoolean);
        }
        // The included bindings flush their own pending work after this binding has updated them.
        ViewDataBinding.executeBindingsOn(this.monthYearView);
        ViewDataBinding.executeBindingsOn(this.noDataView);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.monthYearView.hasPendingBindings()) {
            return true;
        }
        if (this.noDataView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns 0x40, which lies in both masks, and invalidates both included bindings so
            // the whole tree refreshes.
            mDirtyFlags = 0x40L;
        }
        this.monthYearView.invalidateAll();
        this.noDataView.invalidateAll();
        requestRebind();
    }
}
