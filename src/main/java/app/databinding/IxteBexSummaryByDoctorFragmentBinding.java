/*
 * Binds the by-doctor summary layout, which has a scroll view at the root and one linear layout
 * that is handed to the superclass, together with a summary view model variable. Setting the
 * summary or invalidating sets a dirty bit and requests a rebind. executeBindings only clears
 * those bits and writes no view, so the summary is stored here and shown by no code in this class.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ixtebex.IxteBexSummaryViewModel;

import com.dalveno.seliconPlus.beacon2.R;

/**
 * Binding for doctor_order_summary_by_doctor_fragment: the rows' container, filled by the tab.
 */
public class IxteBexSummaryByDoctorFragmentBinding extends SummaryBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // Maps content_layout to index 1, which the private constructor casts to LinearLayout and
    // passes to the superclass. Index 0 is the root.
    sViewsWithIds.put(R.id.content_layout, 1);
  }

  @NonNull
  private final ScrollView mboundView0;
  /**
   * All bits start set, so hasPendingBindings is true even before the constructor's invalidateAll
   * replaces them with 0x2.
   */
  private long mDirtyFlags = -1L;

  public IxteBexSummaryByDoctorFragmentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  private IxteBexSummaryByDoctorFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A local field count of 0 means no observable is ever registered, which is why onFieldChange
    // always returns false.
    super(bindingComponent, root, 0, (LinearLayout) bindings[1]);
    this.mboundView0 = (ScrollView) bindings[0];
    // Clears the tag that mapBindings used to find this view.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void setSummary(@Nullable IxteBexSummaryViewModel summary) {
    this.summary = summary;
    synchronized (this) {
      // Bit 0x1 marks the summary as changed. OR keeps any full-rebind bit that is already
      // pending.
      mDirtyFlags |= 0x1L;
    }
    super.requestRebind();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Assigns rather than ORs, so any earlier summary bit is replaced by the full-rebind bit
      // 0x2.
      mDirtyFlags = 0x2L;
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
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }
}
