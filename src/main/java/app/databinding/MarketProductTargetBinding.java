/*
 * Shows one market and product target row. A MarketProductTargetInQuarterDTO supplies the market
 * and product names plus target and achieved figures. A Boolean decides whether the amount or the
 * quantity views are shown, and a Double fills the percent view. Each setter stores its value,
 * raises one bit and requests a rebind. executeBindings takes the bits under a lock and rewrites
 * only the views tied to them. Nothing is observed, so new values arrive only through the setters.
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
import com.dalveno.generic.dto.MarketProductTargetInQuarterDTO;
import com.dalveno.generic.dto.ProductDTO;

public class MarketProductTargetBinding extends MarketProductTargetLayoutBinding {

    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

    /**
     * Neither includes nor id lookups are used; all eight views are found by tag.
     */
    private static final SparseIntArray VIEW_IDS = null;

    // views
    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    private final TextView marketView;

    @NonNull
    private final TextView productView;

    @NonNull
    private final TextView targetAmountView;

    @NonNull
    private final TextView targetQuantityView;

    @NonNull
    private final TextView achievedAmountView;

    @NonNull
    private final TextView achievedQuantityView;

    @NonNull
    private final TextView percentView;

    /**
     * Bit 0x1 is the quantity flag, 0x2 the percent, 0x4 the target and 0x8 full invalidation. The
     * constructor's invalidateAll call replaces the starting value -1 with 0x8.
     */
    private long mDirtyFlags = -1;

    public MarketProductTargetBinding(DataBindingComponent bindingComponent, View root) {
        this(
            bindingComponent, root,
            ViewDataBinding.mapBindings(bindingComponent, root, 8, INCLUDES, VIEW_IDS)
        );
    }

    private MarketProductTargetBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0 means nothing is registered, which is why onFieldChange always
        // returns false.
        super(bindingComponent, root, 0);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.marketView = (TextView) bindings[1];
        this.marketView.setTag(null);
        this.productView = (TextView) bindings[2];
        this.productView.setTag(null);
        this.targetAmountView = (TextView) bindings[3];
        this.targetAmountView.setTag(null);
        this.targetQuantityView = (TextView) bindings[4];
        this.targetQuantityView.setTag(null);
        this.achievedAmountView = (TextView) bindings[5];
        this.achievedAmountView.setTag(null);
        this.achievedQuantityView = (TextView) bindings[6];
        this.achievedQuantityView.setTag(null);
        this.percentView = (TextView) bindings[7];
        this.percentView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int variableId) {
        return false;
    }

    @Override
    public void setQuantityVisible(@Nullable Boolean QuantityVisible) {
            this.mQuantityVisible = QuantityVisible;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners are told the changed variable by its bindable id before the rebind is
        // requested.
        notifyPropertyChanged(40);
        super.requestRebind();
    }

    @Override
    public void setPercent(@Nullable Double Percent) {
            this.mPercent = Percent;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(42);
        super.requestRebind();
    }

    @Override
    public void setTarget(@Nullable MarketProductTargetInQuarterDTO Target) {
            this.mTarget = Target;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(87);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing the mask inside the lock keeps bits raised by a setter during this pass for
            // the next one.
            mDirtyFlags = 0;
        }
        Boolean QuantityVisible = mQuantityVisible;
        Double Percent = mPercent;
        MarketProductTargetInQuarterDTO Target = mTarget;
        boolean quantityHidden = false;
        // Each mask adds 0x8 to the value's own bit. For example, setPercent alone leaves 0x2, so
        // only percentView is written.
        long dirtyQuantityVisible = dirtyFlags & 0x9L;
        if (dirtyQuantityVisible != 0) {
            // safeUnbox maps null to false, so a null QuantityVisible makes quantityHidden true.
            quantityHidden = !ViewDataBinding.safeUnbox(QuantityVisible);
        }
        long dirtyPercent = dirtyFlags & 0xaL;
        long dirtyTarget = dirtyFlags & 0xcL;
        String MarketName = null;
        String ProductName = null;
        Double TargetAmount = null;
        Double TargetQuantity = null;
        Double AchievedAmount = null;
        Double AchievedQuantity = null;
        // A null target, market or product leaves the matching values null, and those nulls are
        // still written below.
        if (dirtyTarget != 0) {
            MarketDTO Market = null;
            ProductDTO Product = null;
            if (Target != null) {
                AchievedQuantity = Target.getAchievedQuantity();
                TargetAmount = Target.getTargetAmount();
                Market = Target.getMarket();
                TargetQuantity = Target.getTargetQuantity();
                AchievedAmount = Target.getAchievedAmount();
                Product = Target.getProduct();
            }
            if (Market != null) {
                MarketName = Market.getName();
            }
            if (Product != null) {
                ProductName = Product.getName();
            }
        }
        if (dirtyTarget != 0) {
            BindingUtils.setPlainText(this.marketView, MarketName);
            BindingUtils.setPlainText(this.productView, ProductName);
            BindingUtils.setPercentText(this.targetAmountView, TargetAmount);
            BindingUtils.setCurrencyText(this.targetQuantityView, TargetQuantity);
            BindingUtils.setPercentText(this.achievedAmountView, AchievedAmount);
            BindingUtils.setCurrencyText(this.achievedQuantityView, AchievedQuantity);
        }
        if (dirtyQuantityVisible != 0) {
            // amounts are shown when quantities are hidden, and the other way round
            BindingUtils.setVisibleIf(this.targetAmountView, quantityHidden);
            // The quantity views get the Boolean itself rather than its unboxed form, so a null
            // flag reaches BindingUtils as null.
            BindingUtils.setVisibleIf(this.targetQuantityView, QuantityVisible);
            BindingUtils.setVisibleIf(this.achievedAmountView, quantityHidden);
            BindingUtils.setVisibleIf(this.achievedQuantityView, QuantityVisible);
        }
        if (dirtyPercent != 0) {
            BindingUtils.setCurrencyText(this.percentView, Percent);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns 0x8, which every mask contains, so the next pass rewrites all views.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }
}
