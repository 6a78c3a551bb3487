/*
 * Binds the vendor list screen so that the included card shows how many vendors the view model's
 * list LiveData holds. setViewModel and invalidateAll set dirty bits and schedule a rebind.
 * executeBindings then re-registers the LiveData in slot 0, reads its current value and pushes the
 * size into the child binding. Emissions of that LiveData come back through onFieldChange and
 * onDataChanged, which mark bit 0x01 so that the next pass recounts. The included card is also
 * invalidated with this binding, given its lifecycle owner and run along with it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveno.seliconPlus.beacon2.R;

import java.util.List;

import app.model2.VendorRecord;
import vendor.VendorListViewModel;

/**
 * Concrete binding for the vendor list with a summary count card. Dirty bits: 0x01 is the list
 * LiveData, 0x02 is the included count layout, 0x04 is the view model, and 0x08 is a full
 * invalidation.
 */
public class FieldForceListFragmentBindingImpl extends FieldForceListFragmentBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;

    private static final SparseIntArray sViewsWithIds;

    /**
     * Starts with all bits set so that nothing is treated as clean before the first bind. The
     * constructor then replaces it through invalidateAll.
     */
    private long pendingFlags = -1L;

    // view below
    private final LinearLayout summaryContainer;

    static {
        // The included layouts table has 3 slots, matching the 3 bindings that mapBindings
        // collects below.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);

        // Inside root view 0, the count layout is bound into slot 1 of the bindings array.
        sIncludes.setIncludes(
                0,
                new String[]{ "list_summary_count_layout" },
                new int[]{ 1 },
                new int[]{ R.layout.list_summary_count_layout }
        );

        sViewsWithIds = new SparseIntArray();
        // The RecyclerView has an id but no binding expression, so it is mapped to slot 2.
        sViewsWithIds.put(R.id.recycler_view, 2);
    }

    public FieldForceListFragmentBindingImpl(final DataBindingComponent _bindingComponent, final View _root) {
        // mapBindings fills a three-slot array: 0 is the root container, 1 the included count
        // binding and 2 the recycler view.
        this(_bindingComponent, _root, ViewDataBinding.mapBindings(
                _bindingComponent,
                _root,
                3,
                sIncludes,
                sViewsWithIds
        ));
    }

    private FieldForceListFragmentBindingImpl(final DataBindingComponent _bindingComponent, final View _root,
                                final Object[] bindings) {
        // The local field count of 2 covers the observed LiveData (slot 0) and the included count
        // layout (slot 1), which match the onFieldChange cases.
        super(
                _bindingComponent,
                _root,
                2,
                (CardBaseBinding) bindings[1],
                (RecyclerView) bindings[2]
        );
        // Registers the included layout as a child so that its changes and lifecycle follow this
        // binding.
        setContainedBinding(listLayout);
        summaryContainer = (LinearLayout) bindings[0];
        // Clears the tag used for binding so the view is not mapped again.
        summaryContainer.setTag(null);
        setRootTag(_root);
        // Runs after super has assigned listLayout, because invalidateAll also invalidates that
        // child.
        invalidateAll();
    }

    /**
     * Only fieldId 0, meaning the whole included binding changed, marks it dirty. Other property
     * ids are ignored.
     */
    private boolean onCountChanged(final CardBaseBinding listLayout, final int fieldId) {
        if (fieldId != 0) {
            return false;
        }

        synchronized (this) {
            // Bit 0x02 is in no mask of executeBindings, so it only schedules a pass whose last
            // step re-executes the included card.
            pendingFlags |= 0x02L;
        }
        return true;
    }

    /**
     * Called when the observed list LiveData emits. It marks bit 0x01 so that the count is
     * recomputed.
     */
    private boolean onDataChanged(final LiveData<List<VendorRecord>> data, final int fieldId) {
        if (fieldId != 0) {
            return false;
        }

        synchronized (this) {
            // The count is recomputed in executeBindings from getValue, not from the emitted
            // value.
            pendingFlags |= 0x01L;
        }

        return true;
    }

    @Override
    protected boolean onFieldChange(final int localFieldId,
                                    final Object object,
                                    final int fieldId) {
        // An unknown slot leaves result false, so no rebind is requested.
        boolean result = false;

        // localFieldId matches the registration slot. Slot 0 is the LiveData passed to
        // updateLiveDataRegistration(0, ...). Slot 1 is the count layout.
        switch (localFieldId) {
            case 0:
                // The cast holds because slot 0 is only ever registered, through
                // updateLiveDataRegistration, with the view model's list.
                result = onDataChanged((LiveData<List<VendorRecord>>)object, fieldId);
                break;
            case 1:
                result = onCountChanged((CardBaseBinding)object, fieldId);
                break;
        }

        return result;
    }

    @Override
    public void setLifecycleOwner(final LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The owner is passed on so the included card binds under the same lifecycle as this
        // binding.
        listLayout.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Null is allowed. The list is then unregistered and the count is set to 0.
     */
    @Override
    public void setViewModel(@Nullable final VendorListViewModel viewModel) {
        // Stored before the dirty bit is set, so the pass scheduled below already reads the new
        // model.
        this.data = viewModel;

        synchronized (this) {
            pendingFlags |= 0x04L;
        }

        // 87 is the generated id of the view model property, so observers of this binding are
        // notified.
        notifyPropertyChanged(87);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long pendingFlags = 0;
        VendorListViewModel mViewModel = null;
        List<VendorRecord> mNavigationLiveDataGetValue = null;
        int mViewModelDataSize = 0;
        LiveData<List<VendorRecord>> mViewModelData = null;
        // Takes and clears the dirty bits atomically, so a change made during binding triggers
        // another pass.
        synchronized (this) {
            pendingFlags = this.pendingFlags;
            this.pendingFlags = 0;
        }

        // The field is read once, so one pass uses a single model even if setViewModel runs
        // meanwhile.
        mViewModel = data;

        // 0x0d is 0x01, 0x04 and 0x08, which means a list emission, a new view model, or a full
        // invalidation. A change only to the count layout (0x02) does not recompute the size.
        if ((pendingFlags & 0x0dL) != 0) {
            if (mViewModel != null) {
                mViewModelData = mViewModel.getList();
            }

            // Always re-registers slot 0, so switching view models stops observation of the old
            // LiveData. With null, observation stops entirely.
            updateLiveDataRegistration(0, mViewModelData);

            if (mViewModelData != null) {
                mNavigationLiveDataGetValue = mViewModelData.getValue();
            }
            // A missing view model, LiveData or value all leave the size at 0. For example, a list
            // of 5 vendors sets a count of 5, and an empty or null list sets 0.
            if (mNavigationLiveDataGetValue != null) {
                mViewModelDataSize = mNavigationLiveDataGetValue.size();
            }
        }

        if ((pendingFlags & 0x0dL) != 0) {
            // When only bit 0x02 is set this is skipped, and the child is only executed below.
            listLayout.setCount(mViewModelDataSize);
        }

        // Runs the child's pending bindings in the same pass, so the count text updates
        // immediately.
        ViewDataBinding.executeBindingsOn(listLayout);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (pendingFlags != 0) {
                return true;
            }
        }
        // Pending work in the included card also counts, because executeBindings runs it.
        if (listLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns the flags instead of OR-ing them, which resets any partial bits to just the
            // full invalidation bit.
            pendingFlags = 0x08L;
        }

        // The child is invalidated too, so a full rebind also refreshes the card's own
        // expressions.
        listLayout.invalidateAll();
        requestRebind();
    }
}
