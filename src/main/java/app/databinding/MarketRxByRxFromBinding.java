/*
 * Binds one market row. When a MarketRxByRxFromDTO is set, or on a full invalidate,
 * executeBindings reads the DTO's market and writes its code into titleView and its name into
 * countView through BindingUtils.setPlainText. Nothing is observed, so only setDto and
 * invalidateAll drive a rebind: each sets a bit in mDirtyFlags and requests a rebind, and
 * executeBindings then takes and clears those bits under the instance lock.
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
import com.dalveno.generic.dto.MarketRxByRxFromDTO;
import com.dalveno.seliconPlus.beacon2.R;

public class MarketRxByRxFromBinding extends MarketRxByRxBinding {
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    @NonNull
    private final LinearLayout typeWiseLayout;
    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces it with 0x2 before
     * any bind runs.
     */
    private long mDirtyFlags = -1L;
    private static final SparseIntArray VIEWS_WITH_IDS;

    static {
        VIEWS_WITH_IDS = new SparseIntArray();
        // These id-located views fill indices 3 and 4 of the mapped array; the constructor hands
        // them to the superclass together with indices 1 and 2.
        VIEWS_WITH_IDS.put(R.id.ll_type_wise_count, 3);
        VIEWS_WITH_IDS.put(R.id.tv_count, 4);
    }

    public MarketRxByRxFromBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, INCLUDES, VIEWS_WITH_IDS));
    }

    private MarketRxByRxFromBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable fields are registered, which is why onFieldChange never has a change to
        // report.
        super(bindingComponent, root, 0,
                (LinearLayout) bindings[3], (TextView) bindings[2], (TextView) bindings[4], (TextView) bindings[1]
        );
        this.typeWiseLayout = (LinearLayout) bindings[0];
        this.typeWiseLayout.setTag(null);
        this.titleView.setTag(null);
        this.countView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setDto(@Nullable MarketRxByRxFromDTO dto) {
        this.dto = dto;
        synchronized (this) {
            // Bit 0x1 marks a new DTO; executeBindings acts on it through the 0x3 mask, which also
            // covers invalidateAll's 0x2.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(87);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and clearing under the lock means a setDto arriving during this pass sets a
            // fresh bit and gets its own rebind instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MarketRxByRxFromDTO dto = this.dto;
        String dtoMarketName = null;
        MarketDTO dtoMarket = null;
        String dtoMarketCode = null;

        if ((dirtyFlags & 0x3L) != 0) {
                if (dto != null) {
                    // read dto.market
                    dtoMarket = dto.getMarket();
                }

                // With no DTO or no market both strings stay null, and that null is still passed
                // to setPlainText, so the views are rewritten rather than left with old text.
                if (dtoMarket != null) {
                    // read dto.market.code
                    dtoMarketCode = dtoMarket.getCode();
                    // read dto.market.name
                    dtoMarketName = dtoMarket.getName();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            BindingUtils.setPlainText(this.titleView, dtoMarketCode);
            BindingUtils.setPlainText(this.countView, dtoMarketName);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs: 0x2 alone already falls inside the 0x3 mask, so no earlier
            // bit needs keeping.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
}
