/*
 * Shows a user's name, code, role name and designation, taken from the user LiveData of a
 * ProfileViewModel. setDto stores the view model and requests a rebind. executeBindings registers
 * that view model's user LiveData in slot 0, so later value changes return through onFieldChange.
 * It then walks view model, LiveData, value and role, stopping at the first null. The image views,
 * market layout and container passed to the superclass are found by id and are not written here.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.ui.BindingUtils;

import com.dalveno.generic.dto.UserDTO;
import com.dalveno.generic.dto.UserRoleDTO;
import com.dalveno.seliconPlus.beacon2.R;

import viewmodel.ProfileViewModel;

/**
 * Binds the user profile from ProfileViewModel. Bit 0x1 is a user LiveData change, 0x2 is a
 * new view model, 0x4 is a full rebind.
 */
public class UserProfileBinding extends ImageRowBinding {
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    @NonNull
    private final NestedScrollView scrollRoot;
    @NonNull
    private final TextView nameText;
    @NonNull
    private final TextView codeText;
    @NonNull
    private final TextView userRoleText;
    @NonNull
    private final TextView designationText;
    /**
     * Starts with all bits set; the constructor's invalidateAll replaces that with 0x4 before any
     * bind.
     */
    private long mDirtyFlags = -1L;
    private static final SparseIntArray VIEWS_WITH_IDS;

    static {
        VIEWS_WITH_IDS = new SparseIntArray();
        // Ids fill indices 5 to 9 of the mapped array; indices 0 to 4 are the scroll root and the
        // four text views stored by the constructor.
        VIEWS_WITH_IDS.put(R.id.iv_user_profile, 5);
        VIEWS_WITH_IDS.put(R.id.iv_capture_image, 6);
        VIEWS_WITH_IDS.put(R.id.iv_browse_image, 7);
        VIEWS_WITH_IDS.put(R.id.ll_market, 8);
        VIEWS_WITH_IDS.put(R.id.menu_fragment_container, 9);
    }

    public UserProfileBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, INCLUDES, VIEWS_WITH_IDS));
    }

    private UserProfileBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot, used for the user LiveData.
        super(bindingComponent, root, 1,
                (ImageView) bindings[7], (ImageView) bindings[6], (ImageView) bindings[5], (LinearLayout) bindings[8], (FrameLayout) bindings[9]
        );
        this.scrollRoot = (NestedScrollView) bindings[0];
        this.scrollRoot.setTag(null);
        this.nameText = (TextView) bindings[1];
        this.nameText.setTag(null);
        this.codeText = (TextView) bindings[2];
        this.codeText.setTag(null);
        this.userRoleText = (TextView) bindings[3];
        this.userRoleText.setTag(null);
        this.designationText = (TextView) bindings[4];
        this.designationText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 exists; any other id reports no change.
        switch (localFieldId) {
            case 0:
                return onChangeUser((androidx.lifecycle.MutableLiveData<UserDTO>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeUser(androidx.lifecycle.MutableLiveData<UserDTO> object, int fieldId) {
        // LiveData reports value changes with fieldId 0; returning true lets the base class
        // schedule the rebind.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setDto(@Nullable ProfileViewModel dto) {
        this.dto = dto;
        synchronized (this) {
            // A new view model must re-register slot 0 with its own user LiveData, which
            // executeBindings does under the 0x7 mask.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(87);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags under the lock keeps any change arriving mid-pass for the
        // next rebind.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        UserDTO dtoUserValue = null;
        UserRoleDTO dtoUserValueUserRole = null;
        String userRoleName = null;
        LiveData<UserDTO> dtoUser = null;
        String dtoUserValueCode = null;
        String dtoUserValueDesignation = null;
        String dtoUserValueName = null;
        ProfileViewModel dto = this.dto;

        // Any of the three bits re-reads the whole chain; all four texts come from the same value,
        // so there is no finer split.
        if ((dirtyFlags & 0x7L) != 0) {
                if (dto != null) {
                    // read dto.user
                    dtoUser = dto.getUser();
                }
            // With no view model this passes null, dropping observation of the previous view
            // model's user LiveData.
            updateLiveDataRegistration(0, dtoUser);

                if (dtoUser != null) {
                    // read dto.user.getValue()
                    dtoUserValue = dtoUser.getValue();
                }

                if (dtoUserValue != null) {
                    // read dto.user.getValue().code
                    dtoUserValueCode = dtoUserValue.getCode();
                    // read dto.user.getValue().name
                    dtoUserValueName = dtoUserValue.getName();
                    // read dto.user.getValue().designation
                    dtoUserValueDesignation = dtoUserValue.getDesignation();
                    // read dto.user.getValue().userRole
                    dtoUserValueUserRole = dtoUserValue.getUserRole();
                }

                // The role name sits one level deeper, so a user without a role still shows name,
                // code and designation, with the role left null.
                if (dtoUserValueUserRole != null) {
                    // read dto.user.getValue().userRole.name
                    userRoleName = dtoUserValueUserRole.getName();
                }
        }
        // Null values reach setPlainText too, so a cleared user overwrites the old texts instead
        // of leaving them.
        if ((dirtyFlags & 0x7L) != 0) {
            BindingUtils.setPlainText(this.nameText, dtoUserValueName);
            BindingUtils.setPlainText(this.codeText, dtoUserValueCode);
            BindingUtils.setPlainText(this.userRoleText, userRoleName);
            BindingUtils.setPlainText(this.designationText, dtoUserValueDesignation);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 lies inside the 0x7 mask, so a full rebind re-reads everything.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }
}
