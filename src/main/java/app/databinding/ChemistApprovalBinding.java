/*
 * Binds an approval screen to a ChemistViewModel. A CatalogRecord read from the view model's
 * LiveData decides whether the search bar, button and card are visible, whether the toolbar is
 * enabled, and which profile the empty-state binding shows. Setters and LiveData callbacks only OR
 * bits into mDirtyFlags and request a rebind. executeBindings later snapshots and clears those
 * bits, pushes values to the views, then runs the three included bindings. The included bindings
 * share this binding's lifecycle owner, invalidation and pending-binding state, so those calls on
 * this object fan out to them.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import app.ui.BindingUtils;

import com.dalveno.generic.ui.chemist.ChemistViewModel;
import com.dalveno.seliconPlus.beacon2.R;

import app.model2.CatalogRecord;

public class ChemistApprovalBinding extends ChemistBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final LinearLayout mboundView2;
    @NonNull
    private final CardView mboundView3;
    private long mDirtyFlags = -1L;

    static {
        // Root slot 1 hosts three included layouts that land in binding slots 4, 5 and 6. Slots 7
        // and 8 are plain views found by id, which gives the 9 slots passed to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(1, new String[]{"chemist_details_layout", "title_list_layout", "approve_layout"}, new int[]{4, 5, 6}, new int[]{R.layout.chemist_details_layout, R.layout.title_list_layout, R.layout.approve_layout});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.segment_sub_segment_layout, 7);
        sViewsWithIds.put(R.id.menu_fragment_container, 8);
    }

    public ChemistApprovalBinding(@NonNull DataBindingComponent component, @NonNull View root) {
        // mapBindings walks the inflated tree once and returns an array indexed by those slot
        // numbers. The private constructor then casts each slot to its view or binding type.
        this(component, root, mapBindings(component, root, 9, sIncludes, sViewsWithIds));
    }

    private ChemistApprovalBinding(@NonNull DataBindingComponent component, @NonNull View root, @NonNull Object[] bindings) {
        // The 4 is the count of observable local fields, matching the four cases in onFieldChange.
        super(component, root, 4, (TitleListBinding) bindings[5], (TwoButtonBinding) bindings[6], (Button) bindings[3], (ProfileHeaderBinding) bindings[4], (FrameLayout) bindings[8], (NestedScrollView) bindings[0], (LinearLayout) bindings[7]);
        setContainedBinding(searchBar);
        setContainedBinding(toolbar);
        // Clearing the tag removes the binding marker the layout used to locate this view during
        // mapping.
        button.setTag(null);
        setContainedBinding(emptyState);
        LinearLayout titleLayout = (LinearLayout) bindings[1];
        mboundView2 = titleLayout;
        titleLayout.setTag(null);
        CardView cardView = (CardView) bindings[2];
        mboundView3 = cardView;
        cardView.setTag(null);
        scrollView.setTag(null);
        // setRootTag links the root view back to this binding. invalidateAll then marks everything
        // dirty, so the first executeBindings fills every view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // Forwarded to each included binding so their LiveData observers follow the same lifecycle
        // as this screen.
        super.setLifecycleOwner(lifecycleOwner);
        emptyState.setLifecycleOwner(lifecycleOwner);
        searchBar.setLifecycleOwner(lifecycleOwner);
        toolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean hasPendingBindings() {
        // This binding's own dirty bits are checked under the lock first, then each included
        // binding is asked in turn. Any one with work makes the whole tree pending.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (emptyState.hasPendingBindings()) {
            return true;
        }
        if (searchBar.hasPendingBindings()) {
            return true;
        }
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 32 is the full-rebind bit. It satisfies both masks tested in executeBindings (50
            // and 32), so a full pass rebinds the view model values and also sets the search-bar
            // title.
            mDirtyFlags = 32;
        }
        emptyState.invalidateAll();
        searchBar.invalidateAll();
        toolbar.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each local field id maps to its own dirty bit (0 to 1, 1 to 2, 2 to 4, 3 to 8).
        // Returning true tells the framework the change needs a rebind. Only fieldId 0, the
        // whole-object change, is handled.
        switch (localFieldId) {
            case 0:
                return onChangeChemistDetails((TitleListBinding) object, fieldId);
            case 1:
                return onChangeViewModelStatus((LiveData<CatalogRecord>) object, fieldId);
            case 2:
                return onChangeTitleList((TwoButtonBinding) object, fieldId);
            case 3:
                return onChangeApproveLayout((ProfileHeaderBinding) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeChemistDetails(TitleListBinding titleListBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelStatus(LiveData<CatalogRecord> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeTitleList(TwoButtonBinding titleList, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 4;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeApproveLayout(ProfileHeaderBinding approveLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 8;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setChemist(@Nullable ChemistViewModel chemist) {
        this.chemist = chemist;
        // Bit 16 marks the view model reference as changed. It is in mask 50, so the next pass
        // re-reads the status LiveData from the new view model.
        synchronized (this) {
            mDirtyFlags |= 16;
        }
        notifyPropertyChanged(87);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        LiveData<CatalogRecord> status;
        boolean visible = false;
        boolean safeUnbox;
        Boolean enabled;
        long dirtyFlags;
        // Flags are copied and zeroed under the lock, so a change that arrives while views are
        // being updated sets fresh bits and schedules another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        ChemistViewModel chemist = this.chemist;
        Boolean show = null;
        Boolean enabled2 = null;
        Boolean visibility2 = null;
        CatalogRecord record;
        // Mask 50 is bits 2, 16 and 32: the status LiveData emitted, a new view model was set, or
        // everything was invalidated.
        if ((dirtyFlags & 50) != 0) {
            if (chemist != null) {
                status = chemist.getChemist();
            } else {
                status = null;
            }
            // Registering under slot 1 makes later emissions from this LiveData come back through
            // onFieldChange case 1.
            updateLiveDataRegistration(1, status);
            if (status != null) {
                record = status.getValue();
            } else {
                record = null;
            }
            if (record != null) {
                enabled2 = record.getVisible();
                visibility2 = record.getEnabled();
                show = record.getArchived();
            }
            // The search bar is shown only when getVisible() yields null, and a null record counts
            // as null here. For example, a record whose getVisible() returns TRUE hides the search
            // bar, while the card receives TRUE.
            if (enabled2 == null) {
                visible = true;
            }
            // safeUnbox turns a null getArchived() into false, so the toolbar is disabled when
            // there is no record.
            safeUnbox = ViewDataBinding.safeUnbox(show);
            enabled = visibility2;
        } else {
            record = null;
            safeUnbox = false;
            enabled = null;
        }
        if ((dirtyFlags & 50) != 0) {
            BindingUtils.setVisibleIf(this.searchBar.getRoot(), visible);
            this.toolbar.setEnabled(safeUnbox);
            BindingUtils.setVisibleIf(this.button, enabled);
            this.emptyState.setProfile(record);
            BindingUtils.setVisibleIf(this.mboundView3, enabled2);
        }
        // Bit 32 is set only by invalidateAll, so the title string is applied on a full rebind and
        // not on every data change.
        if ((dirtyFlags & 32) != 0) {
            this.searchBar.setTitle(getRoot().getResources().getString(R.string.approval_list));
        }
        // Included bindings run last, after this pass has handed them their new values, such as
        // the profile record.
        executeBindingsOn(this.emptyState);
        executeBindingsOn(this.searchBar);
        executeBindingsOn(this.toolbar);
    }
}
