/*
 * Binds the doctor filter screen. The constructor maps the inflated view tree into a fixed slot
 * array and hands the done button, included spinner binding, text field, cancel icon and fragment
 * container to the base class. Pending work is tracked as bits in mDirtyFlags. invalidateAll sets
 * bit 4, and executeBindings then sets the spinner title. A change in the child spinner sets bit
 * 1, which only forces another pass that re-executes the spinner's own bindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;
import androidx.lifecycle.LifecycleOwner;

import com.dalveno.seliconPlus.beacon2.R;
import com.google.android.material.textfield.TextInputLayout;

/**
 * This class will hold binding code for the doctor filter page.
 */
public class DoctorFilterBinding extends ViewBindingBase {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Seven slots: root scroll 0, inner layout 1, spinner include 2 (attached under slot 1) and
    // the four id-mapped views 3 to 6.
    sIncludes = new ViewDataBinding.IncludedLayouts(7);
    sIncludes.setIncludes(1, new String[]{"filter_spinner_layout"},
        new int[]{2},
        new int[]{R.layout.filter_spinner_layout});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.iv_cancel, 3);
    sViewsWithIds.put(R.id.btn_done, 4);
    sViewsWithIds.put(R.id.market_fragment_container, 5);
    sViewsWithIds.put(R.id.et_average_rx_count, 6);
  }

  private long mDirtyFlags;
  @NonNull
  private final NestedScrollView mRootScroll;
  @NonNull
  private final LinearLayout mRootLayout;

  public DoctorFilterBinding(@NonNull DataBindingComponent bindingComponent,
      @NonNull View root) {
    // mapBindings fills the array once so the private constructor can cast each slot by index; a
    // slot holding another view type fails with ClassCastException there.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private DoctorFilterBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root,
      @NonNull Object[] bindings) {
    // One observed local field; only id 0, the included spinner, is handled in onFieldChange.
    super(bindingComponent, root, 1
        , (Button) bindings[4]
        , (FilterSpinnerBinding) bindings[2]
        , (TextInputLayout) bindings[6]
        , (ImageView) bindings[3]
        , (FragmentContainerView) bindings[5]
    );
    // All bits start set, but invalidateAll at the end of the constructor replaces the value with
    // 4.
    this.mDirtyFlags = -1L;

    setContainedBinding(this.filterSpinner);
    this.mRootScroll = (NestedScrollView) bindings[0];
    this.mRootScroll.setTag(null);
    this.mRootLayout = (LinearLayout) bindings[1];
    this.mRootLayout.setTag(null);
    setRootTag(root);
    this.invalidateAll();
  }

  private boolean onChangeFilterSpinner(FilterSpinnerBinding FilterSpinner, int fieldId) {
    if (fieldId == 0) {
      // Bit 1 is set under the same lock executeBindings uses, so a change from another thread is
      // either consumed by the current pass or kept for the next.
      synchronized (this) {
        this.mDirtyFlags |= 1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0:
        return onChangeFilterSpinner((FilterSpinnerBinding) object, fieldId);
    }
    return false;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner owner) {

    super.setLifecycleOwner(owner);
    filterSpinner.setLifecycleOwner(owner);
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      // Snapshot and clear in one locked step; flags raised while the views are updating stay set
      // for the next rebind.
      dirtyFlags = this.mDirtyFlags;
      this.mDirtyFlags = 0L;
    }

    // Only bit 4 from invalidateAll reaches the title, so it is written at construction and on
    // full invalidation, not on spinner changes.
    if ((dirtyFlags & 4L) != 0L) {
      this.filterSpinner.setTitle(this.getRoot().getResources().getString(R.string.doctor_category));
    }
    // Runs on every pass, including one caused only by bit 1, so the spinner applies its own
    // pending changes.
    executeBindingsOn(this.filterSpinner);
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (this.mDirtyFlags != 0L) {
        return true;
      }
    }

    // The binding also counts as pending when the child spinner has unapplied changes, even with
    // local flags clear.
    if (this.filterSpinner.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Assigns rather than ORs: bit 1 can be dropped because the full pass below re-executes the
      // spinner anyway.
      this.mDirtyFlags = 4L;
    }
    this.filterSpinner.invalidateAll();
    this.requestRebind();
  }
}
