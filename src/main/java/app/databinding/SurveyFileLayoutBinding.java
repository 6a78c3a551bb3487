/*
 * Binds one file answer in a survey. Six variables each own one dirty bit: hint, file path,
 * caption, and the editable, multiple and openable flags; invalidateAll sets a seventh bit. Each
 * setter stores its value, ORs its bit under the object's lock and asks for a rebind.
 * executeBindings then updates only the views whose variables changed. The pick button follows
 * editable, the open button follows openable, and the two move buttons need both editable and
 * multiple.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import app.ui.BindingUtils;

/**
 * Binding for survey_file_layout: one file answer. Dirty bits: 0x1 hint, 0x2 filePath, 0x4 caption, 0x8 editable, 0x10 multiple, 0x20 openable. Dirty bit 0x40: invalidate all.
 */
public class SurveyFileLayoutBinding extends FileAnswerBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds = null;

  // views
  private final LinearLayout mboundView0;

  public SurveyFileLayoutBinding(DataBindingComponent bindingComponent, View root) {
    // Seven slots: the root at 0, then the file text, the caption input and the pick, open,
    // move-up and move-down buttons at 1 to 6, as the constructor passes them to the base class.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private SurveyFileLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (TextView) bindings[1], (EditText) bindings[2], (Button) bindings[3], (Button) bindings[4], (Button) bindings[5], (Button) bindings[6]);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Tags are cleared once mapBindings has used them to locate each view.
    this.fileText.setTag(null);
    this.input.setTag(null);
    this.pickButton.setTag(null);
    this.openButton.setTag(null);
    this.moveUpButton.setTag(null);
    this.moveDownButton.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void setHint(String hint) {
    this.mHint = hint;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    super.requestRebind();
  }

  @Override
  public void setFilePath(String filePath) {
    this.mFilePath = filePath;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    super.requestRebind();
  }

  @Override
  public void setCaption(String caption) {
    this.mCaption = caption;
    synchronized(this) {
      mDirtyFlags |= 0x4L;
    }
    super.requestRebind();
  }

  @Override
  public void setEditable(boolean editable) {
    this.mEditable = editable;
    synchronized(this) {
      mDirtyFlags |= 0x8L;
    }
    super.requestRebind();
  }

  @Override
  public void setMultiple(boolean multiple) {
    this.mMultiple = multiple;
    synchronized(this) {
      mDirtyFlags |= 0x10L;
    }
    super.requestRebind();
  }

  @Override
  public void setOpenable(boolean openable) {
    this.mOpenable = openable;
    synchronized(this) {
      mDirtyFlags |= 0x20L;
    }
    super.requestRebind();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Assigns instead of ORing, which drops any pending per-variable bits; nothing is lost,
      // because 0x40 is in every mask that executeBindings tests.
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
    // Each mask pairs one variable's bit with 0x40, so a full invalidation redraws every view and
    // a single setter touches only its own view; for example, setHint alone leaves 0x1, and only
    // the input's hint changes.
    if ((dirtyFlags & 0x41L) != 0) {
      this.input.setHint(mHint);
    }
    if ((dirtyFlags & 0x42L) != 0) {
      BindingUtils.setPlainText(this.fileText, mFilePath);
    }
    // The caption becomes the input's text while the hint is its placeholder, so both go to the
    // same field without clashing.
    if ((dirtyFlags & 0x44L) != 0) {
      BindingUtils.setPlainText(this.input, mCaption);
    }
    if ((dirtyFlags & 0x48L) != 0) {
      BindingUtils.setVisibleIf(this.pickButton, mEditable);
    }
    // 0x58 is 0x40 | 0x10 | 0x08, so a change to either editable or multiple recomputes both move
    // buttons.
    if ((dirtyFlags & 0x58L) != 0) {
      // the move buttons show only in an editable list of files
      BindingUtils.setVisibleIf(this.moveUpButton, mEditable && mMultiple);
      BindingUtils.setVisibleIf(this.moveDownButton, mEditable && mMultiple);
    }
    if ((dirtyFlags & 0x60L) != 0) {
      BindingUtils.setVisibleIf(this.openButton, mOpenable);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
