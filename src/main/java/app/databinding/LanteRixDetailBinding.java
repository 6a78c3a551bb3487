/*
 * Binds the claim held by a SelectedClaimViewModel into a scrolling detail screen: user label,
 * claim date, expense type, amount, note, approval count, photo, a submit button and two included
 * layouts. Setting the view model, a change in its claim LiveData, or a full invalidation each set
 * a bit in dirtyFlags and request a rebind. executeBindings then takes and clears those bits,
 * reads the claim once and pushes each value to the views through BindingUtils. Every pass ends by
 * running the two included bindings. The include, button and photo fields come from
 * ContentFormBinding, whose constructor receives the views found by mapBindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.dalveno.generic.dto.ApprovalDTO;
import com.dalveno.generic.dto.LanteRixDTO;
import com.dalveno.generic.dto.ExpenseTypeDTO;
import com.dalveno.generic.dto.UserDTO;

import java.util.List;

import app.beacon.UserSession;
import app.ui.BindingUtils;
import app.util.CommonUtils;
import expense.claim.ui.SelectedClaimViewModel;

/**
 * Dirty bits are 0x1 for an approve layout change, 0x2 for a title list change, 0x4 for a claim
 * LiveData change, 0x8 for a replaced view model and 0x10 for a full invalidation. The field
 * starts at -1, with every bit set, until the constructor's invalidateAll overwrites it with 0x10.
 */
public class LanteRixDetailBinding extends ContentFormBinding{

    // view model setter ------->
    @Override
    public void setViewModel(SelectedClaimViewModel viewModel) {
        // The view model is stored before the bit is set, so the pending pass reads the new one.
        // Bit 0x8 lies inside the 0x1c claim mask, so that pass re-reads the claim and
        // re-registers its LiveData.
        this.mViewModel = viewModel;
        synchronized(this) {
            dirtyFlags |= 0x8L;
        }
        // BR id of the view model
        notifyPropertyChanged(87);
        // requestRebind schedules executeBindings instead of running it now, so several setter
        // calls merge into one pass.
        super.requestRebind();
    }

    // data binding code ----->
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    private static final SparseIntArray VIEW_ID_MAP;
    static {
        // The size 14 matches the views mapBindings fills. Slot 1, the inner LinearLayout, hosts
        // both includes, which land in slots 11 and 12.
        INCLUDES = new ViewDataBinding.IncludedLayouts(14);
        INCLUDES.setIncludes(1, new String[] {"title_list_layout", "approve_layout"},
                new int[] {11, 12}, new int[] {com.dalveno.seliconPlus.beacon2.R.layout.title_list_layout,
                        com.dalveno.seliconPlus.beacon2.R.layout.approve_layout});
        VIEW_ID_MAP = new SparseIntArray();
        // ll_info carries no binding expression, so it is found by id and placed in slot 13, the
        // LinearLayout passed to the superclass.
        VIEW_ID_MAP.put(com.dalveno.seliconPlus.beacon2.R.id.ll_info, 13);
    }
    // locals ---->
    private long dirtyFlags = -1;
    private final ScrollView mboundView0;
    private final LinearLayout mboundView1;
    private final TextView mboundView2;
    private final TextView mboundView3;
    private final TextView mboundView4;
    private final TextView mboundView5;
    private final TextView mboundView6;
    private final TextView mboundView7;
    private final TextView mboundView8;

    public LanteRixDetailBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the root once and returns 14 views or include bindings indexed by the
        // slots above; the private constructor casts each slot to its known type.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, INCLUDES, VIEW_ID_MAP));
    }
    private LanteRixDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three local fields are observed; onFieldChange maps ids 0, 1 and 2 to the approve
        // layout, the title list and the claim LiveData.
        super(bindingComponent, root, 3
                , (TitleListBinding) bindings[11], (TwoButtonBinding) bindings[12]
                , (Button) bindings[10], (ImageView) bindings[9]
                , (LinearLayout) bindings[13]
        );
        // Contained includes forward their rebind requests to this binding and are executed at the
        // end of its executeBindings.
        setContainedBinding(this.headerInclude);
        setContainedBinding(this.detailsInclude);
        // Clears the tag mapBindings used to locate each view, leaving the tag free.
        this.submitButton.setTag(null);
        this.photoView.setTag(null);
        this.mboundView0 = (ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (TextView) bindings[8];
        this.mboundView8.setTag(null);
        // Tags the root with this binding so it can be looked up from the view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs: 0x10 alone lies inside the 0x1c claim mask and
                // also resets the header title, so a full pass needs no other bit.
                dirtyFlags = 0x10L;
        }
        // The includes are invalidated too, so their own bindings rerun when executeBindingsOn
        // reaches them.
        headerInclude.invalidateAll();
        detailsInclude.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either include counts, because this binding executes them.
        if (headerInclude.hasPendingBindings()) {
            return true;
        }
        if (detailsInclude.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only fieldId 0, the all-properties id, sets a bit. Returning true makes the library
        // request a rebind; any other id returns false and requests none.
        switch (localFieldId) {
            case 0 :
                return onChangeApproveLayout((TwoButtonBinding) object, fieldId);
            case 1 :
                return onChangeTitleListLayout((TitleListBinding) object, fieldId);
            case 2 :
                return onChangeViewModelClaim((LiveData<LanteRixDTO>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeApproveLayout(TwoButtonBinding approveLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTitleListLayout(TitleListBinding titleListLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelClaim(LiveData<LanteRixDTO> viewModelClaim, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // Forwarding the owner lets the includes observe LiveData as well; without an owner, their
        // LiveData-backed values would not update.
        super.setLifecycleOwner(lifecycleOwner);
        headerInclude.setLifecycleOwner(lifecycleOwner);
        detailsInclude.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock, so a change that arrives while views
        // are updating sets fresh bits for another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        SelectedClaimViewModel viewModel = this.mViewModel;
        // For example, after setViewModel the flags are 0x8, and 0x8 & 0x1c gives 0x8, so the
        // claim is re-read; a title-list change gives 0x2 & 0x1c = 0, so only the includes rerun.
        long claimDirtyFlags = dirtyFlags & 0x1cL;
        boolean hasApprovals = false;
        Boolean viewModelClaimCanEdit = null;
        String viewModelClaimNote;
        String userLabel;
        boolean imageEmpty;
        boolean imageNotEmpty;
        boolean canApprove;
        Double viewModelClaimExpense;
        String viewModelClaimClaimDate;
        String viewModelClaimExpenseTypeName;
        Boolean viewModelClaimIsApproved;
        List<ApprovalDTO> viewModelClaimApprovalList;

        if (claimDirtyFlags != 0) {
                LiveData<LanteRixDTO> viewModelClaim;
                if (viewModel != null) {
                    // read viewModel.claim
                    viewModelClaim = viewModel.getClaim();
                } else {
                    viewModelClaim = null;
                }
                // Registers the claim LiveData as local field 2 so its updates reach
                // onChangeViewModelClaim; passing null drops any earlier registration.
                updateLiveDataRegistration(2, viewModelClaim);

                LanteRixDTO viewModelClaimValue;
                if (viewModelClaim != null) {
                    // read viewModel.claim.getValue()
                    viewModelClaimValue = viewModelClaim.getValue();
                } else {
                    viewModelClaimValue = null;
                }

                ExpenseTypeDTO viewModelClaimExpenseType;
                UserDTO viewModelClaimUser;
                String viewModelClaimImage;
                Boolean viewModelClaimCanApprove;
                // A null view model, a null LiveData or a LiveData with no value yet all end up
                // here with every field null, and the views are bound with nulls.
                if (viewModelClaimValue != null) {
                    viewModelClaimClaimDate = viewModelClaimValue.getClaimDate();
                    viewModelClaimExpenseType = viewModelClaimValue.getExpenseType();
                    viewModelClaimApprovalList = viewModelClaimValue.getApprovalList();
                    viewModelClaimUser = viewModelClaimValue.getUser();
                    viewModelClaimImage = viewModelClaimValue.getImage();
                    viewModelClaimNote = viewModelClaimValue.getNote();
                    viewModelClaimCanEdit = viewModelClaimValue.getCanEdit();
                    viewModelClaimCanApprove = viewModelClaimValue.getCanApprove();
                    viewModelClaimIsApproved = viewModelClaimValue.getIsApproved();
                    viewModelClaimExpense = viewModelClaimValue.getExpense();
                } else {
                    viewModelClaimExpense = null;
                    viewModelClaimClaimDate = null;
                    viewModelClaimExpenseType = null;
                    viewModelClaimApprovalList = null;
                    viewModelClaimUser = null;
                    viewModelClaimImage = null;
                    viewModelClaimNote = null;
                    viewModelClaimCanEdit = null;
                    viewModelClaimCanApprove = null;
                    viewModelClaimIsApproved = null;
                }
                // read viewModel.claim.getValue().expenseType.name
                viewModelClaimExpenseTypeName = viewModelClaimExpenseType != null ? viewModelClaimExpenseType.getName() : null;
                hasApprovals = CommonUtils.isNotEmpty(viewModelClaimApprovalList);
                // Formatting the user label needs the root's Context; the call is made even when
                // the user is null.
                userLabel = UserSession.formatUserLabel(getRoot().getContext(), viewModelClaimUser);
                imageEmpty = CommonUtils.isNullOrEmpty(viewModelClaimImage);
                imageNotEmpty = CommonUtils.isNotBlank(viewModelClaimImage);
                // read viewModel.claim.getValue().canApprove ?: false
                canApprove = ViewDataBinding.safeUnbox(viewModelClaimCanApprove);
        } else {
                // These defaults only satisfy Java's definite-assignment rule; they never reach a
                // view, because the updates below sit behind the same claimDirtyFlags check.
                viewModelClaimClaimDate = null;
                viewModelClaimApprovalList = null;
                userLabel = null;
                viewModelClaimExpenseTypeName = null;
                viewModelClaimExpense = null;
                viewModelClaimNote = null;
                viewModelClaimIsApproved = null;
                imageEmpty = false;
                imageNotEmpty = false;
                canApprove = false;
        }

        // All claim-derived views are updated together whenever any bit in 0x1c is set; no single
        // field is skipped.
        if (claimDirtyFlags != 0) {
                BindingUtils.setVisibleIf(this.headerInclude.getRoot(), hasApprovals);
                this.detailsInclude.setEnabled(canApprove);
                BindingUtils.setVisibleIf(this.submitButton, viewModelClaimCanEdit);
                BindingUtils.setVisibleIf(this.photoView, imageNotEmpty);
                BindingUtils.setPlainText(mboundView2, userLabel);
                BindingUtils.formatDate(mboundView3, viewModelClaimClaimDate);
                BindingUtils.setLabelledText(mboundView4, mboundView4.getResources().getString(com.dalveno.seliconPlus.beacon2.R.string.expense_type_tv), viewModelClaimExpenseTypeName);
                BindingUtils.setLabelledCurrencyText(mboundView5, mboundView5.getResources().getString(com.dalveno.seliconPlus.beacon2.R.string.expense_tv), viewModelClaimExpense);
                BindingUtils.setLabelledText(mboundView6, mboundView6.getResources().getString(com.dalveno.seliconPlus.beacon2.R.string.comment_tv), viewModelClaimNote);
                BindingUtils.setApprovalCountText(mboundView7, viewModelClaimIsApproved, viewModelClaimApprovalList);
                BindingUtils.setVisibleIf(mboundView8, imageEmpty);
        }
        // The header title is a fixed string resource, so it is set only on a full invalidation
        // (0x10), not on claim or view model changes.
        if ((dirtyFlags & 0x10L) != 0) {
            this.headerInclude.setTitle(getRoot().getResources().getString(com.dalveno.seliconPlus.beacon2.R.string.approval_list));
        }
        // The includes run last so they see the title and enabled state set above; they also run
        // on passes triggered only by bits 0x1 or 0x2.
        ViewDataBinding.executeBindingsOn(this.headerInclude);
        ViewDataBinding.executeBindingsOn(this.detailsInclude);
    }
}
