/*
 * Binds the filter dialog's root, three included layouts and a fragment container. executeBindings
 * reads the view model's filter LiveData. It watches both the LiveData (local field 0) and the
 * filter value it holds (local field 1), and copies the start and end dates into firstSection
 * before running each included binding. Observed changes go through onFieldChange, which sets a
 * dirty bit that the next executeBindings pass picks up. LiveData updates reach the binding only
 * after setLifecycleOwner, which also forwards the owner to every included section.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import app.filter.OrderFilterData;
import app.order.OrderFilterDialogViewModel;

import com.dalveno.seliconPlus.beacon2.R;

import java.util.Calendar;

/**
 * Binds order_list_filter_dialog_fragment: the sheet's top bar, the date range shown from the
 * filter being edited, the approval status row and the market picker's container.
 */
public class OrderListFilterDialogFragmentBinding extends ItemSectionsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Sized to the five binding slots. Root slot 0 includes the three named layouts, which
        // land in slots 1, 2 and 3 in the listed order.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0,
            new String[] {"filter_top_layout", "filter_date_range_layout", "filter_status_layout"},
            new int[] {1, 2, 3},
            new int[] {R.layout.filter_top_layout, R.layout.filter_date_range_layout, R.layout.filter_status_layout});
        sViewsWithIds = new SparseIntArray();
        // The fragment container is a plain view found by id into slot 4, not an included binding.
        sViewsWithIds.put(R.id.market_fragment_container, 4);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    // variables
    private long mDirtyFlags = 0xffffffffffffffffL;

    public OrderListFilterDialogFragmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root, three included bindings and the fragment container.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private OrderListFilterDialogFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A field count of 2 matches onFieldChange: field 0 is the filter LiveData and field 1 is
        // the filter value. The sections are passed in the order the base constructor declares.
        super(bindingComponent, root, 2
            , (DateRangeLayoutBinding) bindings[2]
            , (ApprovalStatusBindingBase) bindings[3]
            , (FilterTopLayoutBinding) bindings[1]
            , (FragmentContainerView) bindings[4]
            );
        // Marks each included binding as contained by this one, so its rebinds are driven from
        // this binding's executeBindings.
        setContainedBinding(this.firstSection);
        setContainedBinding(this.secondSection);
        setContainedBinding(this.thirdSection);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the "null" bit of the mapping. It falls inside mask 0xf, so the next pass
                // recomputes the dates.
                mDirtyFlags = 0x8L;
        }
        // The included bindings keep their own flags, so they have to be invalidated separately.
        firstSection.invalidateAll();
        secondSection.invalidateAll();
        thirdSection.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending if this binding or any included section still has work to do.
        return firstSection.hasPendingBindings() || secondSection.hasPendingBindings()
            || thirdSection.hasPendingBindings();
    }

    @Override
    public void setModel(@Nullable OrderFilterDialogViewModel model) {
        this.model = model;
        synchronized(this) {
            // 0x4 is the model bit. For example, setModel makes the flags 0x4, and 0x4 & 0xf is
            // nonzero, so the filter is read again on the next pass.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(87);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Each section keeps its own lifecycle owner, so it gets the same owner for its LiveData
        // to update.
        firstSection.setLifecycleOwner(lifecycleOwner);
        secondSection.setLifecycleOwner(lifecycleOwner);
        thirdSection.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Field 0 means the filter LiveData emitted, which sets 0x1. Field 1 means the observed
        // filter value changed, which sets 0x2. Any other id is ignored and returns false.
        switch (localFieldId) {
            case 0 :
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            case 1 :
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock, so a change that arrives during the
            // pass sets bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        OrderFilterDialogViewModel model = this.model;
        LiveData<OrderFilterData> modelFilter = null;
        OrderFilterData modelFilterValue = null;
        Calendar startDate = null;
        Calendar endDate = null;

        // Mask 0xf covers all four bits, so a change to the model, the LiveData or the filter
        // value, or a full invalidation, rebinds the dates.
        if ((dirtyFlags & 0xfL) != 0) {
            if (model != null) {
                // read model.filter
                modelFilter = model.getFilter();
            }
            // Registers even when modelFilter is null, which drops the observer left from an
            // earlier model.
            updateLiveDataRegistration(0, modelFilter);
            if (modelFilter != null) {
                // read model.filter.getValue()
                modelFilterValue = modelFilter.getValue();
            }
            // Watches the filter value itself, so changes inside it also set bit 0x2 and rebind.
            updateRegistration(1, modelFilterValue);
            if (modelFilterValue != null) {
                // A null filter value leaves both dates null, and firstSection then receives
                // nulls.
                startDate = modelFilterValue.getStartDate();
                endDate = modelFilterValue.getEndDate();
            }
            this.firstSection.setStartDate(startDate);
            this.firstSection.setEndDate(endDate);
        }
        // Runs after the dates are set, so each included binding writes its views with the new
        // values in this same pass.
        executeBindingsOn(firstSection);
        executeBindingsOn(secondSection);
        executeBindingsOn(thirdSection);
    }
    // dirty flag
    /* flag mapping
        flag 0 (0x1L): model.filter
        flag 1 (0x2L): model.filter.getValue()
        flag 2 (0x4L): model
        flag 3 (0x8L): null
    flag mapping end*/
}
