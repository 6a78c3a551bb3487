/*
 * Abstract data-binding base holding a single RecyclerView, with a SurveyListViewModel variable in
 * mItem that is set through the abstract setItem.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.survey4.SurveyListViewModel;

public abstract class RecyclerItemBinding extends ViewDataBinding {
    public final RecyclerView recyclerView;
    protected SurveyListViewModel mItem;

    protected RecyclerItemBinding(Object bindingComponent, View root, int localFieldCount,
                                  RecyclerView recyclerView) {
        super(bindingComponent, root, localFieldCount);
        this.recyclerView = recyclerView;
    }

    public abstract void setItem(SurveyListViewModel model);
}
