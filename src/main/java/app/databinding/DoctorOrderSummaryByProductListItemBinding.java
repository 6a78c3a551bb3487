/*
 * Abstract data-binding base for a list row that shows a product summary report in three text
 * views. The subclass constructor passes in the three inflated views, which are kept as public
 * final fields, and its setItem keeps the report in summaryReport and binds it to them.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dalveno.generic.dto.IxteBexProductSummaryReportDTO;

/**
 * Binding for three text views that show a IxteBexProductSummaryReportDTO.
 */
public abstract class DoctorOrderSummaryByProductListItemBinding extends ViewDataBinding  {

    // views
    @NonNull
    public final TextView firstText;
    @NonNull
    public final TextView secondText;
    @NonNull
    public final TextView thirdText;
    // variables
    @Nullable
    protected IxteBexProductSummaryReportDTO summaryReport;

    protected DoctorOrderSummaryByProductListItemBinding(@Nullable Object bindingComponent, @NonNull View root, int localFieldCount
        , TextView firstText
        , TextView secondText
        , TextView thirdText
        ) {
        super(bindingComponent, root, localFieldCount);
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
    }
    /**
     * A null report is allowed; subclasses store it and schedule a rebind.
     */
    public abstract void setItem(@Nullable IxteBexProductSummaryReportDTO summaryReport);
}
