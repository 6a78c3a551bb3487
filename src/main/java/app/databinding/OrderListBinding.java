/*
 * Binds an order list screen's view model to a layout that has an included summary card and a
 * recycler view, and keeps the summary's count equal to the size of the view model's current order
 * list. Setters and change callbacks only set bits in dirtyFlags and request a rebind.
 * executeBindings later copies and clears those bits under the lock, and recomputes the count when
 * the orders bit, the view model bit or the full-rebind bit is set. The orders LiveData is
 * re-registered as observed field 0 on each such pass, so replacing the view model moves
 * observation to the new model's LiveData.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveno.generic.dto.OrderDTO;
import com.dalveno.seliconPlus.beacon2.R;

import java.util.List;

import app.order.OrderListViewModel;

public class OrderListBinding extends OrderListBindingBase {

    /**
     * Sized to the three binding slots; the static block registers the summary card layout,
     * included under slot 0, at binding index 1.
     */
    private static final ViewDataBinding.IncludedLayouts includedLayouts = new ViewDataBinding.IncludedLayouts(3);
    private static final SparseIntArray viewsWithIds;

    // bits: 0x1 orders, 0x2 summary layout, 0x4 view model, 0x8 full rebind
    private long dirtyFlags = -1;

    private final LinearLayout rootLayout;

    static {
        includedLayouts.setIncludes(0, new String[]{"list_summary_count_layout"}, new int[]{1}, new int[]{R.layout.list_summary_count_layout});
        viewsWithIds = new SparseIntArray();
        // The recycler view is found by id and stored at binding index 2, the last of the three
        // slots passed to mapBindings.
        viewsWithIds.put(R.id.recycler_view, 2);
    }

    public OrderListBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 3, includedLayouts, viewsWithIds));
    }

    private OrderListBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Passes 2 as the count of observed fields, matching the two ids that onFieldChange
        // handles: 0 for the orders LiveData and 1 for the summary binding.
        super(bindingComponent, view, 2, (CardBaseBinding) bindings[1], (RecyclerView) bindings[2]);
        setContainedBinding(this.summaryLayout);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(view);
        // Starts in the full-rebind state, so the first executeBindings reads the view model even
        // if setViewModel is never called.
        invalidateAll();
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeOrders((LiveData<List<OrderDTO>>) object, fieldId);
            case 1:
                return onChangeSummary((CardBaseBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeSummary(CardBaseBinding Summary_, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                // Bit 0x2 is not in the 0xd mask used by executeBindings, so a summary change
                // alone does not recompute the count; the summary is still refreshed by
                // executeBindingsOn at the end of each pass.
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeOrders(LiveData<List<OrderDTO>> ViewModelOrders, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the included summary observes its own LiveData with the same owner.
        summaryLayout.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Sets the view model variable of this binding.
     *
     * @param ViewModel The variable value to be set.
     */
    @Override
    public void setViewModel(OrderListViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            // Marks only the view model bit, which the 0xd mask covers, so the next pass re-reads
            // the orders from the new model.
            dirtyFlags |= 0x4;
        }
        notifyPropertyChanged(87);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        List<OrderDTO> orders = null;
        LiveData<List<OrderDTO>> viewModelOrders = null;
        OrderListViewModel viewModel = this.viewModel;
        int orderCount = 0;

        // 0xd is 0x1 | 0x4 | 0x8, meaning the orders changed, the view model was replaced, or a
        // full rebind is due. For example, after setViewModel alone the flags are 0x4, and 0x4 &
        // 0xd = 0x4, so the count is recomputed.
        if ((dirtyFlags & 0xdL) != 0) {
                if (viewModel != null) {
                    // read ViewModel.orders
                    viewModelOrders = viewModel.getOrders();
                }
                // Called even when viewModelOrders is null, so observation of a previous model's
                // LiveData is dropped.
                updateLiveDataRegistration(0, viewModelOrders);

                if (viewModelOrders != null) {
                    // read ViewModel.orders.getValue()
                    orders = viewModelOrders.getValue();
                }

                // A null view model, a null LiveData or a value not yet set all leave orderCount
                // at 0, so the summary shows zero rather than an earlier count.
                if (orders != null) {
                    // read ViewModel.orders.getValue().size()
                    orderCount = orders.size();
                }
        }
        if ((dirtyFlags & 0xdL) != 0) {
            this.summaryLayout.setCount(orderCount);
        }

        // Runs the included summary's pending bindings in the same pass, after its count has been
        // set.
        executeBindingsOn(summaryLayout);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // This binding's own bits are checked first; if none are set, the included summary's
            // pending state decides.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (summaryLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigned rather than OR-ed: any pending bits are replaced by 0x8, which the 0xd mask
            // still covers, so every value is recomputed.
            dirtyFlags = 8;
        }
        summaryLayout.invalidateAll();
        super.requestRebind();
    }
}
