/*
 * Binds a SummaryViewModel to a layout whose two included sub-layouts show a date range and an
 * empty-data state. Observers on the view model's LiveData and on the current OrderItem set bits
 * in dirtyFlags, and requestRebind then leads to executeBindings. That method takes and clears
 * those bits under the lock, re-reads only the values the set bits touch, and pushes the start
 * date, end date and empty flag into the included bindings before running their own pending
 * bindings. Registrations are refreshed on every pass, so swapping the view model or the LiveData
 * value moves the observers along.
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

import attendance.SummaryViewModel;
import app.filter.OrderItem;
import app.util.CommonUtils;

import com.dalveno.generic.dto.AttendanceSummaryByMarketDTO;
import com.dalveno.seliconPlus.beacon2.R;

import java.util.Calendar;
import java.util.List;

/**
 * Attendance summary by market, with a date range header.
 */
public class AttendanceSummaryBinding extends LinearLayoutDataBinding {

  private static final IncludedLayouts includes;
  private static final SparseIntArray viewsWithIds;

  static {
    // Six binding slots in all: index 1 hosts the date-range layout in slot 3, and index 2 hosts
    // the no-data layout in slot 4.
    includes = new IncludedLayouts(6);
    includes.setIncludes(1, new String[]{"view_date_range_layout"}, new int[]{3},
        new int[]{R.layout.view_date_range_layout});
    includes.setIncludes(2, new String[]{"no_data_layout"}, new int[]{4},
        new int[]{R.layout.no_data_layout});
    viewsWithIds = new SparseIntArray();
    // Slot 5 holds the ll_data view, which the constructor hands to the superclass.
    viewsWithIds.put(R.id.ll_data, 5);
  }

  /**
   * Bit map: 0x1 date-range LiveData, 0x2 its OrderItem, 0x4 summaries LiveData, 0x8 view model,
   * 0x10 start date, 0x20 end date, 0x40 full rebind. The constructor's invalidateAll replaces the
   * initial -1 with 0x40.
   */
  private long dirtyFlags = -1L;

  private final ScrollView scrollView;
  private final LinearLayout contentLayout;
  private final ViewDateRangeLayoutBindingBase summaryBinding;
  private final LinearLayout headerLayout;
  private final NoDataBinding rangeBinding;

  public AttendanceSummaryBinding(@NonNull DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding
        .mapBindings(bindingComponent, root, 6, includes, viewsWithIds));
  }

  private AttendanceSummaryBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The 3 is the number of observed local fields, matching registration ids 0 to 2 used in
    // executeBindings.
    super(bindingComponent, root, 3, (android.widget.LinearLayout) bindings[5]);
    this.scrollView = (android.widget.ScrollView) bindings[0];
    this.scrollView.setTag(null);
    this.contentLayout = (android.widget.LinearLayout) bindings[1];
    this.contentLayout.setTag(null);
    this.summaryBinding = (app.databinding.ViewDateRangeLayoutBindingBase) bindings[3];
    // Marking the included bindings as contained ties them to this binding's rebinds.
    setContainedBinding(this.summaryBinding);
    this.headerLayout = (android.widget.LinearLayout) bindings[2];
    this.headerLayout.setTag(null);
    this.rangeBinding = (app.databinding.NoDataBinding) bindings[4];
    setContainedBinding(this.rangeBinding);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // 64 is bit 0x40, which every mask in executeBindings includes, so the next pass recomputes
      // every value.
      dirtyFlags = 64;
    }
    summaryBinding.invalidateAll();
    rangeBinding.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    // Pending work in either included binding also counts, since executeBindings runs their
    // bindings too.
    if (summaryBinding.hasPendingBindings()) {
      return true;
    }
    if (rangeBinding.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  private boolean onRangeChanged(LiveData<OrderItem> Range, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  // property 76 feeds the start date, property 20 the end date
  private boolean onDateRangeChanged(OrderItem dateRange, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        dirtyFlags |= 0x2L;
      }
      return true;
    } else if (fieldId == 76) {
      synchronized (this) {
        dirtyFlags |= 0x10L;
      }
      return true;
    } else if (fieldId == 20) {
      synchronized (this) {
        dirtyFlags |= 0x20L;
      }
      return true;
    }
    return false;
  }

  private boolean onSummaryChanged(LiveData<List<AttendanceSummaryByMarketDTO>> summary,
      int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        dirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId is the id given to updateRegistration or updateLiveDataRegistration; any other
    // id reports no change.
    switch (localFieldId) {
      case 0:
        return onRangeChanged((LiveData<OrderItem>) object, fieldId);
      case 1:
        return onDateRangeChanged((OrderItem) object, fieldId);
      case 2:
        return onSummaryChanged((LiveData<List<AttendanceSummaryByMarketDTO>>) object, fieldId);
    }
    return false;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    summaryBinding.setLifecycleOwner(lifecycleOwner);
    rangeBinding.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public void setViewModel(@Nullable SummaryViewModel viewModel) {
    this.viewModel = viewModel;
    synchronized (this) {
      // Setting 0x8 marks every value read from the view model for re-reading, because all masks
      // below include it.
      dirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(87);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      // Taking and clearing the flags in one locked step means a change that arrives during the
      // pass sets fresh bits and schedules another pass instead of being lost.
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    SummaryViewModel viewModel = this.viewModel;
    LiveData<List<AttendanceSummaryByMarketDTO>> viewModelSummaries = null;
    LiveData<OrderItem> viewModelDateRange = null;
    Calendar dateRangeEndDate = null;
    OrderItem dateRange = null;
    Calendar dateRangeStartDate = null;
    boolean commonUtilsIsEmptyBooleanValue = false;
    List<AttendanceSummaryByMarketDTO> viewModelSummariesValue = null;

    if ((dirtyFlags & 0x7fL) != 0) {

      // 0x7b leaves out only the summaries bit 0x4, so a list change alone does not touch the date
      // range. If only the end date property fires, the flags are 0x20 and this block runs. 0x5b &
      // 0x20 is 0, so the start date is neither read nor set, while 0x6b & 0x20 is 0x20, so only
      // the end date is pushed.
      if ((dirtyFlags & 0x7bL) != 0) {
        if (viewModel != null) {
          // read viewModel.dateRange
          viewModelDateRange = viewModel.getSelectedState();
        }
        // Passing null when there is no view model drops the previous observer.
        updateLiveDataRegistration(0, viewModelDateRange);

        if (viewModelDateRange != null) {
          // read viewModel.dateRange.value
          dateRange = viewModelDateRange.getValue();
        }
        // Observing the OrderItem itself is what routes property changes 76 and 20 through
        // onDateRangeChanged.
        updateRegistration(1, dateRange);

        if ((dirtyFlags & 0x5bL) != 0 && dateRange != null) {
          // read viewModel.dateRange.value.startDate
          dateRangeStartDate = dateRange.getStartDate();
        }
        if ((dirtyFlags & 0x6bL) != 0 && dateRange != null) {
          // read viewModel.dateRange.value.endDate
          dateRangeEndDate = dateRange.getEndDate();
        }
      }
      // 0x4c combines the full-rebind, view-model and summaries LiveData bits.
      if ((dirtyFlags & 0x4cL) != 0) {
        if (viewModel != null) {
          // read viewModel.summaries
          viewModelSummaries = viewModel.getSummaryData();
        }
        // With no view model or no LiveData, the value stays null and is handed to
        // CommonUtils.isEmpty as null.
        updateLiveDataRegistration(2, viewModelSummaries);

        if (viewModelSummaries != null) {
          // read viewModel.summaries.value
          viewModelSummariesValue = viewModelSummaries.getValue();
        }

        // read CommonUtils.isEmpty(viewModel.summaries.value)
        commonUtilsIsEmptyBooleanValue = CommonUtils.isEmpty(viewModelSummariesValue);
      }
    }
    if ((dirtyFlags & 0x5bL) != 0) {
      this.summaryBinding.setStartDate(dateRangeStartDate);
    }
    if ((dirtyFlags & 0x6bL) != 0) {
      this.summaryBinding.setEndDate(dateRangeEndDate);
    }
    if ((dirtyFlags & 0x4cL) != 0) {
      this.rangeBinding.setEmpty(commonUtilsIsEmptyBooleanValue);
    }
    // Running the included bindings here applies the values just set in this pass instead of
    // waiting for their own rebind.
    executeBindingsOn(this.summaryBinding);
    executeBindingsOn(this.rangeBinding);
  }
}
