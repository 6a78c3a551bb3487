/*
 * Binds a layout with a scroll view at the root and a linear container found by id. The
 * constructor maps both views and passes the container to the base class, then marks everything
 * dirty. The view model can be stored, but no binding expression reads it, so executeBindings only
 * clears the dirty flags. Callers add their own rows to the container.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalveno.seliconPlus.beacon2.R;

import target.TargetAchievementViewModel;

/**
 * Binding for market_sales_target_achievement_fragment: a scrolling layout the market rows are
 * added to. The view model is held; nothing in the layout reads it.
 */
public class MarketSalesTargetAchievementFragmentBinding extends MarketSalesTargetAchievementFragmentBindingBase {
  /**
   * No included layouts, and one id-mapped view: the container goes in binding slot 1 and the root
   * scroll view in slot 0.
   */
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.layout, 1);
  }

  private final ScrollView mboundView0;
  /**
   * All bits are set at construction, and the constructor's invalidateAll then narrows this to the
   * invalidate-all bit.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;

  public MarketSalesTargetAchievementFragmentBinding(DataBindingComponent bindingComponent, View root) {
    // Two slots: the root and the container.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  private MarketSalesTargetAchievementFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A local field count of 0 means nothing is observed, which is why onFieldChange always
    // returns false.
    super(bindingComponent, root, 0
      , (LinearLayout) bindings[1]
      );
    this.mboundView0 = (ScrollView) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x2 is the invalidate-all bit in the flag mapping below.
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    // There are no included bindings, so pending state depends only on this binding's own flags.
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

  @Override
  public void setDataItem(TargetAchievementViewModel dataItem) {
    // Stores the model without setting a dirty bit or requesting a rebind. Nothing in
    // executeBindings reads it, so no views change.
    this.dataItem = dataItem;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // No view is written, so a rebind only clears the flags.
      mDirtyFlags = 0;
    }
  }
  /* flag mapping
      flag 0 (0x1L): dataItem
      flag 1 (0x2L): invalidate all
    flag mapping end*/
}
