/*
 * Abstract binding over a single LinearLayout that carries two separate nullable models, a
 * MonthlySummaryViewModel and a LanteRixSummaryStateViewModel. Subclasses receive each model
 * through its own abstract setter.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import expense.claim.ui.LanteRixSummaryStateViewModel;
import expense.claim.ui.MonthlySummaryViewModel;

public abstract class DualSelectionBinding extends ViewDataBinding  {

    // views
    @NonNull
    public final LinearLayout layout;
    // variables
    @Nullable
    protected MonthlySummaryViewModel firstSelection;
    @Nullable
    protected LanteRixSummaryStateViewModel secondSelection;

    protected DualSelectionBinding(@Nullable Object bindingComponent, @NonNull View root, int localFieldCount
        , LinearLayout layout
        ) {
        super(bindingComponent, root, localFieldCount);
        this.layout = layout;
    }
    /**
     * The two setters are separate, so each model can be replaced without passing the other again.
     */
    public abstract void setSecondSelection(@Nullable LanteRixSummaryStateViewModel secondSelection);
    public abstract void setFirstSelection(@Nullable MonthlySummaryViewModel firstSelection);
}
