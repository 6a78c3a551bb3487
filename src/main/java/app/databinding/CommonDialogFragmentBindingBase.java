/*
 * Abstract base that holds the four views of a searchable dialog list (a list, a search view and
 * two buttons) as final fields, set once by the subclass constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SearchView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Abstract binding for a searchable list with two action buttons.
 */
public abstract class CommonDialogFragmentBindingBase extends ViewDataBinding {
    @NonNull
    public final RecyclerView listView;
    @NonNull
    public final SearchView searchView;
    @NonNull
    public final Button primaryButton;
    @NonNull
    public final Button secondaryButton;
    /**
     * The accept and reject arguments become primaryButton and secondaryButton. Keep this order
     * when calling.
     */
    protected CommonDialogFragmentBindingBase(final Object _bindingComponent,
                                 final View _root,
                                 final int _localFieldCount,
                                 final Button accept,
                                 final Button reject,
                                 final RecyclerView listView,
                                 final SearchView searchView) {
        // The superclass is initialised before the view fields are assigned.
        super(_bindingComponent, _root, _localFieldCount);
        // Whichever button the subclass passes first becomes primaryButton, whatever its id in the
        // layout.
        this.primaryButton = accept;
        this.secondaryButton = reject;
        this.listView = listView;
        this.searchView = searchView;
    }
}
