/*
 * Fills eight views of a sales-target row from three independent inputs: an Enabled flag, an
 * Amount and a MarketProductSalesTargetDTO. Each setter stores its value in an inherited field,
 * sets its own dirty bit (0x1, 0x2 or 0x4) and requests a rebind, while invalidateAll sets 0x8.
 * executeBindings snapshots the bits and recomputes only the groups whose inputs changed, so
 * setting the amount alone touches just percentText. A null target leaves every derived text null,
 * and a null Enabled unboxes to false.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ui.BindingUtils;

import com.dalveno.generic.dto.MarketDTO;
import com.dalveno.generic.dto.MarketProductSalesTargetDTO;
import com.dalveno.generic.dto.ProductDTO;

public class MarketTargetBinding extends MarketTargetBaseBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds = null;

  @NonNull
  private final LinearLayout container;

  @NonNull
  private final TextView marketText;

  @NonNull
  private final TextView productText;

  @NonNull
  private final TextView targetAmountText;

  @NonNull
  private final TextView targetQuantityText;

  @NonNull
  private final TextView achievedAmountText;

  @NonNull
  private final TextView achievedQuantityText;

  @NonNull
  private final TextView percentText;

  // 0x1: enabled, 0x2: amount, 0x4: target changed, 0x8: invalidate all
  private long dirtyFlags = -1;

  public MarketTargetBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // Eight slots: the container at 0 and the seven text views at 1 through 7, in the order they
    // are cast below.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }

  private MarketTargetBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        );
    this.container = (LinearLayout) bindings[0];
    this.container.setTag(null);
    this.marketText = (TextView) bindings[1];
    this.marketText.setTag(null);
    this.productText = (TextView) bindings[2];
    this.productText.setTag(null);
    this.targetAmountText = (TextView) bindings[3];
    this.targetAmountText.setTag(null);
    this.targetQuantityText = (TextView) bindings[4];
    this.targetQuantityText.setTag(null);
    this.achievedAmountText = (TextView) bindings[5];
    this.achievedAmountText.setTag(null);
    this.achievedQuantityText = (TextView) bindings[6];
    this.achievedQuantityText.setTag(null);
    this.percentText = (TextView) bindings[7];
    this.percentText.setTag(null);
    setRootTag(root);
    // Sets the flags to 0x8, which is part of all three masks, so the first pass fills every view.
    invalidateAll();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
  @Override
  public void setEnabled(@Nullable Boolean Enabled) {
    // Only bit 0x1 is set, so this change refreshes the four visibility calls and nothing else.
    this.mEnabled = Enabled;
    synchronized(this) {
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(40);
    super.requestRebind();
  }
  @Override
  public void setAmount(@Nullable Double Amount) {
    this.mAmount = Amount;
    synchronized(this) {
      dirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(42);
    super.requestRebind();
  }
  @Override
  public void setTarget(@Nullable MarketProductSalesTargetDTO Target) {
    // Bit 0x4 refreshes the six text values but not their visibility.
    this.mTarget = Target;
    synchronized(this) {
      dirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(87);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Taking and clearing the flags under one lock ensures that bits set by a setter during this
    // pass survive for the next one.
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    Boolean Enabled = mEnabled;
    Double Amount = mAmount;
    MarketProductSalesTargetDTO Target = mTarget;
    // These defaults never reach a view. Each is written only inside a branch guarded by the same
    // mask that computed it.
    boolean isNotEnabled = false;
    Double targetAmount = null;
    String marketName = null;
    Double targetQuantity = null;
    Double achievedAmount = null;
    Double achievedQuantity = null;
    String productName = null;

    // 0x9 is the enabled bit 0x1 plus the invalidate bit 0x8.
    if ((dirtyFlags & 0x9L) != 0) {
      // safeUnbox turns a null Boolean into false, so a null Enabled gives isNotEnabled = true.
      isNotEnabled = !safeUnbox(Enabled);
    }
    // 0xc is the target bit 0x4 plus the invalidate bit 0x8.
    if ((dirtyFlags & 0xcL) != 0) {
      MarketDTO targetMarket = null;
      ProductDTO targetProduct = null;
      // With a null target, market and product also stay null, so both names below stay null as
      // well.
      if (Target != null) {
        achievedQuantity = Target.getAchievedQuantity();
        targetAmount = Target.getTargetAmount();
        targetMarket = Target.getMarket();
        targetQuantity = Target.getTargetQuantity();
        achievedAmount = Target.getAchievedAmount();
        targetProduct = Target.getProduct();
      }
      // A target can carry a null market or product, so each name is guarded separately.
      if (targetMarket != null) {
        marketName = targetMarket.getName();
      }
      if (targetProduct != null) {
        productName = targetProduct.getName();
      }
    }

    // Uses the same 0xc mask as the block above, so these texts are written only when their values
    // were just recomputed.
    if ((dirtyFlags & 0xcL) != 0) {
      BindingUtils.setPlainText(this.marketText,
          marketName);
      BindingUtils.setPlainText(this.productText,
          productName);
      BindingUtils.setPercentText(this.targetAmountText,
          targetAmount);
      BindingUtils.setCurrencyText(this.targetQuantityText,
          targetQuantity);
      BindingUtils.setPercentText(this.achievedAmountText,
          achievedAmount);
      BindingUtils.setCurrencyText(this.achievedQuantityText,
          achievedQuantity);
    }
    // The two pairs receive opposite inputs: with Enabled = true, targetAmountText and
    // achievedAmountText get false while the two quantity views get true. The quantity views
    // receive the boxed Enabled, so a null reaches them as null rather than false.
    if ((dirtyFlags & 0x9L) != 0) {
      BindingUtils.setVisibleIf(this.targetAmountText, isNotEnabled);
      BindingUtils.setVisibleIf(this.targetQuantityText, Enabled);
      BindingUtils.setVisibleIf(this.achievedAmountText, isNotEnabled);
      BindingUtils.setVisibleIf(this.achievedQuantityText, Enabled);
    }
    // 0xa is the amount bit 0x2 plus the invalidate bit 0x8. For example, setAmount alone leaves
    // the flags at 0x2, which fails 0x9 and 0xc and passes only here.
    if ((dirtyFlags & 0xaL) != 0) {
      BindingUtils.setCurrencyText(this.percentText,
          Amount);
    }
  }
  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (dirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }
  @Override
  public void invalidateAll() {
    synchronized(this) {
        dirtyFlags = 0x8L;
    }
    requestRebind();
  }
}
