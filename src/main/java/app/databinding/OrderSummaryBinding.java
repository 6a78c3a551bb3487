/*
 * Binds the order-summary-by-chemist screen: an included date range view and an included no-data
 * view inside a scroll layout. It observes the view model's filter LiveData, the OrderFilterState
 * inside it and the chemist summary LiveData. Each change sets a bit in mDirtyFlags: 1 filter
 * LiveData, 2 summary LiveData, 4 state object, 8 view model, 16 and 32 state fields 76 and 20, 64
 * invalidateAll. executeBindings uses masks of these bits to pass start and end dates to the date
 * range include and an emptiness flag to the no-data include.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import app.filter.OrderFilterState;
import app.order.OrderSummaryViewModel;
import app.util.CommonUtils;

import com.dalveno.generic.dto.OrderSummaryByChemistDTO;
import com.dalveno.seliconPlus.beacon2.R;

import java.util.Calendar;
import java.util.List;

/**
 * This class will hold binding code for the order summary by chemist page.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public class OrderSummaryBinding extends ChemistSummaryFragmentBinding {
  @Nullable
  private static final IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Six slots: the date range include in slot 3 under slot 1, the no-data include in slot 4
    // under slot 2, and ll_data in slot 5.
    sIncludes = new IncludedLayouts(6);
    sIncludes.setIncludes(1, new String[]{"view_date_range_layout"},
        new int[]{3},
        new int[]{R.layout.view_date_range_layout});
    sIncludes.setIncludes(2, new String[]{"no_data_layout"},
        new int[]{4},
        new int[]{R.layout.no_data_layout});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.ll_data, 5);
  }

  private final ScrollView mRootScroll;
  private final LinearLayout mRootLayout;
  private final ViewDateRangeLayoutBindingBase mFilterDateRange;
  private final LinearLayout mDataLayout;
  private final NoDataBinding mNoData;
  private long mDirtyFlags;

  public OrderSummaryBinding(@NonNull DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private OrderSummaryBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root,
      @NonNull Object[] bindings) {
    // Three observed local fields, matching ids 0 to 2 in onFieldChange. Only the ll_data layout
    // goes to the base class, and the two includes are kept as fields here.
    super(bindingComponent, root, 3, (LinearLayout) bindings[5]);
    this.mDirtyFlags = -1L;

    this.mRootScroll = (ScrollView) bindings[0];
    this.mRootScroll.setTag(null);
    this.mRootLayout = (LinearLayout) bindings[1];
    this.mRootLayout.setTag(null);
    this.mFilterDateRange = (ViewDateRangeLayoutBindingBase) bindings[3];
    this.setContainedBinding(this.mFilterDateRange);
    this.mDataLayout = (LinearLayout) bindings[2];
    this.mDataLayout.setTag(null);
    this.mNoData = (NoDataBinding) bindings[4];
    this.setContainedBinding(this.mNoData);
    this.setRootTag(root);
    this.invalidateAll();
  }

  private boolean onChangeDateRangeData(LiveData<OrderFilterState> dateRangeData, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        this.mDirtyFlags |= 1L;
      }
      return true;
    }
    return false;
  }

  // Field 0 means the whole state changed. Bit 16 (field 76) reruns only the getToDate read, and
  // bit 32 (field 20) only the getFromDate read.
  private boolean onChangeDateRange(OrderFilterState DateRange, int fieldId) {
    boolean result;
    if (fieldId == 0) {
      synchronized (this) {
        this.mDirtyFlags |= 4L;
      }
      result = true;
    } else if (fieldId == 76) {
      synchronized (this) {
        this.mDirtyFlags |= 16L;
      }
      result = true;
    } else if (fieldId == 20) {
      synchronized (this) {
        this.mDirtyFlags |= 32L;
      }
      result = true;
    } else {
      result = false;
    }
    return result;
  }

  private boolean onChangeOrderSummaries(LiveData<List<OrderSummaryByChemistDTO>> OrderSummaries,
      int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        this.mDirtyFlags |= 2L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0:
        return onChangeDateRangeData(
            (LiveData<OrderFilterState>) object, fieldId);
      case 1:
        return onChangeOrderSummaries(
            (LiveData<List<OrderSummaryByChemistDTO>>) object, fieldId);
      case 2:
        return onChangeDateRange((OrderFilterState) object, fieldId);
    }
    return false;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner owner) {

    super.setLifecycleOwner(owner);
    this.mFilterDateRange.setLifecycleOwner(owner);
    this.mNoData.setLifecycleOwner(owner);
  }

  @Override
  public void setViewModel(@Nullable OrderSummaryViewModel viewModel) {
    this.mViewModel = viewModel;
    synchronized (this) {
      this.mDirtyFlags |= 8L;
    }
    this.notifyPropertyChanged(87);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    LiveData<OrderFilterState> dateRangeData = null;
    LiveData<List<OrderSummaryByChemistDTO>> orderSummaries = null;
    long dirtyFlags;
    synchronized (this) {
      dirtyFlags = this.mDirtyFlags;
      this.mDirtyFlags = 0L;
    }

    OrderSummaryViewModel viewModel = this.mViewModel;
    Calendar toDate = null;
    Calendar fromDate = null;
    boolean chemistSummariesIsEmpty = false;
    OrderFilterState dateRange = null;
    // 127 covers all seven bits, so any pending change enters here.
    if ((dirtyFlags & 127L) != 0L) {

      // 125 is every bit except 2, so a change to the summary list alone leaves the filter
      // registrations and dates untouched.
      if ((dirtyFlags & 125L) != 0L) {
        if (viewModel != null) {
          dateRangeData = viewModel.getFilter();
        }
        // Re-registers on each pass so the observer follows the view model's current filter
        // LiveData; null removes the previous one.
        this.updateLiveDataRegistration(0, dateRangeData);

        if (dateRangeData != null) {
          dateRange = dateRangeData.getValue();
        }
        this.updateRegistration(2, dateRange);
        // 93 = 64+16+8+4+1: a field-20 change (bit 32) gives 32 & 93 = 0 and leaves toDate alone.
        if ((dirtyFlags & 93L) != 0L) {
          if (dateRange != null) {
            toDate = dateRange.getToDate();
          }
        }
        // 109 = 64+32+8+4+1, the mirror case, so field 76 alone leaves fromDate alone.
        if ((dirtyFlags & 109L) != 0L) {
          if (dateRange != null) {
            fromDate = dateRange.getFromDate();
          }
        }
      }

      // 74 = 64+8+2: the list is reread on invalidation, a new view model, or a new list value.
      if ((dirtyFlags & 74L) != 0L) {
        if (viewModel != null) {
          orderSummaries = viewModel.getChemistSummary();
        }
        this.updateLiveDataRegistration(1, orderSummaries);

        // A null view model or LiveData sends null to isEmpty; its result decides what the no-data
        // include shows.
        boolean orderSummariesIsEmpty = CommonUtils.isEmpty(orderSummaries != null ? orderSummaries.getValue() : null);
        if ((dirtyFlags & 74L) != 0L) {
          chemistSummariesIsEmpty = orderSummariesIsEmpty;
        }
      }
    }

    if ((dirtyFlags & 109L) != 0L) {
      // Null dates are still passed when no filter exists, which clears the previous values in the
      // include.
      this.mFilterDateRange.setStartDate(fromDate);
    }
    if ((dirtyFlags & 93L) != 0L) {
      this.mFilterDateRange.setEndDate(toDate);
    }
    if ((dirtyFlags & 74L) != 0L) {
      this.mNoData.setEmpty(chemistSummariesIsEmpty);
    }
    // Children run last, after their setters have marked them dirty.
    executeBindingsOn(this.mFilterDateRange);
    executeBindingsOn(this.mNoData);
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (this.mDirtyFlags != 0L) {
        return true;
      }
    }

    if (this.mFilterDateRange.hasPendingBindings()) {
      return true;
    }
    if (this.mNoData.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // 64 is in every mask, so this forces a full recompute on the next pass.
      this.mDirtyFlags = 64L;
    }
    this.mFilterDateRange.invalidateAll();
    this.mNoData.invalidateAll();
    this.requestRebind();
  }
}
