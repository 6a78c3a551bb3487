/*
 * Binds the month plan screen to a DoctorVisitPlanViewModel: two text views show the selected
 * month and its status text, and the submit and add buttons follow a single add flag. The three
 * LiveData values occupy observed slots 0, 1 and 2. A change marks the slot's bit through
 * onFieldChange, and executeBindings redoes only the block whose mask includes it. A new view
 * model or a full invalidation redoes all three blocks and re-registers the observers.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.BindingUtils;
import app.util.DateUtils;
import app.visitplan2.DoctorVisitPlanViewModel;

import com.dalveno.seliconPlus.beacon2.R;

import java.util.Calendar;

/**
 * Binding for doctor_visit_plan_fragment: the month shown and its lock status above the list of
 * days, and the add and submit buttons shown while plans can be added. Dirty bits: 0x1 selected date, 0x2
 * status text, 0x4 add flag, 0x8 view model, 0x10 full invalidation.
 */
public class DoctorVisitPlanFragmentBinding extends ViewDataBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Slots 3 to 5 are found by id, slots 1 and 2 are the two tagged text views, and slot 0 is the
    // root.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.list, 3);
    sViewsWithIds.put(R.id.submit_button, 4);
    sViewsWithIds.put(R.id.add_button, 5);
  }

  @NonNull
  public final RecyclerView list;
  @NonNull
  public final Button submitButton;
  @NonNull
  public final Button addButton;
  @NonNull
  private final LinearLayout mboundView0;
  @NonNull
  private final TextView mboundView1;
  @NonNull
  private final TextView mboundView2;

  @Bindable
  protected DoctorVisitPlanViewModel mViewModel;
  private long mDirtyFlags = -1L;

  public DoctorVisitPlanFragmentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private DoctorVisitPlanFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Three local fields, one per observed LiveData slot.
    super(bindingComponent, root, 3);
    this.list = (RecyclerView) bindings[3];
    this.submitButton = (Button) bindings[4];
    this.addButton = (Button) bindings[5];
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (TextView) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView2 = (TextView) bindings[2];
    this.mboundView2.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  public void setViewModel(@Nullable DoctorVisitPlanViewModel viewModel) {
    this.mViewModel = viewModel;
    synchronized (this) {
      mDirtyFlags |= 0x8L;
    }
    super.requestRebind();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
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
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Any field id counts, so each notice from an observed slot marks it dirty; local ids outside
    // 0 to 2 are ignored.
    if (localFieldId >= 0 && localFieldId <= 2) {
      synchronized (this) {
        mDirtyFlags |= 1L << localFieldId;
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
    DoctorVisitPlanViewModel viewModel = mViewModel;
    // Example: a status text change sets only 0x2. It fails this mask (0x2 & 0x19 = 0) and passes
    // the next one (0x2 & 0x1a = 0x2), so just the status line is rewritten.
    if ((dirtyFlags & 0x19L) != 0) {
      LiveData<Calendar> selectedDate = viewModel != null ? viewModel.getSelectedDate() : null;
      // Re-registering slot 0 swaps the observer to the current view model's LiveData, so a
      // replaced model's date stops triggering rebinds.
      updateLiveDataRegistration(0, selectedDate);
      Calendar date = selectedDate != null ? selectedDate.getValue() : null;
      // Without a date, the month line gets null rather than a formatted month.
      BindingUtils.setPlainText(mboundView1, date != null ? DateUtils.formatMonthYear(date) : null);
    }
    if ((dirtyFlags & 0x1aL) != 0) {
      LiveData<String> statusText = viewModel != null ? viewModel.getStatusText() : null;
      updateLiveDataRegistration(1, statusText);
      BindingUtils.setPlainText(mboundView2, statusText != null ? statusText.getValue() : null);
    }
    if ((dirtyFlags & 0x1cL) != 0) {
      LiveData<Boolean> addEnabled = viewModel != null ? viewModel.getAddEnabled() : null;
      updateLiveDataRegistration(2, addEnabled);
      // Both buttons read the same add flag, so they show and hide together; a null flag is passed
      // through as null.
      BindingUtils.setVisibleIf(submitButton, addEnabled != null ? addEnabled.getValue() : null);
      BindingUtils.setVisibleIf(addButton, addEnabled != null ? addEnabled.getValue() : null);
    }
  }
}
