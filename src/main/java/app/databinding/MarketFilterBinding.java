/*
 * Binds the market filter screen, built from five included layouts (top bar, status, date range
 * and two spinners) plus a fragment container. It observes the view model's selection LiveData and
 * the MarketFilterState inside it. A change to either of these, to the view model, or to state
 * fields 76 or 20 sets a bit in mDirtyFlags. executeBindings then rereads only the affected dates
 * and passes them to the date range include. Bit 1024 from invalidateAll also writes both spinner
 * titles, and every pass re-executes all five includes.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.fragment.app.FragmentContainerView;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import app.filter.MarketFilterState;
import app.prescription.ApprovalFilterViewModel;

import com.dalveno.seliconPlus.beacon2.R;

import java.util.Calendar;

/**
 * This class will hold binding code for the market filter page.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public class MarketFilterBinding extends PrescriptionSummaryFilterDialogFragmentBinding {

  @Nullable
  private static final IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Eight slots: root scroll 0, inner layout 1, includes 2 to 6 attached under slot 1, fragment
    // container 7. Both spinner includes reuse one layout, in slots 5 and 6.
    sIncludes = new IncludedLayouts(8);
    sIncludes.setIncludes(1, new String[]{"filter_top_layout", "filter_status_layout",
            "filter_date_range_layout", "filter_spinner_layout", "filter_spinner_layout"},
        new int[]{2, 3, 4, 5, 6}, new int[]{R.layout.filter_top_layout,
            R.layout.filter_status_layout, R.layout.filter_date_range_layout,
            R.layout.filter_spinner_layout, R.layout.filter_spinner_layout});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.market_fragment_container, 7);
  }

  private final NestedScrollView mRootScroll;
  private final LinearLayout mRootLayout;
  private long mDirtyFlags;

  public MarketFilterBinding(@NonNull DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }

  private MarketFilterBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root,
      @NonNull Object[] bindings) {
    // Seven observed local fields, matching ids 0 to 6 in onFieldChange.
    super(bindingComponent, root, 7
        , (DateRangeLayoutBinding) bindings[4]
        , (FilterSpinnerBinding) bindings[6]
        , (ApprovalStatusBindingBase) bindings[3]
        , (FilterTopLayoutBinding) bindings[2]
        , (FragmentContainerView) bindings[7]
        , (FilterSpinnerBinding) bindings[5]
    );
    this.mDirtyFlags = -1L;

    setContainedBinding(this.filterDateRange);
    setContainedBinding(this.filterSpinner);
    setContainedBinding(this.filterSpinnerSecond);
    setContainedBinding(this.filterStatus);
    setContainedBinding(this.filterTop);
    this.mRootScroll = (NestedScrollView) bindings[0];
    this.mRootScroll.setTag(null);
    this.mRootLayout = (LinearLayout) bindings[1];
    this.mRootLayout.setTag(null);
    setRootTag(root);
    // Sets 1024, overwriting the -1 above.
    this.invalidateAll();
  }

  private boolean onChangeFilterTop(DateRangeLayoutBinding FilterTop, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        this.mDirtyFlags |= 4L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeFilterSpinner(FilterSpinnerBinding FilterSpinner, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        this.mDirtyFlags |= 32L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeFilterDateRange(ApprovalStatusBindingBase FilterDateRange, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        this.mDirtyFlags |= 16L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeFilterStatus(FilterTopLayoutBinding FilterStatus, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        this.mDirtyFlags |= 1L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeFilterSpinnerSecond(FilterSpinnerBinding FilterSpinnerSecond,
      int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        this.mDirtyFlags |= 8L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeFilterData(LiveData<MarketFilterState> filterData, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        this.mDirtyFlags |= 2L;
      }
      return true;
    }
    return false;
  }

  // Field 0 means the whole state object changed (bit 64). Field 76 sets bit 256, which rereads
  // only getToDate, and field 20 sets bit 512, which rereads only getFromDate. Any other field id
  // returns false, so no rebind is requested.
  private boolean onChangeFilterState(MarketFilterState FilterState, int fieldId) {
    boolean result;
    if (fieldId == 0) {
      synchronized (this) {
        this.mDirtyFlags |= 64L;
      }
      result = true;
    } else if (fieldId == 76) {
      synchronized (this) {
        this.mDirtyFlags |= 256L;
      }
      result = true;
    } else if (fieldId == 20) {
      synchronized (this) {
        this.mDirtyFlags |= 512L;
      }
      result = true;
    } else {
      result = false;
    }
    return result;
  }

  // The cast at each id must match what was registered there; ids 1 and 6 are the LiveData and the
  // state registered in executeBindings, and unknown ids are ignored.
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0:
        return onChangeFilterStatus((FilterTopLayoutBinding) object, fieldId);
      case 1:
        return onChangeFilterData(
            (LiveData<MarketFilterState>) object, fieldId);
      case 2:
        return onChangeFilterTop((DateRangeLayoutBinding) object, fieldId);
      case 3:
        return onChangeFilterSpinnerSecond((FilterSpinnerBinding) object, fieldId);
      case 4:
        return onChangeFilterDateRange((ApprovalStatusBindingBase) object, fieldId);
      case 5:
        return onChangeFilterSpinner((FilterSpinnerBinding) object, fieldId);
      case 6:
        return onChangeFilterState((MarketFilterState) object, fieldId);
    }
    return false;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner owner) {

    // The includes receive the same owner so their own LiveData observers follow this screen's
    // lifecycle.
    super.setLifecycleOwner(owner);
    this.filterTop.setLifecycleOwner(owner);
    this.filterStatus.setLifecycleOwner(owner);
    this.filterDateRange.setLifecycleOwner(owner);
    this.filterSpinner.setLifecycleOwner(owner);
    this.filterSpinnerSecond.setLifecycleOwner(owner);
  }

  /**
   * Set view model
   *
   * @param viewModel - view model to be used here
   */
  @Override
  public void setViewModel(@Nullable ApprovalFilterViewModel viewModel) {
    this.mViewModel = viewModel;
    synchronized (this) {
      // Bit 128 is in both date masks, so a new view model rereads the selection and both dates.
      this.mDirtyFlags |= 128L;
    }
    this.notifyPropertyChanged(87);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    LiveData<MarketFilterState> filterData = null;
    Calendar toDate = null;
    Calendar fromDate = null;
    long dirtyFlags;
    synchronized (this) {
      dirtyFlags = this.mDirtyFlags;
      this.mDirtyFlags = 0L;
    }

    ApprovalFilterViewModel viewModel = this.mViewModel;
    MarketFilterState filterState = null;
    // 1986 = 1024+512+256+128+64+2 (invalidate, either date field, view model, state object,
    // LiveData). Bits 1, 4, 8, 16 and 32 from the includes skip this block and only lead to the
    // child passes at the end.
    if ((dirtyFlags & 1986L) != 0L) {
      if (viewModel != null) {
        filterData = viewModel.getSelectionData();
      }
      // Registration is redone on each such pass so observation follows the view model's current
      // LiveData; passing null removes the previous observer.
      this.updateLiveDataRegistration(1, filterData);

      if (filterData != null) {
        filterState = filterData.getValue();
      }
      // Observes the state object itself, so its field changes arrive at local id 6.
      this.updateRegistration(6, filterState);
      // 1474 omits 512: a field-20 change gives dirtyFlags 512, and 512 & 1474 = 0, so getToDate
      // is not reread.
      if ((dirtyFlags & 1474L) != 0L) {
        if (filterState != null) {
          toDate = filterState.getToDate();
        }
      }
      // 1730 omits 256, so a field-76 change alone does not reread getFromDate.
      if ((dirtyFlags & 1730L) != 0L) {
        if (filterState != null) {
          fromDate = filterState.getFromDate();
        }
      }
    }

    // Outside the read block, so with a null view model or state the include still receives null
    // and its previous value is cleared.
    if ((dirtyFlags & 1474L) != 0L) {

      this.filterDateRange.setStartDate(toDate);


    }
    if ((dirtyFlags & 1730L) != 0L) {

      this.filterDateRange.setEndDate(fromDate);

    }
    // Only invalidateAll sets 1024, so the titles are written at construction and on full
    // invalidation.
    if ((dirtyFlags & 1024L) != 0L) {

      this.filterSpinner.setTitle(this.getRoot().getResources().getString(R.string.market_level));


      this.filterSpinnerSecond.setTitle(this.getRoot().getResources().getString(R.string.sync_prescription_type));


    }
    // Children run after the setters above have marked them dirty, so their views pick up the new
    // values in the same pass.
    this.executeBindingsOn(this.filterTop);
    this.executeBindingsOn(this.filterStatus);
    this.executeBindingsOn(this.filterDateRange);
    this.executeBindingsOn(this.filterSpinner);
    this.executeBindingsOn(this.filterSpinnerSecond);
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (this.mDirtyFlags != 0L) {
        return true;
      }
    }

    // Any include with pending work makes the whole binding pending.
    if (this.filterTop.hasPendingBindings()) {
      return true;
    }
    if (this.filterStatus.hasPendingBindings()) {
      return true;
    }
    if (this.filterDateRange.hasPendingBindings()) {
      return true;
    }
    if (this.filterSpinner.hasPendingBindings()) {
      return true;
    }
    if (this.filterSpinnerSecond.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // 1024 is in every mask used by executeBindings, so the next pass recomputes everything.
      this.mDirtyFlags = 1024L;
    }
    this.filterTop.invalidateAll();
    this.filterStatus.invalidateAll();
    this.filterDateRange.invalidateAll();
    this.filterSpinner.invalidateAll();
    this.filterSpinnerSecond.invalidateAll();
    this.requestRebind();
  }
}
