/*
 * Base binding for a list screen. It stores the RecyclerView and its empty-state text view, and
 * keeps the list view model in recyclerItem. A generated subclass passes both views into the
 * constructor and implements setViewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import chemist.ListViewModel;

/**
 * Binding for a list with a text view shown when the list is empty, bound to a ListViewModel.
 */
public abstract class RefreshListBindingBase extends ViewDataBinding  {

    // views
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TextView emptyText;
    // variables
    @Nullable
    protected ListViewModel recyclerItem;

    protected RefreshListBindingBase(@Nullable Object bindingComponent, @NonNull View root, int localFieldCount
        , RecyclerView recyclerView
        , TextView emptyText
        ) {
        // The views are stored only after ViewDataBinding's constructor has run with the given
        // field count.
        super(bindingComponent, root, localFieldCount);
        this.recyclerView = recyclerView;
        this.emptyText = emptyText;
    }
    /**
     * A null item is allowed; subclasses store it and schedule a rebind.
     */
    public abstract void setViewModel(@Nullable ListViewModel recyclerItem);
}
