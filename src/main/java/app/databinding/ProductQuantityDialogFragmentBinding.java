/*
 * The constructor stores the four views that the generated subclass finds by id. The fields are
 * final, so the same view objects serve for the binding's whole lifetime.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.SearchView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Search list layout with a SearchView, a RecyclerView and cancel and submit buttons. It binds no
 * variables, so it only holds view references.
 */
public abstract class ProductQuantityDialogFragmentBinding extends ViewDataBinding {

    public final Button cancelButton;
    public final Button submitButton;
    public final RecyclerView recyclerView;
    public final SearchView searchView;

    protected ProductQuantityDialogFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button cancelButton, Button submitButton, RecyclerView recyclerView, SearchView searchView
    ) {
        // _localFieldCount is passed on unchanged; the subclass passes 0 because it observes
        // nothing.
        super(_bindingComponent, _root, _localFieldCount);
        this.cancelButton = cancelButton;
        this.submitButton = submitButton;
        this.recyclerView = recyclerView;
        this.searchView = searchView;
    }

}
