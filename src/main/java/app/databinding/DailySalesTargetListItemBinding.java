/*
 * Binds one daily target row: the date, market name, target amount and achieved amount come from a
 * DailySalesTargetDTO. The market text is shown or hidden by the showRemark flag. Each setter ORs
 * its bit into mDirtyFlags and requests a rebind. executeBindings takes the flags under the lock
 * and updates only the views whose bits, or the invalidate-all bit, are set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ui.BindingUtils;

import com.dalveno.generic.dto.DailySalesTargetDTO;
import com.dalveno.generic.dto.MarketDTO;

/**
 * Binding for daily_sales_target_list_item: a day's target and achieved amounts, with the market
 * shown while more than one market is listed (showRemark).
 */
public class DailySalesTargetListItemBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds = null;

  private final LinearLayout mboundView0;
  private final TextView dateText;
  private final TextView marketText;
  private final TextView targetAmountText;
  private final TextView achievedAmountText;

  @Bindable
  protected DailySalesTargetDTO mTarget;
  @Bindable
  protected Boolean mShowRemark;

  public DailySalesTargetListItemBinding(DataBindingComponent bindingComponent, View root) {
    // Five slots, all bound by tag: 0 the root, 1 date, 2 market, 3 target amount and 4 achieved
    // amount.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private DailySalesTargetListItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.dateText = (TextView) bindings[1];
    this.dateText.setTag(null);
    this.marketText = (TextView) bindings[2];
    this.marketText.setTag(null);
    this.targetAmountText = (TextView) bindings[3];
    this.targetAmountText.setTag(null);
    this.achievedAmountText = (TextView) bindings[4];
    this.achievedAmountText.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x4 is the invalidate-all bit; the masks 0x5 and 0x6 in executeBindings both include it,
      // so every view is rewritten on the first pass.
      mDirtyFlags = 0x4L;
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
    return false;
  }

  public void setTarget(@Nullable DailySalesTargetDTO Target) {
    this.mTarget = Target;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    // Notifies property listeners using the target's generated property id; setShowRemark sends no
    // such notification.
    notifyPropertyChanged(87);
    super.requestRebind();
  }

  public void setShowRemark(@Nullable Boolean ShowRemark) {
    this.mShowRemark = ShowRemark;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // The fields are read into locals once, after the flags are taken, so setter calls made later
    // only set new bits for the next pass.
    DailySalesTargetDTO Target = mTarget;
    Boolean ShowRemark = mShowRemark;
    String targetDate = null;
    String marketName = null;
    Double targetAmount = null;
    Double achievedAmount = null;

    // Runs for a target change (0x1) or a full invalidation (0x4); a showRemark-only change (dirty
    // 0x2) skips to the visibility update.
    if ((dirtyFlags & 0x5L) != 0) {
      MarketDTO targetMarket = null;
      if (Target != null) {
        targetDate = Target.getTargetDate();
        targetMarket = Target.getMarket();
        targetAmount = Target.getTargetAmount();
        achievedAmount = Target.getAchievedAmount();
      }
      // A null target leaves targetMarket null, so the date, market and both amounts are all
      // passed to the helpers as null.
      if (targetMarket != null) {
        marketName = targetMarket.getName();
      }
      BindingUtils.setPlainText(this.dateText, targetDate);
      BindingUtils.setPlainText(this.marketText, marketName);
      BindingUtils.setCurrencyText(this.targetAmountText, targetAmount);
      BindingUtils.setCurrencyText(this.achievedAmountText, achievedAmount);
    }
    // Runs for a showRemark change (0x2) or a full invalidation; a target-only change (0x1) leaves
    // the market's visibility as it was.
    if ((dirtyFlags & 0x6L) != 0) {
      BindingUtils.setVisibleIf(this.marketText, ShowRemark);
    }
  }
  // dirty flag
  private long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): Target
      flag 1 (0x2L): ShowRemark
      flag 2 (0x4L): invalidate all
    flag mapping end*/
}
