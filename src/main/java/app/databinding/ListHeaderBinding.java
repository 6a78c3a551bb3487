/*
 * Abstract data-binding base for a list screen that holds an included card header binding and a
 * RecyclerView. It takes a PrescriptionListViewModel through the abstract setListModel and keeps
 * it in the protected field mListModel.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.prescription.PrescriptionListViewModel;

public abstract class ListHeaderBinding extends ViewDataBinding {
    public final CardBaseBinding header;
    public final RecyclerView recyclerView;
    protected PrescriptionListViewModel mListModel;

    protected ListHeaderBinding(Object bindingComponent, View root, int localFieldCount,
                                CardBaseBinding header,
                                RecyclerView recyclerView) {
        super(bindingComponent, root, localFieldCount);
        this.header = header;
        this.recyclerView = recyclerView;
    }

    public abstract void setListModel(PrescriptionListViewModel model);
}
