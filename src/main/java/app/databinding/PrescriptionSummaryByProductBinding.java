package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.prescription.ReportViewModel;

/**
 * Base of the prescription summary by product page: the list container below the date range and
 * the no-data notice.
 */
public abstract class PrescriptionSummaryByProductBinding extends ViewDataBinding {

    // views
    @NonNull
    public final LinearLayout listContainer;
    // variables
    @Nullable
    protected ReportViewModel viewModel;

    /**
     * listContainer is the LinearLayout that rows are added to. The subclass supplies it from its
     * bindings array.
     */
    protected PrescriptionSummaryByProductBinding(@Nullable Object bindingComponent, @NonNull View root, int localFieldCount
        , LinearLayout listContainer
        ) {
        super(bindingComponent, root, localFieldCount);
        this.listContainer = listContainer;
    }

    /**
     * The concrete binding implements this and may store into the protected viewModel field.
     */
    public abstract void setViewModel(@Nullable ReportViewModel viewModel);
}
