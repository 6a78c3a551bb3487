/*
 * Binds the summary screen's two text views to two view models: the month held by the second
 * selection's filter LiveData, and the labelled total amount of the first selection's summary
 * LiveData. The setters and LiveData change callbacks only set dirty bits and request a rebind.
 * executeBindings later takes those bits, re-registers each LiveData observer and refreshes only
 * the view whose mask matched. All access to the dirty flags happens under the binding's own lock,
 * so callbacks arriving during a bind leave their bits for the next pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.filter.LanteRixFilterState;
import app.ui.BindingUtils;

import com.dalveno.generic.dto.MonthlyTaDaAndMileageSummaryDTO;
import com.dalveno.seliconPlus.beacon2.R;

import expense.claim.ui.LanteRixSummaryStateViewModel;
import expense.claim.ui.MonthlySummaryViewModel;

import java.util.Calendar;

/**
 * Binding for expense_claim_summary_fragment: the filter's month and the month's total amount
 * above the summary rows. Dirty bits: 0x1 secondSelection.filter, 0x2 firstSelection.summary,
 * 0x4 firstSelection, 0x8 secondSelection, 0x10 invalidate all.
 */
public class LanteRixSummaryFragmentBinding extends DualSelectionBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    // root_layout is mapped to slot 3, the slot the private constructor hands to the superclass as
    // its LinearLayout; slots 0 to 2 hold the tagged views bound here.
    sViewsWithIds.put(R.id.root_layout, 3);
  }
  private final ScrollView mboundView0;
  private final TextView mboundView1;
  private final TextView mboundView2;

  public LanteRixSummaryFragmentBinding(DataBindingComponent bindingComponent, View root) {
    // The four slots are 0 for the ScrollView root, 1 and 2 for the text views and 3 for
    // root_layout, matching the casts in the private constructor.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private LanteRixSummaryFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Two local observable field ids are reserved: id 0 for the filter LiveData and id 1 for the
    // summary LiveData, as registered in executeBindings.
    super(bindingComponent, root, 2
      , (LinearLayout) bindings[3]
      );
    this.mboundView0 = (ScrollView) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (TextView) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView2 = (TextView) bindings[2];
    this.mboundView2.setTag(null);
    setRootTag(root);
    // invalidateAll sets 0x10, which both masks in executeBindings include, so the first pass
    // fills both text views.
    invalidateAll();
  }

  @Override
  public void setFirstSelection(@Nullable MonthlySummaryViewModel firstSelection) {
    this.firstSelection = firstSelection;
    synchronized(this) {
      // 0x4 is only in mask 0x16, so a new first selection refreshes just the total view.
      mDirtyFlags |= 0x4L;
    }
    super.requestRebind();
  }

  @Override
  public void setSecondSelection(@Nullable LanteRixSummaryStateViewModel secondSelection) {
    this.secondSelection = secondSelection;
    synchronized(this) {
      // 0x8 is only in mask 0x19, so a new second selection refreshes just the month view.
      mDirtyFlags |= 0x8L;
    }
    super.requestRebind();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Plain assignment rather than OR, which drops any other pending bits; none are lost because
      // 0x10 alone triggers both refresh blocks.
      mDirtyFlags = 0x10L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Only change events with field id 0 from the two registered LiveData are handled; shifting
    // gives 0x1 for the filter and 0x2 for the summary, and anything else returns false so nothing
    // is rebound.
    if (fieldId == 0 && (localFieldId == 0 || localFieldId == 1)) {
      synchronized(this) {
        mDirtyFlags |= 1L << localFieldId;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // The flags are copied and cleared in one locked step, so a change that arrives while the
      // views are being set marks a new bit and triggers another pass instead of being wiped.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // 0x19 is 0x10 plus 0x8 plus 0x1: full invalidation, a new second selection or a filter value
    // change.
    if ((dirtyFlags & 0x19L) != 0) {
      LiveData<LanteRixFilterState> filter = secondSelection != null ? secondSelection.getFilter() : null;
      // Re-registering under id 0 moves the observer to the current filter LiveData, or drops it
      // when there is no selection, so a replaced view model stops driving this view.
      updateLiveDataRegistration(0, filter);
      // The month is null when there is no selection, no filter LiveData or no value yet, and that
      // null is what the text view is given.
      Calendar month = filter != null && filter.getValue() != null ? filter.getValue().getMonth() : null;
      BindingUtils.setDateTimeText(this.mboundView1, month);
    }
    // 0x16 is 0x10 plus 0x4 plus 0x2: full invalidation, a new first selection or a summary value
    // change.
    if ((dirtyFlags & 0x16L) != 0) {
      LiveData<MonthlyTaDaAndMileageSummaryDTO> summary = firstSelection != null ? firstSelection.getSummary() : null;
      updateLiveDataRegistration(1, summary);
      MonthlyTaDaAndMileageSummaryDTO value = summary != null ? summary.getValue() : null;
      // The label comes from the expense_total string and the amount is null until the summary
      // LiveData holds a value.
      BindingUtils.setLabelledCurrencyText(this.mboundView2,
          mboundView2.getResources().getString(R.string.expense_total), value != null ? value.getTotalAmount() : null);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
