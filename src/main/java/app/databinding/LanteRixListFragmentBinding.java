/*
 * Shows the expense list's labelled currency total in one text view, taken from the secondary
 * model's stat LiveData. Setting the secondary model, invalidating, or a change of the stat value
 * each selects the total update. Setting only the primary model requests a rebind whose pass
 * writes nothing, because its bit is outside the 0xb mask. Local field 0 tracks the stat LiveData,
 * and executeBindings registers it again on every pass that updates the total, so replacing the
 * model moves the observation to the new LiveData.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.ui.BindingUtils;

import com.dalveno.generic.dto.LanteRixListStat;
import com.dalveno.seliconPlus.beacon2.R;

import expense.claim.ui.LanteRixListStateViewModel;
import expense.claim.ui.LanteRixListViewModel;

/**
 * Binding for expense_claim_list_fragment: the list's total above the claim rows. Dirty bits: 0x1
 * secondaryModel.stat, 0x2 secondaryModel, 0x4 primaryModel, 0x8 invalidate all.
 */
public class LanteRixListFragmentBinding extends DualModelBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    // root_layout goes to index 2 and is passed to the superclass. The total text view at index 1
    // has no id entry and is found by mapBindings from the layout.
    sViewsWithIds.put(R.id.root_layout, 2);
  }
  private final LinearLayout mboundView0;
  private final TextView mboundView1;

  public LanteRixListFragmentBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private LanteRixListFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // One local field, index 0, is reserved for the stat LiveData that executeBindings registers.
    super(bindingComponent, root, 1
      , (LinearLayout) bindings[2]
      );
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (TextView) bindings[1];
    this.mboundView1.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void setPrimaryModel(@Nullable LanteRixListStateViewModel primaryModel) {
    this.mPrimaryModel = primaryModel;
    synchronized(this) {
      mDirtyFlags |= 0x4L;
    }
    super.requestRebind();
  }

  @Override
  public void setSecondaryModel(@Nullable LanteRixListViewModel secondaryModel) {
    this.mSecondaryModel = secondaryModel;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    super.requestRebind();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x8L;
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
    // A LiveData registration reports every change with field id 0. Any other id or field is
    // ignored, so no rebind is requested for it.
    if (localFieldId == 0 && fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Copies and resets the bits under the lock. A change that arrives during the pass then sets
      // fresh bits for the next pass instead of being wiped out.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    LanteRixListViewModel secondaryModel = mSecondaryModel;
    Double secondaryModelStatTotalExpense = null;
    // 0xb is 0x8 | 0x2 | 0x1, so a full rebind, a new secondary model or a stat change updates the
    // total, and the primary model bit 0x4 alone does not.
    if ((dirtyFlags & 0xbL) != 0) {
      LiveData<LanteRixListStat> secondaryModelStat = null;
      if (secondaryModel != null) {
        // read secondaryModel.stat
        secondaryModelStat = secondaryModel.getStat();
      }
      // Passing null, when there is no secondary model, drops any earlier registration. A new
      // LiveData replaces the old one in local field 0.
      updateLiveDataRegistration(0, secondaryModelStat);
      LanteRixListStat secondaryModelStatValue = secondaryModelStat != null ? secondaryModelStat.getValue() : null;
      // The total stays null if there is no model, no LiveData or no value posted yet, and that
      // null is what the text view is given.
      if (secondaryModelStatValue != null) {
        // read secondaryModel.stat.getValue().totalExpense
        secondaryModelStatTotalExpense = secondaryModelStatValue.getTotalExpense();
      }
      // The label text comes from the expense_total string resource on every pass through this
      // branch.
      BindingUtils.setLabelledCurrencyText(this.mboundView1,
          mboundView1.getResources().getString(R.string.expense_total), secondaryModelStatTotalExpense);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
