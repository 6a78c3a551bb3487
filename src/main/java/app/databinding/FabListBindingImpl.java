/*
 * Binds a list screen whose floating action button shows only when the view model allows a request
 * and the first tab is selected. setOrders stores the model and marks bit 1, and invalidateAll
 * marks bit 2; both schedule a rebind. executeBindings then reads the flags, works out the
 * visibility and applies it through BindingUtils. Nothing is observed, so only these two calls
 * cause a refresh.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.BindingUtils;
import app.weekend2.WeekendRequestListViewModel;

import com.dalveno.seliconPlus.beacon2.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Binding for a list with a floating action button. Bit 1 is the orders view model, bit 2 is the
 * full rebind, and bits 4/8 record whether a request is allowed.
 */
public class FabListBindingImpl extends FabListBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    private final ConstraintLayout mboundView0;
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only the recycler view has an id; the root (0) and the fab (1) are tagged.
        sViewsWithIds.put(R.id.recycler_view, 2);
    }

    public FabListBindingImpl(@NonNull DataBindingComponent component, @NonNull View root) {
        // mapBindings fills three slots: 0 is the root, 1 the fab and 2 the recycler view, and the
        // private constructor casts them in that order.
        this(component, root, mapBindings(component, root, 3, sIncludes, sViewsWithIds));
    }

    private FabListBindingImpl(@NonNull DataBindingComponent component, @NonNull View root, @NonNull Object[] bindings) {
        super(component, root, 0, (FloatingActionButton) bindings[1], (RecyclerView) bindings[2]);
        fab.setTag(null);
        ConstraintLayout rootLayout = (ConstraintLayout) bindings[0];
        mboundView0 = rootLayout;
        rootLayout.setTag(null);
        setRootTag(root);
        // Starts with a full rebind, so the fab's visibility is set on the first pass even if
        // setOrders is never called.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning 2 replaces any pending bit 1, but bit 2 alone still passes every mask of 3
            // in executeBindings.
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so no outside change ever marks this binding dirty.
        return false;
    }

    @Override
    public void setOrders(@Nullable WeekendRequestListViewModel orders) {
        this.mOrders = orders;
        synchronized (this) {
            mDirtyFlags |= 1;
        }
        notifyPropertyChanged(87);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        boolean canRequest;
        int selectedIndex;
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Copied and cleared under the lock; a setter that runs during this pass sets its bit
            // again and schedules another pass.
            mDirtyFlags = 0L;
        }
        // Read once into a local, so the whole pass uses one model even if setOrders runs
        // meanwhile.
        WeekendRequestListViewModel orders = this.mOrders;
        canRequest = false;
        selectedIndex = 0;
        boolean firstIndex = false;
        boolean canRequest2 = false;
        // 3 = view model or full rebind.
        if ((dirtyFlags & 3) != 0) {
            if (orders != null) {
                canRequest = orders.getCanRequest();
            }
            if ((dirtyFlags & 3) != 0) {
                if (canRequest) {
                    // Bit 8 routes to the selected-index check below, because the index is only
                    // read when requesting is allowed.
                    dirtyFlags |= 8;
                } else {
                    dirtyFlags |= 4;
                }
            }
            canRequest2 = canRequest;
        }

        if ((dirtyFlags & 8) != 0) {
            if (orders != null) {
                selectedIndex = orders.getSelectedIndex();
            }
            // The first tab is index 0. A null view model leaves the index at 0, but canRequest is
            // then false anyway.
            firstIndex = selectedIndex == 0;
        }

        if ((dirtyFlags & 3) != 0 && canRequest2) {
            // The fab shows only if requesting is allowed and the first tab is selected; e.g.
            // canRequest true with index 2 hides it.
            canRequest = firstIndex;
        }
        // When canRequest is false, the index is never read and the fab is hidden; for example, a
        // null view model gives false.
        if ((dirtyFlags & 3) != 0) {
            BindingUtils.setVisibleIf(fab, canRequest);
        }
    }
}
