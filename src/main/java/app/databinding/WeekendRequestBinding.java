/*
 * Shows one weekend request from a WeekendRequestActionViewModel: who created it, when, the date
 * it takes effect and whether it is approved. It also sets an approve layout and an edit button
 * from two Boolean LiveData flags. The selected request and both flags are registered in
 * executeBindings, so their changes arrive through onFieldChange as dirty bits, alongside bits
 * from setModel and invalidateAll. Each pass copies and clears the dirty word, recomputes only the
 * groups whose masks match, then executes the two included bindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import app.util.DateUtils;
import app.beacon.UserSession;
import app.ui.BindingUtils;
import app.weekend2.WeekendRequestActionViewModel;

import com.dalveno.generic.dto.UserDTO;
import com.dalveno.generic.dto.WeekendRequestDTO;
import com.dalveno.seliconPlus.beacon2.R;

public class WeekendRequestBinding extends ApproveButtonBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // The container at index 1 includes title_list_layout and approve_layout, whose bindings
        // fill slots 7 and 8 of the nine-slot array.
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(1,
                new String[]{"title_list_layout", "approve_layout"},
                new int[]{7, 8},
                new int[]{R.layout.title_list_layout, R.layout.approve_layout});
        sViewsWithIds = null;
    }

    @NonNull
    private final ScrollView mScrollView;
    @NonNull
    private final LinearLayout mApproveContainer;
    @NonNull
    private final TextView mCreatedByText;
    @NonNull
    private final TextView mCreatedAtText;
    @NonNull
    private final TextView mEffectiveFromText;
    @NonNull
    private final TextView mApprovedText;
    // variables
    private long mDirtyFlags = -1L;

    public WeekendRequestBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Array slots: 0 the root ScrollView, 1 the container, 2 to 5 the creator, creation time,
        // effective date and approval texts, 6 the approve button, and 7 and 8 the included
        // bindings.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private WeekendRequestBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 5 is the count of registration slots: 0 and 1 for the included bindings, 2 to 4 for the
        // three LiveData sources.
        super(bindingComponent, root, 5, (TwoButtonBinding) bindings[8], (Button) bindings[6], (TitleListBinding) bindings[7]);
        setContainedBinding(this.approveLayout);
        this.approveButton.setTag(null);
        this.mScrollView = (ScrollView) bindings[0];
        this.mScrollView.setTag(null);
        this.mApproveContainer = (LinearLayout) bindings[1];
        this.mApproveContainer.setTag(null);
        this.mCreatedByText = (TextView) bindings[2];
        this.mCreatedByText.setTag(null);
        this.mCreatedAtText = (TextView) bindings[3];
        this.mCreatedAtText.setTag(null);
        this.mEffectiveFromText = (TextView) bindings[4];
        this.mEffectiveFromText.setTag(null);
        this.mApprovedText = (TextView) bindings[5];
        this.mApprovedText.setTag(null);
        setContainedBinding(this.titleListLayout);
        setRootTag(root);
        // invalidateAll runs after every field is set, because it reaches into both included
        // bindings.
        invalidateAll();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // Both included bindings get the same owner. Without an owner the LiveData registered in
        // executeBindings is not observed, and changes to the request or flags trigger no rebind.
        super.setLifecycleOwner(lifecycleOwner);
        this.titleListLayout.setLifecycleOwner(lifecycleOwner);
        this.approveLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers match the registration calls in executeBindings: 2 is the selected request,
        // 3 the approve flag and 4 the edit flag.
        switch (localFieldId) {
            case 0:
                return onChangeTitleLayout((TitleListBinding) object, fieldId);
            case 1:
                return onChangeItemData((TwoButtonBinding) object, fieldId);
            case 2:
                return onChangeRequestData((LiveData<WeekendRequestDTO>) object, fieldId);
            case 3:
                return onChangeApprovedFlag((LiveData<Boolean>) object, fieldId);
            case 4:
                return onChangeEditVisibleFlag((LiveData<Boolean>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeTitleLayout(TitleListBinding titleListBinding, int localFieldId) {
        if (localFieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bits 0x1 and 0x2 from the included bindings are in no mask of executeBindings; they only
     * keep hasPendingBindings true until the next pass.
     */
    private boolean onChangeItemData(TwoButtonBinding twoButtonBinding, int localFieldId) {
        if (localFieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeRequestData(LiveData<WeekendRequestDTO> requestData, int localFieldId) {
        // A LiveData change is reported with fieldId 0, so each new request value sets bit 0x4;
        // other ids return false.
        if (localFieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeApprovedFlag(LiveData<Boolean> approvedFlag, int localFieldId) {
        if (localFieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeEditVisibleFlag(LiveData<Boolean> editVisibleFlag, int localFieldId) {
        if (localFieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setModel(@Nullable WeekendRequestActionViewModel item) {
        this.model = item;
        synchronized (this) {
            // 0x20 is part of every mask that reads the model, so a new model re-reads the request
            // and both flags and re-registers their LiveData.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(87);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Copying and clearing under the lock keeps any change that lands during this pass for the
        // next one.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // field
        WeekendRequestActionViewModel item = this.model;
        // binding
        String createdByText = null;
        boolean approveVisibleFlagValue = false;
        Boolean editButtonVisible = null;
        Boolean requestApproved = null;
        String createdAtText = null;
        String effectiveFromText = null;
        // 0x7c unions the three masks below, each 0x40 | 0x20 plus one LiveData bit: 0x64 for the
        // request (0x4), 0x68 for the approve flag (0x8) and 0x70 for the edit flag (0x10).
        // Example: a new request value sets 0x4, so only the four request texts are rebuilt.
        if ((dirtyFlags & 0x7cL) != 0) {
            if ((dirtyFlags & 0x64L) != 0) {
                LiveData<WeekendRequestDTO> requestData = item != null ? item.getSelectedRequest() : null;
                // Moves slot 2's observer to the LiveData the current model returns; a null model
                // leaves the slot observing nothing.
                updateLiveDataRegistration(2, requestData);

                WeekendRequestDTO request = requestData != null ? requestData.getValue() : null;
                String createdAt = null;
                String effectiveFrom = null;
                UserDTO user = null;
                // With no model, or before the LiveData holds a value, the request is null and the
                // three inputs stay null but are still formatted and shown.
                if (request != null) {
                    requestApproved = request.getIsApproved();
                    createdAt = request.getCreatedAt();
                    effectiveFrom = request.getEffectiveFrom();
                    user = request.getUser();
                }
                createdAtText = DateUtils.reformatDateTime(createdAt);
                effectiveFromText = DateUtils.reformatDate(effectiveFrom);
                createdByText = UserSession.formatUserLabel(getRoot().getContext(), user);
            }
            if ((dirtyFlags & 0x68L) != 0) {
                LiveData<Boolean> approveVisibleFlag = item != null ? item.getApproveVisible() : null;
                updateLiveDataRegistration(3, approveVisibleFlag);
                // safeUnbox turns a missing or null value into false, so the approve layout stays
                // disabled until the flag is true.
                approveVisibleFlagValue =
                        ViewDataBinding.safeUnbox(approveVisibleFlag != null ? approveVisibleFlag.getValue() : null);
            }
            if ((dirtyFlags & 0x70L) != 0) {
                LiveData<Boolean> editVisibleFlag = item != null ? item.getEditVisible() : null;
                updateLiveDataRegistration(4, editVisibleFlag);
                // Kept boxed: a null value goes straight to setVisibleIf.
                editButtonVisible = editVisibleFlag != null ? editVisibleFlag.getValue() : null;
            }
        }
        if ((dirtyFlags & 0x68L) != 0) {
            // The approve flag drives the layout's enabled state, not its visibility.
            this.approveLayout.setEnabled(approveVisibleFlagValue);
        }

        if ((dirtyFlags & 0x70L) != 0) {
            BindingUtils.setVisibleIf(this.approveButton, editButtonVisible);
        }

        if ((dirtyFlags & 0x64L) != 0) {
            BindingUtils.setPlainText(mCreatedByText, createdByText);

            BindingUtils.setLabelledText(mCreatedAtText,
                    mCreatedAtText.getResources().getString(R.string.created_at_tv), createdAtText);

            BindingUtils.setLabelledText(mEffectiveFromText,
                    mEffectiveFromText.getResources().getString(R.string.weekend_effective_from_tv), effectiveFromText);

            BindingUtils.setApprovalText(mApprovedText, requestApproved);
        }

        // The fixed title and the unchecked state are set only after invalidateAll.
        if ((dirtyFlags & 0x40L) != 0) {
            this.titleListLayout.setTitle(getRoot().getResources().getString(R.string.weekend));
            this.titleListLayout.setChecked(false);
        }

        // Included bindings run after their inputs were set earlier in this pass.
        executeBindingsOn(this.titleListLayout);
        executeBindingsOn(this.approveLayout);
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending when this binding or either included binding has unprocessed changes.
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.titleListLayout.hasPendingBindings()) {
            return true;
        }
        if (this.approveLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assignment replaces any pending bits; 0x40 is in every mask, so no value is skipped.
            mDirtyFlags = 0x40L;
        }
        this.titleListLayout.invalidateAll();
        this.approveLayout.invalidateAll();
        requestRebind();
    }

}
