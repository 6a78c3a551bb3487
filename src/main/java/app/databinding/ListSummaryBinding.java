/*
 * Binds a list layout whose included header shows a count taken from the list view model's count
 * LiveData, next to a recycler view found by id. setListModel stores the model and sets bit 4.
 * executeBindings reads the model's count, registers it as observed field 1 so later count changes
 * return through onFieldChange, pushes the value into the header and then runs the header's own
 * bindings. The header is observed as field 0 and receives the same lifecycle owner.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveno.seliconPlus.beacon2.R;

import app.prescription.PrescriptionListViewModel;

public class ListSummaryBinding extends ListHeaderBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final LinearLayout container;
    private long dirtyFlags;

    static {
        // Slot 0, the root container, includes the count layout into slot 1; slot 2 is the
        // recycler view found by id.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, new String[]{"list_summary_count_layout"}, new int[]{1}, new int[]{R.layout.list_summary_count_layout});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.recycler_view, 2);
    }

    public ListSummaryBinding(DataBindingComponent component, View root) {
        this(component, root, ViewDataBinding.mapBindings(component, root, 3, sIncludes, sViewsWithIds));
    }

    private ListSummaryBinding(DataBindingComponent component, View root, Object[] bindings) {
        super(component, root, 2, (CardBaseBinding) bindings[1], (RecyclerView) bindings[2]);
        this.dirtyFlags = -1L;
        setContainedBinding(this.header);
        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner owner) {
        super.setLifecycleOwner(owner);
        this.header.setLifecycleOwner(owner);
    }

    @Override
    protected boolean onFieldChange(int fieldId, Object object, int localFieldId) {
        // Field 0 is the header binding and field 1 the count LiveData registered in
        // executeBindings.
        if (fieldId == 0) {
            return onSummaryChanged((CardBaseBinding) object, localFieldId);
        }
        if (fieldId == 1) {
            return onCountChanged((MutableLiveData<Integer>) object, localFieldId);
        }
        return false;
    }

    private boolean onSummaryChanged(CardBaseBinding obj, int localFieldId) {
        if (localFieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 1L;
        }
        return true;
    }

    private boolean onCountChanged(MutableLiveData<Integer> obj, int localFieldId) {
        if (localFieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 2L;
        }
        return true;
    }

    @Override
    public void setListModel(PrescriptionListViewModel viewModel) {
        this.mListModel = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 4L;
        }
        notifyPropertyChanged(87);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        PrescriptionListViewModel viewModel;
        MutableLiveData<Integer> countLiveData;
        Integer countValue;
        boolean viewModelCondition;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        viewModel = this.mListModel;
        countValue = null;
        // Mask 14 covers a new count value (2), a new model (4) and a full rebind (8); a
        // header-only change (1) skips the lookup and only runs the header's bindings below.
        if ((dirtyFlags & 14L) != 0) {
            if (viewModel != null) {
                countLiveData = viewModel.getCount();
            } else {
                countLiveData = null;
            }
            // Registering even a null LiveData replaces the earlier registration on field 1, so a
            // swapped or cleared model's count no longer triggers rebinds.
            updateLiveDataRegistration(1, countLiveData);
            if (countLiveData != null) {
                countValue = countLiveData.getValue();
            }
        }
        viewModelCondition = (dirtyFlags & 14L) != 0;
        if (viewModelCondition) {
            // With no model or no value yet, countValue stays null and null is what the header
            // receives.
            this.header.setCount(countValue);
        }
        ViewDataBinding.executeBindingsOn(this.header);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        return this.header.hasPendingBindings();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 8 falls inside mask 14, so the first pass after construction reads the count.
            this.dirtyFlags = 8L;
        }
        this.header.invalidateAll();
        super.requestRebind();
    }
}
