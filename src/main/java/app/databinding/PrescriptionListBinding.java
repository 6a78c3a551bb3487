/*
 * Binds a list screen whose included header layout shows how many records the view model's
 * orderList LiveData holds. The header is a contained child binding. Lifecycle owner,
 * invalidation, pending checks and execution are all passed on to it, so the two behave as one
 * binding. A list change, a new view model or invalidateAll sets a bit that makes executeBindings
 * re-read the list and push its size into the header.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import app.model2.EventRecord;
import app.order.SavedOrderListViewModel;

import com.dalveno.seliconPlus.beacon2.R;

import java.util.List;

public class PrescriptionListBinding extends PrescriptionListBindingBase {
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    private static final SparseIntArray VIEWS_WITH_IDS;
    @NonNull
    private final LinearLayout rootLayout;
    private long mDirtyFlags = -1L;

    static {
        // Root index 0 includes one layout, placed at index 1 of the mapped array; the recycler
        // view is found by id at index 2.
        INCLUDES = new ViewDataBinding.IncludedLayouts(3);
        INCLUDES.setIncludes(0, new String[]{"list_summary_count_layout"}, new int[]{1}, new int[]{R.layout.list_summary_count_layout});
        VIEWS_WITH_IDS = new SparseIntArray();
        VIEWS_WITH_IDS.put(R.id.recycler_view, 2);
    }

    public PrescriptionListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, INCLUDES, VIEWS_WITH_IDS));
    }

    private PrescriptionListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observable slots: 0 is the orderList LiveData and 1 is the header binding itself.
        super(bindingComponent, root, 2,
                (CardBaseBinding) bindings[1], (RecyclerView) bindings[2]
        );
        // Makes this binding the header's container, so the header's rebind requests go through
        // this binding.
        setContainedBinding(this.header);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeOrderList((LiveData<List<EventRecord>>) object, fieldId);
            case 1:
                return onChangeCardBase((CardBaseBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeOrderList(LiveData<List<EventRecord>> object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeCardBase(CardBaseBinding object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                // Header changes mark 0x2, which lies outside the 0xd mask, so they never reset
                // the count; the header is still flushed on every pass by executeBindingsOn.
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The header observes its own data, so it is given the same lifecycle owner.
        this.header.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void setViewModel(@Nullable SavedOrderListViewModel dto) {
        this.dto = dto;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(87);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        List<EventRecord> dtoOrderListValue = null;
        int dtoOrderListValueSize = 0;
        LiveData<List<EventRecord>> dtoOrderList = null;
        SavedOrderListViewModel dto = this.dto;

        // 0xd covers a list change (0x1), a new view model (0x4) or an invalidate (0x8). A missing
        // view model, LiveData or value leaves the count at 0; a list of 12 records sets 12.
        if ((dirtyFlags & 0xdL) != 0) {
                if (dto != null) {
                    // read dto.orderList
                    dtoOrderList = dto.getOrderList();
                }
            // With no view model this passes null and drops observation of a previous view model's
            // list.
            updateLiveDataRegistration(0, dtoOrderList);

                if (dtoOrderList != null) {
                    // read dto.orderList.getValue()
                    dtoOrderListValue = dtoOrderList.getValue();
                }

                if (dtoOrderListValue != null) {
                    // read dto.orderList.getValue().size()
                    dtoOrderListValueSize = dtoOrderListValue.size();
                }
        }
        if ((dirtyFlags & 0xdL) != 0) {
            this.header.setCount(dtoOrderListValueSize);
        }
        // Runs outside any mask so the header's own pending changes are applied on every pass.
        executeBindingsOn(header);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the header counts as pending here too.
        if (header.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x8L;
        }
        // Invalidating the header as well makes a full rebind cover the included layout.
        header.invalidateAll();
        requestRebind();
    }
}
