/*
 * Abstract base for one row of the per-chemist order summary. It holds the title, count and amount
 * views and the summary DTO. The concrete binding stores the summary through setSummary and
 * formats it into the three views when it binds.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.dalveno.generic.dto.OrderSummaryByChemistDTO;

/**
 * Base binding for one row of order summary by chemist. It exposes title, count and amount views.
 */
public abstract class OrderSummaryByChemistListItemBinding extends ViewDataBinding {
    public final TextView titleView;
    public final TextView countView;
    public final TextView amountView;
    /**
     * Set through setSummary. Subclasses read it when binding.
     */
    protected OrderSummaryByChemistDTO mSummary;

    protected OrderSummaryByChemistListItemBinding(Object bindingComponent, View root, int localFieldCount,
                                  TextView titleView,
                                  TextView countView,
                                  TextView amountView) {
        // The views are final and assigned once from the concrete binding's mapped slots.
        super(bindingComponent, root, localFieldCount);
        this.titleView = titleView;
        this.countView = countView;
        this.amountView = amountView;
    }

    /**
     * The implementation in this package accepts null and then clears all three views.
     */
    public abstract void setSummary(OrderSummaryByChemistDTO item);
}
