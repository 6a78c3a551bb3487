/*
 * Keeps three password inputs and the view model's three LiveData values in step in both
 * directions. setViewModel stores the model and sets its bit. executeBindings then registers each
 * LiveData for observation in local slots 0 to 2 and copies its value into the matching input.
 * When a LiveData changes, onFieldChange sets that slot's bit so only its input is rewritten. On a
 * full rebind, text watchers are attached whose listeners push typed text back into the LiveData.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import viewmodel.ChangePasswordViewModel;

import com.dalveno.seliconPlus.beacon2.R;

/**
 * Binding for change_password_fragment. Slots 1 to 3 are the old, new and confirm inputs; each
 * writes its text back to the matching LiveData of the view model.
 */
public class ChangePasswordFragmentBinding extends FragmentChangePasswordBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // Only the button is found by id. The root and the three inputs are found by binding tags,
    // giving five slots.
    sViewsWithIds.put(R.id.btn_change_password, 4);
  }

  @NonNull
  private final LinearLayout mboundView0;

  /**
   * Runs after the user edits the old-password input. With no view model, null is passed and
   * setValue does nothing.
   */
  private final InverseBindingListener etOldPasswordandroidTextAttrChanged = new InverseBindingListener() {
    @Override
    public void onChange() {
      setValue(mViewModel == null ? null : mViewModel.getOldPassword(), etOldPassword);
    }
  };
  private final InverseBindingListener etNewPasswordandroidTextAttrChanged = new InverseBindingListener() {
    @Override
    public void onChange() {
      setValue(mViewModel == null ? null : mViewModel.getNewPassword(), etNewPassword);
    }
  };
  private final InverseBindingListener etConfirmPasswordandroidTextAttrChanged = new InverseBindingListener() {
    @Override
    public void onChange() {
      setValue(mViewModel == null ? null : mViewModel.getConfirmPassword(), etConfirmPassword);
    }
  };

  private long mDirtyFlags = -1L;

  public ChangePasswordFragmentBinding(@NonNull DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private ChangePasswordFragmentBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The 3 is the number of observed local fields, one slot each (0 to 2) for the three LiveData.
    super(bindingComponent, root, 3
        , (Button) bindings[4]
        , (EditText) bindings[3]
        , (EditText) bindings[2]
        , (EditText) bindings[1]
    );
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.etOldPassword.setTag(null);
    this.etNewPassword.setTag(null);
    this.etConfirmPassword.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  /**
   * Copies the input's current text into the LiveData with setValue, which LiveData requires on
   * the main thread. A null LiveData is skipped.
   */
  private static void setValue(MutableLiveData<String> liveData, EditText input) {
    if (liveData != null) {
      liveData.setValue(TextViewBindingAdapter.getTextString(input));
    }
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // 0x10 is bit 4, which every mask in executeBindings includes. A full invalidation therefore
      // reloads all three texts and installs the watchers.
      mDirtyFlags = 0x10L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public void setViewModel(@Nullable ChangePasswordViewModel viewModel) {
    this.mViewModel = viewModel;
    synchronized (this) {
      mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(87);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Only slots 0 to 2 with a whole-object change (fieldId 0) are handled. For example, slot 1's
    // LiveData changing sets bit 0x2. Of the masks below only 0x1a matches it, so just the
    // new-password input is refreshed.
    if (localFieldId < 0 || localFieldId > 2 || fieldId != 0) {
      return false;
    }
    synchronized (this) {
      mDirtyFlags |= 1L << localFieldId;
    }
    return true;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    ChangePasswordViewModel viewModel = mViewModel;
    MutableLiveData<String> oldPassword = null;
    MutableLiveData<String> newPassword = null;
    MutableLiveData<String> confirmPassword = null;
    // The getters are read on every rebind, whatever bits are set, because each branch below needs
    // the current objects.
    if (viewModel != null) {
      oldPassword = viewModel.getOldPassword();
      newPassword = viewModel.getNewPassword();
      confirmPassword = viewModel.getConfirmPassword();
    }
    // 0x19 = old password, view model or full rebind; 0x1a new; 0x1c confirm
    if ((dirtyFlags & 0x19L) != 0) {
      // Points slot 0 at the current LiveData. Passing null stops observing the previous one.
      updateLiveDataRegistration(0, oldPassword);
      TextViewBindingAdapter.setText(this.etOldPassword, oldPassword == null ? null : oldPassword.getValue());
    }
    if ((dirtyFlags & 0x1aL) != 0) {
      updateLiveDataRegistration(1, newPassword);
      TextViewBindingAdapter.setText(this.etNewPassword, newPassword == null ? null : newPassword.getValue());
    }
    if ((dirtyFlags & 0x1cL) != 0) {
      updateLiveDataRegistration(2, confirmPassword);
      TextViewBindingAdapter.setText(this.etConfirmPassword, confirmPassword == null ? null : confirmPassword.getValue());
    }
    // The listeners are final fields, so they only need attaching on a full invalidation. This
    // runs after the setText calls above, so loading the first values is not written back.
    if ((dirtyFlags & 0x10L) != 0) {
      TextViewBindingAdapter.setTextWatcher(this.etOldPassword, null, null, null, etOldPasswordandroidTextAttrChanged);
      TextViewBindingAdapter.setTextWatcher(this.etNewPassword, null, null, null, etNewPasswordandroidTextAttrChanged);
      TextViewBindingAdapter.setTextWatcher(this.etConfirmPassword, null, null, null, etConfirmPasswordandroidTextAttrChanged);
    }
  }
  /* flag mapping
      flag 0 (0x1L): viewModel.oldPassword
      flag 1 (0x2L): viewModel.newPassword
      flag 2 (0x4L): viewModel.confirmPassword
      flag 3 (0x8L): viewModel
      flag 4 (0x10L): null
  flag mapping end*/
}
