/*
 * Binds a date-range filter screen: a scrolling root that includes a top filter layout and a
 * date-range layout, plus a fragment container. The view model's filter LiveData is observed, and
 * so is the DateRange value it currently holds. Changes to either, a new view model or a full
 * invalidation set dirty bits, which executeBindings maps onto start-date and end-date updates of
 * the date-range layout. Invalidation, pending checks, lifecycle owner and each binding pass are
 * forwarded to both included bindings, so they rebind in step with this one.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.LifecycleOwner;

import com.dalveno.seliconPlus.beacon2.R;

import app.ixtebex.IxteBexFilterViewModel;
import app.filter.DateRange;

public class DateRangeFilterBinding extends FragmentHostBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Five slots in all. The scroll view root is slot 0, and the inner LinearLayout in slot 1
        // includes filter_top_layout into slot 2 and filter_date_range_layout into slot 3. The
        // fragment container fills slot 4 by id.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(
                1, new String[]{"filter_top_layout", "filter_date_range_layout"},
                new int[]{2, 3}, new int[]{R.layout.filter_top_layout, R.layout.filter_date_range_layout});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.market_fragment_container, 4);
    }

    private final LinearLayout mRoot;
    private final NestedScrollView mRootScroll;
    private long mDirtyFlags = -1;

    public DateRangeFilterBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private DateRangeFilterBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 is the number of observed local fields, matching ids 0 to 3 dispatched in
        // onFieldChange.
        super(bindingComponent, root, 4
                , (DateRangeLayoutBinding) bindings[3]
                , (FilterTopLayoutBinding) bindings[2]
                , (FragmentContainerView) bindings[4]);
        // Marks both included bindings as children of this one.
        this.setContainedBinding(leftPanel);
        this.setContainedBinding(rightPanel);
        this.mRootScroll = (NestedScrollView) bindings[0];
        this.mRootScroll.setTag(null);
        this.mRoot = (LinearLayout) bindings[1];
        this.mRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x80 belongs to all three masks used in executeBindings (0xfa, 0xba, 0xda), so a
            // full invalidation reads the filter and pushes both dates.
            mDirtyFlags = 0x80L;
        }
        rightPanel.invalidateAll();
        leftPanel.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (rightPanel.hasPendingBindings()) {
            return true;
        }
        if (leftPanel.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lfOwner) {
        super.setLifecycleOwner(lfOwner);
        rightPanel.setLifecycleOwner(lfOwner);
        leftPanel.setLifecycleOwner(lfOwner);
    }

    /**
     * Local field ids: 0 is the top layout, 1 the filter LiveData, 2 the date-range layout and 3
     * the DateRange value. The bits set for 0 and 2 (0x1 and 0x4) are in none of executeBindings'
     * masks, so they only make hasPendingBindings true.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeTopLayout((FilterTopLayoutBinding) object, fieldId);
            case 1:
                return onChangeDateRangeData((LiveData<DateRange>) object, fieldId);
            case 2:
                return onChangeDateRangeLayout((DateRangeLayoutBinding) object, fieldId);
            case 3:
                return onChangeDateRangeItem((DateRange) object, fieldId);
        }
        return false;
    }

    private boolean onChangeDateRangeLayout(DateRangeLayoutBinding DateRangeLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeTopLayout(FilterTopLayoutBinding TopLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeDateRangeData(LiveData<DateRange> DateRangeData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Field id 0 sets 0x8 and refreshes both dates. Field id 76 sets 0x20, which is in 0xba but
     * not 0xda, so only the start date is pushed again. Field id 20 sets 0x40, which is in 0xda
     * only, so only the end date is pushed.
     */
    private boolean onChangeDateRangeItem(DateRange DateRangeItem, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        } else if (fieldId == 76) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        } else if (fieldId == 20) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setItem(IxteBexFilterViewModel item) {
        this.item = item;
        synchronized (this) {
            // 0x10 is in all three masks, so a new view model re-reads its filter and both dates.
            mDirtyFlags |= 0x10L;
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
        IxteBexFilterViewModel itemVal = item;
        androidx.lifecycle.LiveData<DateRange> itemFilter = null;
        java.util.Calendar dataEndDate = null;
        java.util.Calendar dataStartDate = null;
        app.filter.DateRange data = null;

        if ((dirtyFlags & 0xfaL) != 0) {


            if (itemVal != null) {
                // read item.filter
                itemFilter = itemVal.getFilter();
            }
            // read item.filter.getValue()
            updateLiveDataRegistration(1, itemFilter);
            // The registration above observes the filter LiveData in slot 1, so a new value calls
            // back with bit 0x2, which is in every mask. A null view model or filter leaves data
            // null, and both dates are then set to null.
            data = (itemFilter != null) ? itemFilter.getValue() : null;


            if ((dirtyFlags & 0xbaL) != 0) {

                if (data != null) {
                    // read item.filter.getValue().startDate
                    dataStartDate = data.getStartDate();
                }
            }
            if ((dirtyFlags & 0xdaL) != 0) {

                if (data != null) {
                    // read item.filter.getValue().endDate
                    dataEndDate = data.getEndDate();
                }
            }
            // Watches the DateRange just read in slot 3, so its field changes arrive through
            // onChangeDateRangeItem.
            updateRegistration(3, data);
        }
        if ((dirtyFlags & 0xbaL) != 0) {
            this.leftPanel.setStartDate(dataStartDate);
        }
        if ((dirtyFlags & 0xdaL) != 0) {
            this.leftPanel.setEndDate(dataEndDate);
        }
        // Children bind after this binding has set their dates, so the new dates take effect in
        // the same pass.
        executeBindingsOn(rightPanel);
        executeBindingsOn(leftPanel);
    }

}
