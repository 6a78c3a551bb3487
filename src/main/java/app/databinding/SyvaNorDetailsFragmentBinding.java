/*
 * Binds a member's details screen to a SyvaNorViewModel. setViewModel stores the model and marks
 * bit 0x2. executeBindings then reads the model's detail LiveData, observes it through local field
 * slot 0 and writes four texts from the current VendorRecord. Name and code go through
 * BindingUtils.setPlainText; designation and role fill string resources with the record's city and
 * description. A change in the observed LiveData returns through onFieldChange as bit 0x1 and
 * causes the same rewrite. The two buttons are only looked up by id and get no values here.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.model2.VendorRecord;
import app.ui.BindingUtils;
import app.util.UiHelper;

import com.dalveno.generic.ui.syvaNor.SyvaNorViewModel;
import com.dalveno.seliconPlus.beacon2.R;

/**
 * Binding for field_force_details_fragment: the member's name, code, designation and role, read
 * from the view model's stored user, and the route and tour plan buttons.
 */
public class SyvaNorDetailsFragmentBinding extends ViewDataBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // The buttons are found by id rather than by binding tag, so slots 5 and 6 come from this
    // table; mapBindings scans 7 slots, 0 to 6.
    sViewsWithIds.put(R.id.btn_tracking, 5);
    sViewsWithIds.put(R.id.btn_tour_plan, 6);
  }

  @NonNull
  public final TextView nameText;
  @NonNull
  public final TextView codeText;
  @NonNull
  public final TextView designationText;
  @NonNull
  public final TextView roleText;
  @NonNull
  public final Button trackingButton;
  @NonNull
  public final Button tourPlanButton;
  @NonNull
  private final LinearLayout mboundView0;
  @Nullable
  protected SyvaNorViewModel mViewModel;

  /**
   * All bits are set until the constructor's invalidateAll replaces them with 0x4.
   */
  private long mDirtyFlags = -1L;

  public SyvaNorDetailsFragmentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private SyvaNorDetailsFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // One local field slot, used for the detail LiveData.
    super(bindingComponent, root, 1);
    this.nameText = (TextView) bindings[1];
    this.nameText.setTag(null);
    this.codeText = (TextView) bindings[2];
    this.codeText.setTag(null);
    this.designationText = (TextView) bindings[3];
    this.designationText.setTag(null);
    this.roleText = (TextView) bindings[4];
    this.roleText.setTag(null);
    this.trackingButton = (Button) bindings[5];
    this.tourPlanButton = (Button) bindings[6];
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x4L;
    }
    requestRebind();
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

  public void setViewModel(@Nullable SyvaNorViewModel viewModel) {
    this.mViewModel = viewModel;
    synchronized (this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(87);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Only a change in slot 0, the detail LiveData, with field id 0 marks the record dirty;
    // anything else is reported as not handled.
    if (localFieldId == 0 && fieldId == 0) {
      synchronized (this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    SyvaNorViewModel viewModel = mViewModel;
    LiveData<VendorRecord> detail = null;
    VendorRecord user = null;
    // 0x7 = the stored user LiveData, view model or full rebind
    if ((dirtyFlags & 0x7L) != 0) {
      if (viewModel != null) {
        detail = viewModel.getDetail();
      }
      // The call runs even when detail is null, which drops any observer of a previous model's
      // LiveData. LiveData updates reach onFieldChange only while a lifecycle owner is set.
      updateLiveDataRegistration(0, detail);
      if (detail != null) {
        user = detail.getValue();
      }
      // With no model or no stored record, user stays null: name and code are cleared, and null is
      // passed to UiHelper.formatResourceWithString for the other two. Example: setViewModel alone
      // sets 0x2, and 0x2 & 0x7 is nonzero, so all four texts are rewritten.
      BindingUtils.setPlainText(this.nameText, user == null ? null : user.getLabel());
      BindingUtils.setPlainText(this.codeText, user == null ? null : user.getCode());
      this.designationText.setText(UiHelper.formatResourceWithString(getRoot().getContext(),
          R.string.field_force_designation_tv, user == null ? null : user.getCity()));
      this.roleText.setText(UiHelper.formatResourceWithString(getRoot().getContext(),
          R.string.field_force_role_tv, user == null ? null : user.getDescription()));
    }
  }
  /* flag mapping
      flag 0 (0x1L): viewModel.detail
      flag 1 (0x2L): viewModel
      flag 2 (0x4L): null
  flag mapping end*/
}
