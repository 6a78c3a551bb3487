/*
 * Binds the site list filter dialog: a NestedScrollView with a LinearLayout that holds four
 * included filter layouts and a market container found by id. Lifecycle owner, invalidation and
 * pending checks are passed on to the four included bindings, and every binding pass runs theirs
 * at the end. A full invalidation also sets the titles of the two spinner layouts from string
 * resources.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;
import androidx.lifecycle.LifecycleOwner;

import com.dalveno.seliconPlus.beacon2.R;

/**
 * Binding for site_list_filter_dialog_fragment: top bar, approval status spinner, market picker
 * container, owner type and site type spinners. Dirty bits: 0x1-0x8 the included bindings, 0x10
 * invalidate all.
 */
public class SiteListFilterDialogFragmentBinding extends SiteListFilterDialogFragmentBindingBase {
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = new ViewDataBinding.IncludedLayouts(7);
    // The includes go inside slot 1 at slots 2, 3, 5 and 6; slot 4 is the container, found by id.
    sIncludes.setIncludes(1, new String[]{"filter_top_layout", "filter_status_layout", "filter_spinner_layout", "filter_spinner_layout"},
        new int[]{2, 3, 5, 6},
        new int[]{R.layout.filter_top_layout, R.layout.filter_status_layout, R.layout.filter_spinner_layout, R.layout.filter_spinner_layout});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.market_fragment_container, 4);
  }

  // views
  private final NestedScrollView mboundView0;
  private final LinearLayout mboundView1;

  public SiteListFilterDialogFragmentBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private SiteListFilterDialogFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Four local fields, each with one of the bits 0x1 to 0x8. Slots do not follow field names:
    // slot 3, the status layout, becomes first, and slot 2, the top layout, becomes second.
    super(bindingComponent, root, 4
      , (ApprovalStatusBindingBase) bindings[3]
      , (FilterTopLayoutBinding) bindings[2]
      , (FragmentContainerView) bindings[4]
      , (FilterSpinnerBinding) bindings[5]
      , (FilterSpinnerBinding) bindings[6]
      );
    // Ties each included binding to this one, so its rebind requests are handled through this
    // binding.
    setContainedBinding(this.first);
    setContainedBinding(this.second);
    setContainedBinding(this.third);
    setContainedBinding(this.fourth);
    this.mboundView0 = (NestedScrollView) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (LinearLayout) bindings[1];
    this.mboundView1.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    this.first.setLifecycleOwner(lifecycleOwner);
    this.second.setLifecycleOwner(lifecycleOwner);
    this.third.setLifecycleOwner(lifecycleOwner);
    this.fourth.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Overwrites the pending bits with 0x10, the only bit that sets the spinner titles.
      mDirtyFlags = 0x10L;
    }
    first.invalidateAll();
    second.invalidateAll();
    third.invalidateAll();
    fourth.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return first.hasPendingBindings() || second.hasPendingBindings()
        || third.hasPendingBindings() || fourth.hasPendingBindings();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Accepts only field id 0 on local fields 0 to 3 and sets that field's bit; for example, local
    // field 2 gives 1L << 2 = 0x4. Returning true asks for a rebind. These bits only cause a pass,
    // since executeBindings tests 0x10 alone.
    if (fieldId != 0 || localFieldId < 0 || localFieldId > 3) return false;
    synchronized(this) {
      mDirtyFlags |= 1L << localFieldId;
    }
    return true;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    if ((dirtyFlags & 0x10L) != 0) {
      this.third.setTitle(getRoot().getResources().getString(R.string.site_owner_type));
      this.fourth.setTitle(getRoot().getResources().getString(R.string.site_type));
    }
    // Runs on every pass whatever bits were set, so pending changes in any included binding are
    // applied here.
    executeBindingsOn(first);
    executeBindingsOn(second);
    executeBindingsOn(third);
    executeBindingsOn(fourth);
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
