/*
 * Shows the view model's effectiveDate LiveData as a date in one text view. Setting the view
 * model, or a new value in that LiveData, marks a bit and requests a rebind. executeBindings then
 * re-registers the LiveData and writes its current value.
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
import androidx.lifecycle.LiveData;

import app.ui.BindingUtils;
import app.weekend2.WeekendRequestFormViewModel;

import com.dalveno.seliconPlus.beacon2.R;

import java.util.Calendar;

/**
 * Binding for weekend_manage_fragment: shows the view model's effective date (slot 1); the
 * weekday container and the submit button are found by their ids.
 */
public class WeekendManageFragmentBindingImpl extends WeekendManageFragmentBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // The day container and the submit button have ids only and take slots 2 and 3.
    sViewsWithIds.put(R.id.days_layout, 2);
    sViewsWithIds.put(R.id.btn_submit, 3);
  }

  @NonNull
  private final ScrollView mboundView0;

  private long mDirtyFlags = -1L;

  public WeekendManageFragmentBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private WeekendManageFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // One local field, slot 0, for the effectiveDate LiveData.
    super(bindingComponent, root, 1
        , (TextView) bindings[1]
        , (LinearLayout) bindings[2]
        , (Button) bindings[3]
        );
    this.effectiveDateView.setTag(null);
    this.mboundView0 = (ScrollView) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // invalidateAll here guarantees a first pass with 0x4 even if setViewModel is never called.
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
      return mDirtyFlags != 0;
    }
  }

  @Override
  public void setViewModel(@Nullable WeekendRequestFormViewModel viewModel) {
    this.mViewModel = viewModel;
    synchronized (this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(87);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Only slot 0 with field id 0 counts; any other notification is reported as not handled.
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
    WeekendRequestFormViewModel viewModel = mViewModel;
    LiveData<Calendar> effectiveDate = null;
    // 0x7 covers the LiveData, view model and full-refresh bits, so any one of them refreshes the
    // date.
    if ((dirtyFlags & 0x7L) != 0) {
      if (viewModel != null) {
        effectiveDate = viewModel.getEffectiveDate();
      }
      // Registration happens even with a null LiveData, so swapping the view model drops the old
      // observation and the date shown becomes null.
      updateLiveDataRegistration(0, effectiveDate);
      // The value is read at bind time; before the LiveData holds anything it is null.
      BindingUtils.setDateText(this.effectiveDateView, effectiveDate == null ? null : effectiveDate.getValue());
    }
  }
  /* flag mapping
      flag 0 (0x1L): viewModel.effectiveDate
      flag 1 (0x2L): viewModel
      flag 2 (0x4L): null
  flag mapping end*/
}
