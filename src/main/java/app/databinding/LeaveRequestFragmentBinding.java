/*
 * Binds the leave request form. The from and to date views follow two Calendar LiveData on the
 * view model, the note EditText follows the view model's search text in both directions, and the
 * included spinner binding is given its label. Local fields 0 to 2 hold these three observables,
 * and onFieldChange turns a change in field n into bit 1 << n. setViewModel sets 0x8 and
 * invalidateAll sets 0x10. Each update mask in executeBindings combines one observable's bit with
 * 0x8 and 0x10, and each pass ends by running the included binding.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import app.leave.LeaveFormViewModel;
import app.ui.BindingUtils;

import com.dalveno.seliconPlus.beacon2.R;

import java.util.Calendar;

/**
 * Binding for leave_request_fragment: the leave type spinner (included spinner_layout in slot 6),
 * the from and to dates shown from the view model's LiveData, the note written back to its search
 * text, and the submit button.
 */
public class LeaveRequestFragmentBinding extends ViewDataBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Seven indexes in all. The include is declared on index 1, the LinearLayout, so
    // spinner_layout there is bound as its own binding and placed at index 6.
    sIncludes = new ViewDataBinding.IncludedLayouts(7);
    sIncludes.setIncludes(1,
        new String[] {"spinner_layout"},
        new int[] {6},
        new int[] {R.layout.spinner_layout});
    sViewsWithIds = new SparseIntArray();
    // btn_submit gets index 5. The date views and note at indexes 2 to 4 have no id entry and are
    // found by mapBindings from the layout.
    sViewsWithIds.put(R.id.btn_submit, 5);
  }

  @NonNull
  public final LabelBinding layoutLeaveType;
  @NonNull
  public final TextView fromDateView;
  @NonNull
  public final TextView toDateView;
  @NonNull
  public final EditText noteText;
  @NonNull
  public final Button btnSubmit;
  @NonNull
  private final ScrollView mboundView0;
  @NonNull
  private final LinearLayout mboundView1;
  @Nullable
  protected LeaveFormViewModel mViewModel;

  /**
   * Reverse binding for the note: each text change is pushed into the view model's search text, or
   * dropped when there is no view model. The write fires a change on local field 2, and the next
   * pass sets that same text back on the EditText.
   */
  private final InverseBindingListener noteTextandroidTextAttrChanged = new InverseBindingListener() {
    @Override
    public void onChange() {
      if (mViewModel != null) {
        mViewModel.getSearchText().set(TextViewBindingAdapter.getTextString(noteText));
      }
    }
  };

  /**
   * Starts with every bit set. The constructor's invalidateAll then narrows it to 0x10.
   */
  private long mDirtyFlags = -1L;

  public LeaveRequestFragmentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private LeaveRequestFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Three local fields, for the from date, the to date and the search text, in that order.
    super(bindingComponent, root, 3);
    this.layoutLeaveType = (LabelBinding) bindings[6];
    // Registers the included binding as contained in this one, so it shares this binding's rebind
    // handling.
    setContainedBinding(this.layoutLeaveType);
    this.fromDateView = (TextView) bindings[2];
    this.fromDateView.setTag(null);
    this.toDateView = (TextView) bindings[3];
    this.toDateView.setTag(null);
    this.noteText = (EditText) bindings[4];
    this.noteText.setTag(null);
    this.btnSubmit = (Button) bindings[5];
    this.mboundView0 = (ScrollView) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (LinearLayout) bindings[1];
    this.mboundView1.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // 0x10 is the full-rebind bit. The include is invalidated as well, so its label is written
      // again.
      mDirtyFlags = 0x10L;
    }
    layoutLeaveType.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // Reports pending work when either this binding or the included one has any.
    return layoutLeaveType.hasPendingBindings();
  }

  public void setViewModel(@Nullable LeaveFormViewModel viewModel) {
    this.mViewModel = viewModel;
    synchronized (this) {
      mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(87);
    super.requestRebind();
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // The include also gets the owner, so its LiveData-backed values follow the same lifecycle.
    layoutLeaveType.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Worked case: a to date change arrives as local field 1 with field id 0 and sets 1L << 1 =
    // 0x2. Field 3 or a nonzero field id is rejected and no rebind is requested.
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
    LeaveFormViewModel viewModel = mViewModel;
    LiveData<Calendar> fromDate = null;
    LiveData<Calendar> toDate = null;
    ObservableField<String> note = null;
    // With no view model, all three stay null, so each view is given null and each registration is
    // dropped.
    if (viewModel != null) {
      fromDate = viewModel.getFromDate();
      toDate = viewModel.getToDate();
      note = viewModel.getSearchText();
    }
    // 0x19 = from date, view model or full rebind; 0x1a to date; 0x1c note
    if ((dirtyFlags & 0x19L) != 0) {
      // Setting only the view model, bit 0x8, passes all three masks. This moves each registration
      // to the new model's observables.
      updateLiveDataRegistration(0, fromDate);
      BindingUtils.setDateText(this.fromDateView, fromDate == null ? null : fromDate.getValue());
    }
    if ((dirtyFlags & 0x1aL) != 0) {
      updateLiveDataRegistration(1, toDate);
      BindingUtils.setDateText(this.toDateView, toDate == null ? null : toDate.getValue());
    }
    if ((dirtyFlags & 0x1cL) != 0) {
      // updateRegistration is used because the note is an ObservableField and not LiveData, but it
      // reports through the same local field scheme.
      updateRegistration(2, note);
      TextViewBindingAdapter.setText(this.noteText, note == null ? null : note.get());
    }
    // Runs only on a full rebind, so the label and the text watcher are set once per invalidateAll
    // and not on every change.
    if ((dirtyFlags & 0x10L) != 0) {
      this.layoutLeaveType.setLabel(getRoot().getResources().getString(R.string.leave_type));
      // Installs only the after-change listener, the reverse binding above. The other listener
      // slots stay null.
      TextViewBindingAdapter.setTextWatcher(this.noteText, null, null, null, noteTextandroidTextAttrChanged);
    }
    // Runs the include's pending bindings after its label may have been set above, within this
    // same pass.
    executeBindingsOn(layoutLeaveType);
  }
  /* flag mapping
      flag 0 (0x1L): viewModel.fromDate
      flag 1 (0x2L): viewModel.toDate
      flag 2 (0x4L): viewModel.searchText
      flag 3 (0x8L): viewModel
      flag 4 (0x10L): null
  flag mapping end*/
}
