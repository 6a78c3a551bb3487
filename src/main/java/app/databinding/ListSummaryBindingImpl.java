/*
 * Shows a product list screen whose included count layout displays how many items the view model's
 * products LiveData currently holds. setViewModel marks the model dirty. executeBindings
 * re-registers the LiveData, reads its value and passes the size to the count binding, then runs
 * that binding's own pass. A new emission from the LiveData comes back through onChangeProducts
 * and triggers the same recount. Setting the lifecycle owner, invalidation and the pending check
 * are forwarded to the count layout.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalveno.seliconPlus.beacon2.R;

public class ListSummaryBindingImpl extends ProductListFragmentBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Three slots: 0 is the root linear layout, which holds the include in slot 1, and 2 is
        // the recycler view found by id.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, new String[]{"list_summary_count_layout"}, new int[]{1}, new int[]{R.layout.list_summary_count_layout});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.recycler_view, 2);
    }
    // views
    private final android.widget.LinearLayout mainLayout;

    public ListSummaryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ListSummaryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields: 0 for the products LiveData and 1 for the included count binding.
        super(bindingComponent, root, 2
            , (CardBaseBinding) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            );
        setContainedBinding(this.countLayout);
        this.mainLayout = (android.widget.LinearLayout) bindings[0];
        this.mainLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.countLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (countLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Assignment discards earlier bits. The 0xd mask includes bit 0x8, so the count is
                // recomputed.
                dirtyFlags = 0x8L;
        }
        countLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public void setViewModel(@Nullable app.order.ui.ProductListViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(87);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only ids 0 and 1 are registered. Any other id returns false, so no rebind is scheduled.
        switch(localFieldId) {
            case 0 :
                return onChangeProducts((androidx.lifecycle.LiveData<java.util.List<app.model2.SyncSettings>>) object, fieldId);
            case 1 :
                return onChangeCountLayout((CardBaseBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeProducts(androidx.lifecycle.LiveData<java.util.List<app.model2.SyncSettings>> value, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    this.dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCountLayout(CardBaseBinding value, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    this.dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        app.order.ui.ProductListViewModel list = this.viewModel;
        java.util.List<app.model2.SyncSettings> productsValue = null;
        int productsCount = 0;
        androidx.lifecycle.LiveData<java.util.List<app.model2.SyncSettings>> products = null;

        // 0xd is the products, list and invalidate bits. A change in the count layout alone (0x2)
        // skips the recount and only runs the child pass.
        if ((dirtyFlags & 0xdL) != 0) {


                if (list != null) {
                    // read list.products
                    products = list.getProducts();
                }
                // The observer moves to the LiveData the current model returns, or is removed when
                // the model or the LiveData is null.
                updateLiveDataRegistration(0, products);


                if (products != null) {
                    // read list.products.getValue()
                    productsValue = products.getValue();
                }


                // The count stays 0 when the model, the LiveData or its value is null. Worked
                // case: an emitted list of three items sets 0x1, and 0x1 & 0xd is nonzero, so
                // setCount(3) runs.
                if (productsValue != null) {
                    // read list.products.getValue().size()
                    productsCount = productsValue.size();
                }
        }
        if ((dirtyFlags & 0xdL) != 0) {

            this.countLayout.setCount(productsCount);
        }
        // The child pass runs on every executeBindings call, so a pending change in the count
        // layout is applied even when this binding's own masks match nothing.
        executeBindingsOn(countLayout);
    }
    // dirty flag
    private  long dirtyFlags = -1L;
    /* flag mapping
        flag 0 (0x1L): list.products
        flag 1 (0x2L): countLayout
        flag 2 (0x4L): list
        flag 3 (0x8L): invalidateAll
    flag mapping end*/
}
