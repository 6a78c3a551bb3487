/*
 * Ties the screen layout to an included image_add_layout binding, a map container and a submit
 * button, with no variables of its own. The included binding is held in observed slot 0, so its
 * changes reach onFieldChange. Invalidation, pending checks and the lifecycle owner are all passed
 * on to it. Each executeBindings pass sets the included section's title and flags on a full
 * invalidation, then runs the included binding's own pending work.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.dalveno.seliconPlus.beacon2.R;

/**
 * Binding for update_location_and_image_fragment: the map of the current fix, the image section
 * and the submit button; there are no variables. Dirty bits: 0x1 image section, 0x2 full
 * invalidation.
 */
public class UpdateLocationAndImageFragmentBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    // Sized to the four binding slots. The root, slot 0, includes image_add_layout, and its
    // binding is placed in slot 1.
    sIncludes = new ViewDataBinding.IncludedLayouts(4);
    sIncludes.setIncludes(0,
        new String[] {"image_add_layout"},
        new int[] {1},
        new int[] {R.layout.image_add_layout});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.map_container, 2);
    sViewsWithIds.put(R.id.btn_submit, 3);
  }

  // views
  private final LinearLayout mboundView0;
  public final ImageAddLayoutBinding imageLayout;
  public final FrameLayout mapContainer;
  public final Button submitButton;

  public UpdateLocationAndImageFragmentBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private UpdateLocationAndImageFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 1);
    this.imageLayout = (ImageAddLayoutBinding) bindings[1];
    // Registering the included binding makes its property changes arrive here as localFieldId 0.
    setContainedBinding(this.imageLayout);
    this.mapContainer = (FrameLayout) bindings[2];
    this.submitButton = (Button) bindings[3];
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x2L;
    }
    // The included binding is invalidated too, so a full rebind of this screen also rewrites the
    // image section.
    imageLayout.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    // Pending work in the included binding counts as pending here, because executeBindings runs
    // it.
    return imageLayout.hasPendingBindings();
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // The included binding gets the same owner, so any LiveData it observes follows this screen's
    // lifecycle.
    imageLayout.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeImageLayout((ImageAddLayoutBinding) object, fieldId);
    }
    return false;
  }

  private boolean onChangeImageLayout(ImageAddLayoutBinding ImageLayout, int fieldId) {
    // Returning true for fieldId 0 records bit 0x1 and makes the framework schedule a rebind.
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    if ((dirtyFlags & 0x2L) != 0) {
      // The title and both active flags are constants, so they are set only on full invalidation
      // (0x2), not on every pass.
      this.imageLayout.setTitle(getRoot().getResources().getString(R.string.image));
      this.imageLayout.setActive(true);
      this.imageLayout.setSecondActive(true);
    }
    // This runs on every pass, so pending changes inside the included binding are flushed along
    // with this screen's rebind.
    executeBindingsOn(imageLayout);
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
