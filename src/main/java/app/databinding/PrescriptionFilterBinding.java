/*
 * Binds the prescription filter screen: from and to dates in two text views, an included territory
 * spinner, a status spinner, buttons and a fragment container. It observes the view model's
 * selected LiveData and the VisitFilterState inside it. Bits in mDirtyFlags record what changed: 1
 * LiveData, 2 territory include, 4 state object, 8 view model, 16 and 32 state fields 76 and 20,
 * 64 invalidateAll. executeBindings rereads only the dates a change can affect, formats them with
 * DateUtils.formatLongDate and sets the text, while the territory title is written only on bit 64.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.fragment.app.FragmentContainerView;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import app.filter.VisitFilterState;
import app.prescription.PrescriptionFilterViewModel;
import app.ui.BindingUtils;
import app.util.DateUtils;

import com.dalveno.seliconPlus.beacon2.R;

import java.util.Calendar;

/**
 * This class will hold binding code for the prescription filter page.
 */
@SuppressWarnings({"deprecation", "unchecked"})
public class PrescriptionFilterBinding extends PrescriptionFilterBindingBase {

  @Nullable
  private static final IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Nine slots: root 0, inner layout 1, date text views 2 and 3, territory include 4 under slot
    // 1, and id-mapped views 5 to 8.
    sIncludes = new IncludedLayouts(9);
    sIncludes.setIncludes(1, new String[]{"filter_spinner_layout"},
        new int[]{4},
        new int[]{R.layout.filter_spinner_layout});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.iv_cancel, 5);
    sViewsWithIds.put(R.id.btn_done, 6);
    sViewsWithIds.put(R.id.spinner_approval_status, 7);
    sViewsWithIds.put(R.id.market_fragment_container, 8);
  }

  private final NestedScrollView mRootScroll;
  private final LinearLayout mRootLayout;
  private long mDirtyFlags;

  public PrescriptionFilterBinding(@NonNull DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }

  private PrescriptionFilterBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root,
      @NonNull Object[] bindings) {
    // Three observed local fields, matching ids 0 to 2 in onFieldChange.
    super(bindingComponent, root, 3
        , (Button) bindings[6]
        , (ImageView) bindings[5]
        , (FragmentContainerView) bindings[8]
        , (FilterSpinnerBinding) bindings[4]
        , (Spinner) bindings[7]
        , (TextView) bindings[3]
        , (TextView) bindings[2]
    );
    this.mDirtyFlags = -1L;

    this.mRootScroll = (NestedScrollView) bindings[0];
    this.mRootScroll.setTag(null);
    this.mRootLayout = (LinearLayout) bindings[1];
    this.mRootLayout.setTag(null);
    setContainedBinding(this.layoutTerritory);
    this.tvFromDate.setTag(null);
    this.tvToDate.setTag(null);
    setRootTag(root);
    this.invalidateAll();
  }

  // Bit 2 is in none of the masks in executeBindings, so it only triggers a pass that re-executes
  // the territory include.
  private boolean onChangeFilterSpinner(FilterSpinnerBinding layoutTerritory, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        this.mDirtyFlags |= 2L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeFilterData(LiveData<VisitFilterState> filterData, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        this.mDirtyFlags |= 1L;
      }
      return true;
    }
    return false;
  }

  // Field 0 means the whole state changed (bit 4). Fields 76 and 20 set bits 16 and 32, which
  // select the to date and from date respectively.
  private boolean onChangeFilter(VisitFilterState Filter, int fieldId) {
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

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0:
        return onChangeFilterData((LiveData<VisitFilterState>) object, fieldId);
      case 1:
        return onChangeFilterSpinner((FilterSpinnerBinding) object, fieldId);
      case 2:
        return onChangeFilter((VisitFilterState) object, fieldId);
    }
    return false;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner owner) {

    super.setLifecycleOwner(owner);
    this.layoutTerritory.setLifecycleOwner(owner);
  }

  /**
   * Set view model
   *
   * @param viewModel - view model to be used here
   */
  @Override
  public void setViewModel(@Nullable PrescriptionFilterViewModel viewModel) {
    this.mViewModel = viewModel;
    synchronized (this) {
      this.mDirtyFlags |= 8L;
    }
    this.notifyPropertyChanged(87);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    LiveData<VisitFilterState> filterData = null;
    String toDateFormat = null;
    Calendar toDate = null;
    Calendar fromDate = null;
    long dirtyFlags;
    synchronized (this) {
      dirtyFlags = this.mDirtyFlags;
      this.mDirtyFlags = 0L;
    }

    PrescriptionFilterViewModel viewModel = this.mViewModel;
    String fromDateFormat = null;
    VisitFilterState filter = null;
    // 125 = 64+32+16+8+4+1, every bit except the territory bit 2.
    if ((dirtyFlags & 125L) != 0L) {
      if (viewModel != null) {
        filterData = viewModel.getSelected();
      }
      // Registration follows the view model's current LiveData; with a null view model the old
      // observer is removed.
      this.updateLiveDataRegistration(0, filterData);

      if (filterData != null) {
        filter = filterData.getValue();
      }
      this.updateRegistration(2, filter);
      // 93 omits 32, so a field-20 change alone leaves toDate and its text untouched.
      if ((dirtyFlags & 93L) != 0L) {
        if (filter != null) {
          toDate = filter.getToDate();
        }
        // formatLongDate receives null when there is no filter, and the text view gets whatever it
        // returns.
        toDateFormat = DateUtils.formatLongDate(toDate);
      }
      // 109 omits 16, so a field-76 change alone leaves the from date untouched.
      if ((dirtyFlags & 109L) != 0L) {
        if (filter != null) {
          fromDate = filter.getFromDate();
        }
        fromDateFormat = DateUtils.formatLongDate(fromDate);
      }
    }

    if ((dirtyFlags & 64L) != 0L) {
      // Written only on bit 64, so the title is set at construction and after invalidateAll, not
      // on data changes.
      this.layoutTerritory.setTitle(this.getRoot().getResources().getString(R.string.sync_prescription_type));
    }
    if ((dirtyFlags & 109L) != 0L) {
      BindingUtils.setPlainText(this.tvFromDate, fromDateFormat);
    }
    if ((dirtyFlags & 93L) != 0L) {
      BindingUtils.setPlainText(this.tvToDate, toDateFormat);
    }
    this.executeBindingsOn(this.layoutTerritory);
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (this.mDirtyFlags != 0L) {
        return true;
      }
    }

    // A pending territory include keeps the whole binding pending.
    if (this.layoutTerritory.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // 64 is in every mask, so the next pass recomputes both dates and the title.
      this.mDirtyFlags = 64L;
    }
    this.layoutTerritory.invalidateAll();
    this.requestRebind();
  }
}
