/*
 * Lays out a scroll view holding three include layouts and a fragment container, and feeds the
 * date range selected in the plan view model into the header include. setPlan, the field observers
 * and invalidateAll set bits in mDirtyFlags under the instance lock. executeBindings takes those
 * bits, re-registers on the plan's selection LiveData and on its current value, pushes the end and
 * start dates when their masks match, and then runs all three child bindings. The children share
 * this binding's lifecycle owner and are invalidated and checked for pending work along with it.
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
import androidx.lifecycle.LiveData;

import com.dalveno.seliconPlus.beacon2.R;

import java.util.Calendar;

import app.doctorvisit.SummaryFilterViewModel;
import app.filter.DoctorVisitSummaryFilter;

/**
 * Hosts the header, status and date-range include layouts plus a fragment container, and pushes
 * the plan's date range into the header binding.
 */
public class PlanFragmentBindingImpl extends PlanFragmentBinding{
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // The six slots are the root scroll view, the inner LinearLayout, the three includes and
        // the fragment container.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        // The three includes sit inside view 1 and take binding slots 2, 3 and 4; slot 5 is the
        // fragment container.
        sIncludes.setIncludes(1, 
            new String[] {"filter_top_layout", "filter_status_layout", "filter_date_range_layout"},
            new int[] {2, 3, 4},
            new int[] {R.layout.filter_top_layout,
                R.layout.filter_status_layout,
                R.layout.filter_date_range_layout});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.market_fragment_container, 5);
    }
    private final NestedScrollView mboundView0;
    private final LinearLayout mboundView1;

    public PlanFragmentBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private PlanFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Five local fields are observed, ids 0 to 4, matching the cases in onFieldChange.
        super(bindingComponent, root, 5
            , (DateRangeLayoutBinding) bindings[4]
            , (ApprovalStatusBindingBase) bindings[3]
            , (FilterTopLayoutBinding) bindings[2]
            , (FragmentContainerView) bindings[5]
            );
        // The three includes reach this class through the super constructor, and each is
        // registered as contained before the first invalidateAll.
        setContainedBinding(this.header);
        setContainedBinding(this.content);
        setContainedBinding(this.footer);
        this.mboundView0 = (NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x100 is the full-rebind bit; every mask in executeBindings includes it. The
                // child bindings are invalidated too, so they redraw even when only this one is
                // dirty.
                mDirtyFlags = 0x100L;
        }
        footer.invalidateAll();
        content.invalidateAll();
        header.invalidateAll();
        // Children are invalidated first, so the executeBindingsOn calls in the requested pass
        // rebind them fully.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending work in any child counts as pending for this binding.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (footer.hasPendingBindings()) {
            return true;
        }
        if (content.hasPendingBindings()) {
            return true;
        }
        if (header.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only variable id 87 is accepted, and the object must be a SummaryFilterViewModel or the
        // cast throws. Any other id changes nothing and returns false.
        if (87 == variableId) {
            setPlan((SummaryFilterViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Children get the same owner so their LiveData observers follow the same lifecycle.
        footer.setLifecycleOwner(lifecycleOwner);
        content.setLifecycleOwner(lifecycleOwner);
        // The order of the three calls does not matter, since each child only stores the owner.
        header.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void setPlan(SummaryFilterViewModel Plan) {
        this.mPlan = Plan;
        synchronized(this) {
            // 0x20 marks the plan, and it is part of both the 0x174 and 0x1b4 masks.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(87);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onTopChanged((FilterTopLayoutBinding) object, fieldId);
            case 1 :
                return onStatusChanged((ApprovalStatusBindingBase) object, fieldId);
            case 2 :
                return onDatesChanged((LiveData<DoctorVisitSummaryFilter>) object, fieldId);
            case 3 :
                return onDateRangeChanged((DateRangeLayoutBinding) object, fieldId);
            case 4 :
                return onRangeValueChanged((DoctorVisitSummaryFilter) object, fieldId);
        }
        return false;
    }
    /**
     * The bits set by the three child-binding handlers, 0x1, 0x2 and 0x8, are in no mask in
     * executeBindings. Such a change therefore only leads to a pass that runs the children again.
     */
    private boolean onTopChanged(FilterTopLayoutBinding ViewModel, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onStatusChanged(ApprovalStatusBindingBase ViewModel, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Bit 0x4 from the selection LiveData is in every date mask, so a newly emitted filter
     * re-reads and pushes both dates.
     */
    private boolean onDatesChanged(LiveData<DoctorVisitSummaryFilter> ViewModel, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onDateRangeChanged(DateRangeLayoutBinding ViewModel, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Field id 0 sets 0x10, which is in both date masks, so a change to the whole object refreshes
     * both dates.
     */
    private boolean onRangeValueChanged(DoctorVisitSummaryFilter ViewModel, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x10L;
                }
                return true;
            }
            // Inside the DoctorVisitSummaryFilter observable, field 76 sets 0x40 and field 20 sets 0x80; 0x40
            // feeds only the end date (0x174) and 0x80 only the start date (0x1b4).
            case 76: {
                synchronized(this) {
                    mDirtyFlags |= 0x40L;
                }
                return true;
            }
            case 20: {
                synchronized(this) {
                    mDirtyFlags |= 0x80L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The plan is read once into a local, so every step of this pass works on the same view
        // model.
        SummaryFilterViewModel plan = mPlan;
        Calendar daterangeEndDate = null;
        Calendar daterangeStartDate = null;

        // 0x1f4 combines the LiveData, range-object, plan, both date-field and full-rebind bits.
        if ((dirtyFlags & 0x1f4L) != 0) {
            LiveData<DoctorVisitSummaryFilter> datesValue = null;
            // With no plan, datesValue stays null, and the registration below drops any earlier
            // observer on slot 2.
            if (plan != null) {
                datesValue = plan.getSelection();
            }
            // Registration is redone on every pass so a replaced LiveData or DoctorVisitSummaryFilter is
            // observed and the old one is dropped. Passing null unregisters it.
            updateLiveDataRegistration(2, datesValue);

            DoctorVisitSummaryFilter daterangeValue = null;
            if (datesValue != null) {
                daterangeValue = datesValue.getValue();
            }
            // Slot 4 observes the current filter value itself, which is how field ids 76 and 20
            // reach onRangeValueChanged.
            updateRegistration(4, daterangeValue);

            // With no range value, both dates are passed on as null, which clears the header.
            if ((dirtyFlags & 0x174L) != 0 && daterangeValue != null) {
                // Example: field 76 alone leaves the flags at 0x40. Since 0x40 & 0x174 is non-zero
                // and 0x40 & 0x1b4 is 0, only getEndDate is read and only setEndDate is called.
                daterangeEndDate = daterangeValue.getEndDate();
            }
            if ((dirtyFlags & 0x1b4L) != 0 && daterangeValue != null) {
                daterangeStartDate = daterangeValue.getStartDate();
            }
        }
        if ((dirtyFlags & 0x174L) != 0) {
            // This call sits outside the read block but under the same mask, so the header gets a
            // date exactly when one was computed, or null.
            header.setEndDate(daterangeEndDate);
        }
        if ((dirtyFlags & 0x1b4L) != 0) {
            header.setStartDate(daterangeStartDate);
        }
        // Children are run after their inputs are set, so they bind the new dates in the same
        // frame.
        executeBindingsOn(footer);
        executeBindingsOn(content);
        executeBindingsOn(header);
    }
    /**
     * Field initialisers run before the constructor body, so all bits are set until the
     * constructor's invalidateAll replaces them with 0x100.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
