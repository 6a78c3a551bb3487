/*
 * Binds the filter dialog layout, which holds three included filter bindings and a fragment
 * container and has no variables of its own. The base class receives the includes as firstSection,
 * secondSection and thirdSection. This class registers them and forwards invalidation, the
 * lifecycle owner and pending checks to them, and it records their whole-object changes as dirty
 * bits. A binding pass clears the bits and runs the three children, so every view update happens
 * inside the included bindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;
import androidx.lifecycle.LifecycleOwner;

import com.dalveno.seliconPlus.beacon2.R;

/**
 * Binding for mileage_claim_list_filter_dialog_fragment: a scroll view holding three included
 * filter layouts and the market fragment container. Bits
 * 0x1, 0x2 and 0x4 of mDirtyFlags track the included bindings; 0x8 marks a full refresh.
 */
public class SyveZaListFilterDialogFragmentBinding extends SectionsFragmentBinding  {

    private static final ViewDataBinding.IncludedLayouts INCLUDED_LAYOUTS;
    private static final SparseIntArray VIEW_IDS;

    static {
        // Six binding slots: 0 is the scroll view, 1 the linear layout, 2 to 4 the included
        // layouts, and 5 the fragment container.
        INCLUDED_LAYOUTS = new ViewDataBinding.IncludedLayouts(6);
        // The three includes sit inside slot 1. Their names, slots and layouts are matched by
        // position, so all three arrays must stay in the same order.
        INCLUDED_LAYOUTS.setIncludes(1,
            new String[] {"filter_top_layout", "filter_status_layout", "filter_month_year_layout"},
            new int[] {2, 3, 4},
            new int[] {R.layout.filter_top_layout,
                R.layout.filter_status_layout,
                R.layout.filter_month_year_layout});
        VIEW_IDS = new SparseIntArray();
        // The fragment container is found by its id and stored in slot 5.
        VIEW_IDS.put(R.id.market_fragment_container, 5);
    }

    /**
     * Only read or written inside synchronized(this), because setters, change callbacks and the
     * binding pass can run at different times on different threads.
     */
    private long mDirtyFlags;

    /**
     * Kept only so its mapping tag can be cleared in the constructor.
     */
    @NonNull
    private final NestedScrollView scrollView;
    @NonNull
    private final LinearLayout container;

    /**
     * Public entry point: maps the inflated root into six slots, then delegates to the private
     * constructor.
     */
    public SyveZaListFilterDialogFragmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root,
                ViewDataBinding.mapBindings(bindingComponent, root, 6, INCLUDED_LAYOUTS, VIEW_IDS));
    }
    /**
     * Each slot is cast to its expected view type; a layout whose slots differ fails here with a
     * ClassCastException.
     */
    private SyveZaListFilterDialogFragmentBinding(DataBindingComponent bindingComponent, View root,
        Object[] bindings) {
        // The 3 is the number of local fields, one per included binding. It must match the cases
        // in onFieldChange.
        super(bindingComponent, root, 3
            , (FilterMonthYearBinding) bindings[4]
            , (ApprovalStatusBindingBase) bindings[3]
            , (FilterTopLayoutBinding) bindings[2]
            , (FragmentContainerView) bindings[5]
            );
        // Starts with every bit set; invalidateAll below replaces this with the full-refresh bit.
        this.mDirtyFlags = -1L;

        // Registers each included binding so its changes reach onFieldChange and its lifecycle
        // follows this one.
        setContainedBinding(firstSection);
        setContainedBinding(secondSection);
        setContainedBinding(thirdSection);

        this.scrollView = (NestedScrollView) bindings[0];
        // Clearing the tags left by mapBindings keeps them from being read as binding tags again.
        this.scrollView.setTag(null);

        this.container = (LinearLayout) bindings[1];
        this.container.setTag(null);

      setRootTag(root);
      // Runs last, once every field is assigned, to schedule the first binding pass.
      invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only the full-refresh bit is set here. The per-include bits are set only by
                // onFieldChange.
                mDirtyFlags = 8L;
        }
        // The children are invalidated too, so one full refresh here rebinds the whole tree.
        thirdSection.invalidateAll();
        secondSection.invalidateAll();
        firstSection.invalidateAll();
        // This only schedules the pass; executeBindings runs later and clears the flags.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending work in any included binding also counts as pending for this one.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Children are asked only when this binding's own flags are clear, and the first pending
        // one ends the check.
        if (thirdSection.hasPendingBindings()) {
            return true;
        }
        if (secondSection.hasPendingBindings()) {
            return true;
        }
        if (firstSection.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId 0, 1 and 2 are the top, status and month-year includes, matching dirty bits
        // 0x1, 0x2 and 0x4.
        switch (localFieldId) {
            case 0 :
                return onTopChanged((FilterTopLayoutBinding) object, fieldId);
            case 1 :
                return onStatusChanged((ApprovalStatusBindingBase) object, fieldId);
            case 2 :
                return onMonthYearChanged((FilterMonthYearBinding) object, fieldId);
        }
        // Any other id was never registered, so it is ignored and no rebind is requested.
        return false;
    }
    private boolean onTopChanged(FilterTopLayoutBinding Top, int fieldId) {
        // Only fieldId 0 is handled, which sets a dirty bit; other ids return false and cause no
        // rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 is recorded but executeBindings does not test it; any nonzero flag only makes
     * hasPendingBindings true and lets the pass run.
     */
    private boolean onStatusChanged(ApprovalStatusBindingBase Status, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4 is the highest per-include bit, just below the 0x8 full-refresh bit.
     */
    private boolean onMonthYearChanged(FilterMonthYearBinding MonthYear, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // Passes the owner on to every included binding so that LiveData in them is observed as
        // well.
        super.setLifecycleOwner(lifecycleOwner);
        thirdSection.setLifecycleOwner(lifecycleOwner);
        secondSection.setLifecycleOwner(lifecycleOwner);
        firstSection.setLifecycleOwner(lifecycleOwner);

    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Flags are cleared before the children run, so a change made during the run sets them
            // again and is not lost.
            mDirtyFlags = 0;
        }
        // All three children are run on every pass, because bits 0x1 to 0x4 are not tested here.
        ViewDataBinding.executeBindingsOn(thirdSection);
        ViewDataBinding.executeBindingsOn(secondSection);
        ViewDataBinding.executeBindingsOn(firstSection);
    }
}
