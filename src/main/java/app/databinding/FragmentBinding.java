/*
 * Binds a nested scroll layout holding an included filter-top layout and a fragment container view
 * found by id. All data flows through the child binding: its change sets bit 1, executeBindings
 * clears the flags and runs the child's pending bindings, and invalidateAll sets bit 4 and
 * invalidates the child before requesting a rebind.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;
import androidx.lifecycle.LifecycleOwner;

import com.dalveno.seliconPlus.beacon2.R;

import app.market2.EventViewModel;

public class FragmentBinding extends FragmentBindingBase {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final NestedScrollView scrollView;
    private final LinearLayout container;
    private long dirtyFlags;

    static {
        // Slot 1 includes the filter-top layout into slot 2; the fragment container is found by id
        // into slot 3, and both go to the super constructor.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(1, new String[]{"filter_top_layout"}, new int[]{2}, new int[]{R.layout.filter_top_layout});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.market_fragment_container, 3);
    }

    public FragmentBinding(DataBindingComponent component, View root) {
        this(component, root, ViewDataBinding.mapBindings(component, root, 4, sIncludes, sViewsWithIds));
    }

    private FragmentBinding(DataBindingComponent component, View root, Object[] bindings) {
        super(component, root, 1, (FilterTopLayoutBinding) bindings[2], (FragmentContainerView) bindings[3]);
        this.dirtyFlags = -1L;
        setContainedBinding(this.filterTop);
        this.scrollView = (NestedScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.container = (LinearLayout) bindings[1];
        this.container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner owner) {
        super.setLifecycleOwner(owner);
        this.filterTop.setLifecycleOwner(owner);
    }

    @Override
    protected boolean onFieldChange(int fieldId, Object object, int localFieldId) {
        // Only field 0, the filter-top child, is watched, and only its local field 0 marks this
        // binding dirty.
        if (fieldId != 0) {
            return false;
        }
        return onFilterTopChanged((FilterTopLayoutBinding) object, localFieldId);
    }

    private boolean onFilterTopChanged(FilterTopLayoutBinding obj, int localFieldId) {
        if (localFieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 1L;
        }
        return true;
    }

    /**
     * The view model is neither stored nor flagged, so setting it requests no rebind and
     * executeBindings reads nothing from it.
     */
    @Override
    public void setViewModel(EventViewModel viewModel) {
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
        ViewDataBinding.executeBindingsOn(this.filterTop);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        // With none of this binding's bits set, the answer comes from the child alone.
        return this.filterTop.hasPendingBindings();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The constructor's -1 is replaced here by bit 4, the only bit that does not stand for
            // a child change.
            this.dirtyFlags = 4L;
        }
        this.filterTop.invalidateAll();
        super.requestRebind();
    }
}
