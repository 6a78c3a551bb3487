/*
 * An abstract base that exposes the saved list's RecyclerView and requires subclasses to accept a
 * MarketSummaryViewModel. The base itself keeps no variable field.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.prescription.MarketSummaryViewModel;

/**
 * Base of the saved prescriptions page (prescription_saved_list_fragment): the list alone.
 */
public abstract class PrescriptionSavedListBinding extends ViewDataBinding {

    // views
    @NonNull
    public final RecyclerView recyclerView;

    protected PrescriptionSavedListBinding(@Nullable Object bindingComponent, @NonNull View root, int localFieldCount
        , RecyclerView recyclerView
        ) {
        super(bindingComponent, root, localFieldCount);
        this.recyclerView = recyclerView;
    }

    /**
     * Each subclass decides how the view model is held and whether setting it schedules a rebind.
     */
    public abstract void setViewModel(@Nullable MarketSummaryViewModel viewModel);
}
