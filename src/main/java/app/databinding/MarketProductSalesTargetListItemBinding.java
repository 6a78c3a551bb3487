/*
 * Fills one product target row from a MarketProductSalesTargetDTO: the product name, the market
 * name, and a target and achieved figure, taken as quantities when ShowRemaining is true and as
 * amounts otherwise. Each setter stores its value, sets its own dirty bit and requests a rebind.
 * executeBindings copies and clears the bits under the lock, then updates only the views whose
 * inputs changed. MultipleMarkets decides whether the market text is visible.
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

import com.dalveno.generic.dto.MarketProductSalesTargetDTO;
import com.dalveno.generic.dto.MarketDTO;
import com.dalveno.generic.dto.ProductDTO;

/**
 * Binding for market_product_sales_target_list_item: a product's target and achieved quantities
 * (showRemaining) or amounts, with the market shown while more than one market is listed.
 */
public class MarketProductSalesTargetListItemBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds = null;

  private final LinearLayout mboundView0;
  private final TextView productText;
  private final TextView marketText;
  private final TextView targetAmountText;
  private final TextView achievedAmountText;

  @Bindable
  protected MarketProductSalesTargetDTO mTarget;
  @Bindable
  protected Boolean mMultipleMarkets;
  @Bindable
  protected Boolean mShowRemaining;

  public MarketProductSalesTargetListItemBinding(DataBindingComponent bindingComponent, View root) {
    // Five slots: the root layout at 0 and the four text views at 1 to 4. sViewsWithIds is null,
    // so none of them is looked up by id.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private MarketProductSalesTargetListItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.productText = (TextView) bindings[1];
    this.productText.setTag(null);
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
      // Sets only bit 3 (0x8). Both masks in executeBindings include it, so every view is
      // refreshed on the next pass.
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
    return false;
  }

  public void setTarget(@Nullable MarketProductSalesTargetDTO Target) {
    this.mTarget = Target;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(87);
    super.requestRebind();
  }

  public void setMultipleMarkets(@Nullable Boolean MultipleMarkets) {
    this.mMultipleMarkets = MultipleMarkets;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    super.requestRebind();
  }

  public void setShowRemaining(@Nullable Boolean ShowRemaining) {
    this.mShowRemaining = ShowRemaining;
    synchronized(this) {
      mDirtyFlags |= 0x4L;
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
    // The fields are read after the flags are cleared. A setter call after the clear sets its bit
    // again and leads to another pass, so its value is not dropped.
    MarketProductSalesTargetDTO Target = mTarget;
    Boolean MultipleMarkets = mMultipleMarkets;
    Boolean ShowRemaining = mShowRemaining;
    String productName = null;
    String marketName = null;
    Double targetAmount = null;
    Double achievedAmount = null;

    // 0xd is Target (0x1), ShowRemaining (0x4) and full invalidation (0x8). A change to either
    // input can switch which pair of figures is shown, so all four texts are rewritten together. A
    // MultipleMarkets change alone (0x2) skips this block.
    if ((dirtyFlags & 0xdL) != 0) {
      MarketDTO targetMarket = null;
      ProductDTO targetProduct = null;
      // A null ShowRemaining unboxes to false, so the row falls back to amounts. For example, with
      // ShowRemaining true the row shows getTargetQuantity and getAchievedQuantity.
      boolean byQuantity = ViewDataBinding.safeUnbox(ShowRemaining);
      // With no target, all four values stay null and are still passed on to BindingUtils as null.
      if (Target != null) {
        targetProduct = Target.getProduct();
        targetMarket = Target.getMarket();
        targetAmount = byQuantity ? Target.getTargetQuantity() : Target.getTargetAmount();
        achievedAmount = byQuantity ? Target.getAchievedQuantity() : Target.getAchievedAmount();
      }
      if (targetMarket != null) {
        marketName = targetMarket.getName();
      }
      if (targetProduct != null) {
        productName = targetProduct.getName();
      }
      BindingUtils.setPlainText(this.productText, productName);
      BindingUtils.setPlainText(this.marketText, marketName);
      BindingUtils.setCurrencyText(this.targetAmountText, targetAmount);
      BindingUtils.setCurrencyText(this.achievedAmountText, achievedAmount);
    }
    // 0xa is MultipleMarkets (0x2) plus full invalidation (0x8). For example, after only
    // setMultipleMarkets the dirty value is 0x2: it passes this test but not the 0xd test above.
    if ((dirtyFlags & 0xaL) != 0) {
      BindingUtils.setVisibleIf(this.marketText, MultipleMarkets);
    }
  }
  // dirty flag
  private long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): Target
      flag 1 (0x2L): MultipleMarkets
      flag 2 (0x4L): ShowRemaining
      flag 3 (0x8L): invalidate all
    flag mapping end*/
}
