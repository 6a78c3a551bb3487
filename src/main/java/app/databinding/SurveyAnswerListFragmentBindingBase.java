/*
 * Holds the recycler view that a subclass has already found in the inflated layout and exposes it
 * as a public final, non-null field; no variables are declared.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A binding that exposes a single list view and no bound data.
 */
public abstract class SurveyAnswerListFragmentBindingBase extends ViewDataBinding {
    @NonNull
    public final RecyclerView recyclerView;

    /**
     * The recycler view is passed in by the subclass after it has mapped the layout.
     */
    protected SurveyAnswerListFragmentBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
            RecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        // Set once here and never reassigned, so the reference stays valid for the binding's whole
        // life.
        this.recyclerView = recyclerView;
    }
}
