/*
 * Binds one image answer row: a caption input and six icons, driven by six variables with one
 * dirty bit each, plus a seventh bit for invalidateAll. Every setter stores its value in a
 * base-class field, ORs its bit under the object's lock and requests a rebind. executeBindings
 * snapshots and clears the bits and refreshes only the bindings whose bits are set. The visible
 * flag shows or hides icons 2 to 4, and the required flag shows or hides icons 5 and 6.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import app.ui.BindingUtils;
import com.google.android.material.textfield.TextInputEditText;

/**
 * Binding for survey_image_layout: one image answer with its caption; icon1 shows the image, icon2 camera, icon3 files, icon4 gallery, icon5 move down, icon6 move up. Dirty bits: 0x1 caption, 0x2 enabledFlag, 0x4 visibleFlag, 0x8 focusFlag, 0x10 requiredFlag, 0x20 hint. Dirty bit 0x40: invalidate all.
 */
public class SurveyImageLayoutBinding extends ProfileFormBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds = null;

  // views
  private final LinearLayout mboundView0;

  public SurveyImageLayoutBinding(DataBindingComponent bindingComponent, View root) {
    // Eight slots: the root at 0, the caption input at 1 and icon1 to icon6 at 2 to 7.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }

  private SurveyImageLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (TextInputEditText) bindings[1], (ImageView) bindings[2], (ImageView) bindings[3], (ImageView) bindings[4], (ImageView) bindings[5], (ImageView) bindings[6], (ImageView) bindings[7]);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.input.setTag(null);
    this.icon1.setTag(null);
    this.icon2.setTag(null);
    this.icon3.setTag(null);
    this.icon4.setTag(null);
    this.icon5.setTag(null);
    this.icon6.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void setCaption(String labelText) {
    // Stored as labelText in the base class; executeBindings writes it as the input's text.
    this.labelText = labelText;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    super.requestRebind();
  }

  @Override
  public void setEnabledFlag(boolean flag) {
    this.enabled = flag;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    super.requestRebind();
  }

  @Override
  public void setVisibleFlag(boolean flag) {
    this.visible = flag;
    synchronized(this) {
      mDirtyFlags |= 0x4L;
    }
    super.requestRebind();
  }

  @Override
  public void setFocusFlag(boolean focus) {
    this.focused = focus;
    synchronized(this) {
      mDirtyFlags |= 0x8L;
    }
    super.requestRebind();
  }

  @Override
  public void setRequiredFlag(boolean flag) {
    this.required = flag;
    synchronized(this) {
      mDirtyFlags |= 0x10L;
    }
    super.requestRebind();
  }

  @Override
  public void setHint(String hint) {
    // Stored in errorText, which executeBindings applies as the input's hint.
    this.errorText = hint;
    synchronized(this) {
      mDirtyFlags |= 0x20L;
    }
    super.requestRebind();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Replaces any pending bits with 0x40, which every mask in executeBindings includes, so
      // every binding runs on the next pass.
      mDirtyFlags = 0x40L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Each test pairs one variable's bit with 0x40; for example, after setCaption alone the flags
    // are 0x1, only this first test passes, and only the input text changes.
    if ((dirtyFlags & 0x41L) != 0) {
      BindingUtils.setPlainText(this.input, labelText);
    }
    if ((dirtyFlags & 0x44L) != 0) {
      // camera, files and gallery show while the answer can be changed
      BindingUtils.setVisibleIf(this.icon2, visible);
      BindingUtils.setVisibleIf(this.icon3, visible);
      BindingUtils.setVisibleIf(this.icon4, visible);
    }
    if ((dirtyFlags & 0x48L) != 0) {
      this.input.setEnabled(focused);
    }
    // 0x50 joins the required bit with the invalidate-all bit, so icons 5 and 6 are recomputed
    // together.
    if ((dirtyFlags & 0x50L) != 0) {
      // the move buttons show only in an editable list of images
      BindingUtils.setVisibleIf(this.icon5, required);
      BindingUtils.setVisibleIf(this.icon6, required);
    }
    if ((dirtyFlags & 0x60L) != 0) {
      this.input.setHint(errorText);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
