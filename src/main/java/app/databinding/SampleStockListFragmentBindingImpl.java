/*
 * Binds a sample-stock screen to VeldeTroAllocationsViewModel: an info text shown according to
 * canView, and an included no-data layout that is told whether the stock list is empty. setSecond
 * stores the view model. executeBindings fetches the view model's sample-stock LiveData, registers
 * it in observable slot 0 and reads its current list. When that LiveData changes, onFieldChange
 * sets bit 0x1, and the next pass recomputes the empty flag but not canView. The included
 * NoDataBinding follows this binding's lifecycle owner, invalidation and pending state.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.dalveno.generic.dto.VeldeTroDTO;
import com.dalveno.seliconPlus.beacon2.R;

import java.util.List;

import veldetro.VeldeTroAllocationsViewModel;
import app.ui.BindingUtils;
import app.util.CommonUtils;

public class SampleStockListFragmentBindingImpl extends VeldeTroBindingBase {

    /**
     * Slots: 0 root, 1 data container holding the include, 2 info text, 3 no-data include, 4 the
     * ll_data view.
     */
    private static final ViewDataBinding.IncludedLayouts includedLayouts = new ViewDataBinding.IncludedLayouts(5);
    private static final SparseIntArray viewsWithIds;

    // bits: 0x1 sample stocks, 0x2 view model, 0x4 full rebind
    private long dirtyFlags = -1;

    private final ScrollView scrollRoot;

    private final LinearLayout dataContainer;

    private final NoDataBinding noDataBinding;

    static {
        // The include inside container slot 1 is no_data_layout, placed at slot 3; mapBindings
        // builds its NoDataBinding there.
        includedLayouts.setIncludes(1, new String[]{"no_data_layout"}, new int[]{3}, new int[]{R.layout.no_data_layout});
        viewsWithIds = new SparseIntArray();
        // ll_data has no binding tag, so it is found by id and lands in slot 4.
        viewsWithIds.put(R.id.ll_data, 4);
    }

    public SampleStockListFragmentBindingImpl(DataBindingComponent bindingComponent, View view) {
        // Five slots, matching the IncludedLayouts size.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 5, includedLayouts, viewsWithIds));
    }

    private SampleStockListFragmentBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // One observable slot, slot 0, for the sample stock LiveData.
        super(bindingComponent, view, 1, (TextView) bindings[2], (LinearLayout) bindings[4]);
        // tvAllocated is slot 2, the info text that was passed to the base class.
        this.tvAllocated.setTag(null);
        this.scrollRoot = (ScrollView) bindings[0];
        this.scrollRoot.setTag(null);
        this.dataContainer = (LinearLayout) bindings[1];
        this.dataContainer.setTag(null);
        // Slot 3 holds the include's binding object, created by mapBindings, and not a view.
        this.noDataBinding = (NoDataBinding) bindings[3];
        // Registers the include as a child of this binding, so this binding's handling extends to
        // it.
        setContainedBinding(noDataBinding);
        setRootTag(view);
        invalidateAll();
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Slot 0 is the only registered field, so any other id falls through to false.
                return onChangeStock((LiveData<List<VeldeTroDTO>>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeStock(LiveData<List<VeldeTroDTO>> ViewModelSampleStocks, int fieldId) {
        // Only field id 0, the whole-value change, marks the stocks dirty; other ids are ignored.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            // Returning true asks for a rebind of the 0x1 bit.
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passed on so that the include observes with the same owner as this binding.
        noDataBinding.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Sets the view model variable of this binding.
     *
     * @param ViewModel The variable value to be set.
     */
    @Override
    public void setSecond(VeldeTroAllocationsViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            // ORed, so a pending stock change or full rebind is kept.
            dirtyFlags |= 0x2;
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
        // Defaults for when no view model is set: canView false hides the info text, and a missing
        // list counts as empty.
        boolean ViewModelCanView = false;
        boolean sampleStocksEmpty = false;
        List<VeldeTroDTO> sampleStocks = null;
        // Read once, so a setSecond call during this pass takes effect only in the next one.
        VeldeTroAllocationsViewModel ViewModel = this.viewModel;
        LiveData<List<VeldeTroDTO>> ViewModelSampleStocks = null;

        // 0x7 is stocks, view model and full rebind; every change recomputes the empty flag.
        if ((dirtyFlags & 0x7L) != 0) {
                if (ViewModel != null) {
                    // read ViewModel.sampleStocks
                    ViewModelSampleStocks = ViewModel.getSampleStocks();
                }
                // Registering on every pass moves observation to the current view model's
                // LiveData; a null argument drops slot 0's registration.
                updateLiveDataRegistration(0, ViewModelSampleStocks);

                if (ViewModelSampleStocks != null) {
                    // read ViewModel.sampleStocks.getValue()
                    sampleStocks = ViewModelSampleStocks.getValue();
                }

                // Null or empty data both count as empty for the no-data layout.
                sampleStocksEmpty = CommonUtils.isEmpty(sampleStocks);

                // canView is re-read only when the view model changes or on a full rebind, not
                // when the stock list changes.
                if ((dirtyFlags & 0x6L) != 0) {

                        if (ViewModel != null) {
                            // read ViewModel.canView()
                            ViewModelCanView = ViewModel.canView();
                        }
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // With a null view model the info text is hidden, since canView stays false.
            BindingUtils.setVisibleIf(this.tvAllocated, ViewModelCanView);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // Example: flags of 0x1 alone, from a stock change, reach this call but skip
            // setVisibleIf above, since 0x1 & 0x6 is 0.
            this.noDataBinding.setEmpty(sampleStocksEmpty);
        }

        // Runs the include after setEmpty so it updates in the same pass.
        executeBindingsOn(noDataBinding);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the include also counts, so a caller waiting on this binding waits for
        // both.
        if (noDataBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Full-rebind bit 0x4, set alone, replacing any pending bits.
            dirtyFlags = 0x4;
        }
        // The include is invalidated too, so its next pass rewrites all of its views.
        noDataBinding.invalidateAll();
        super.requestRebind();
    }
}
