/*
 * Runs the filter dialog whose date range row shows the start and end dates of the model's current
 * filter. The model exposes the filter as LiveData. executeBindings registers that LiveData as
 * local field 0 and the filter object itself as local field 1, so a new value or a change inside
 * the filter arrives in onFieldChange, sets bit 0x1 or 0x2 and requests another pass. Each pass
 * copies the dates into the header binding and then runs both included bindings. This binding also
 * invalidates them, asks them for pending work and hands them its lifecycle owner.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import app.filter.IxteBexFilter;
import app.ixtebex.IxteBexListFilterViewModel;

import com.dalveno.seliconPlus.beacon2.R;

/**
 * Binding for doctor_order_list_filter_dialog_fragment: cancel/apply (filter_top_layout), the date
 * range of the filter being edited (filter_date_range_layout) and the market picker's container.
 * Dirty bits: 0x1 filter LiveData, 0x2 filter fields, 0x4 model, 0x8 full invalidation.
 */
public class IxteBexListFilterDialogFragmentBinding extends HeaderFooterBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = new ViewDataBinding.IncludedLayouts(4);
    sIncludes.setIncludes(0,
        new String[] {"filter_top_layout", "filter_date_range_layout"},
        new int[] {1, 2},
        new int[] {R.layout.filter_top_layout, R.layout.filter_date_range_layout});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.market_fragment_container, 3);
  }

  private final LinearLayout mboundView0;
  /**
   * All bits are set until the constructor's invalidateAll replaces them with 0x8.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;

  public IxteBexListFilterDialogFragmentBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private IxteBexListFilterDialogFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Two local fields: slot 0 for the filter LiveData and slot 1 for the filter object, matching
    // the ids accepted in onFieldChange.
    super(bindingComponent, root, 2
      , (DateRangeLayoutBinding) bindings[2]
      , (FilterTopLayoutBinding) bindings[1]
      , (FragmentContainerView) bindings[3]
      );
    setContainedBinding(this.header);
    setContainedBinding(this.footer);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void setModel(@Nullable IxteBexListFilterViewModel model) {
    this.mModel = model;
    synchronized(this) {
      mDirtyFlags |= 0x4L;
    }
    super.requestRebind();
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // LiveData bound inside the children is observed only with an owner set, so each child gets
    // the same one.
    header.setLifecycleOwner(lifecycleOwner);
    footer.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x8L;
    }
    header.invalidateAll();
    footer.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return header.hasPendingBindings() || footer.hasPendingBindings();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Any field id is accepted. A change from either source, whatever property changed, forces the
    // dates to be re-read.
    if (localFieldId == 0 || localFieldId == 1) {
      synchronized(this) {
        mDirtyFlags |= localFieldId == 0 ? 0x1L : 0x2L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    IxteBexListFilterViewModel model = this.mModel;
    // 0xf covers all four bits, so any of them re-reads the whole chain. With a null model both
    // registrations are updated with null and both dates become null.
    if ((dirtyFlags & 0xfL) != 0) {
      LiveData<IxteBexFilter> selection = model == null ? null : model.getFilter();
      updateLiveDataRegistration(0, selection);
      // The value is read directly. If none has been posted yet, the filter is null and both dates
      // are cleared.
      IxteBexFilter filter = selection == null ? null : selection.getValue();
      updateRegistration(1, filter);
      header.setStartDate(filter == null ? null : filter.getStartDate());
      header.setEndDate(filter == null ? null : filter.getEndDate());
    }
    // The children run on every pass, even one with no bit set here, since they keep their own
    // dirty state.
    executeBindingsOn(header);
    executeBindingsOn(footer);
  }
}
