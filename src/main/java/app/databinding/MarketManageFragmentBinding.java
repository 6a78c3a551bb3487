/*
 * Runs the market edit form. Two text fields mirror the model's name and code, and the code field
 * is removed from the layout when the model generates codes itself. Data flows both ways.
 * executeBindings copies the model's values into the fields after setModel or invalidateAll, and
 * each field's Watcher writes every edit back into the matching model field. The model's fields
 * are not observed, so a value changed elsewhere in the model reaches the screen only on the next
 * setModel or invalidateAll.
 */
package app.databinding;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.dalveno.seliconPlus.beacon2.R;

import app.market2.MarketEditViewModel;

/**
 * Binding for market_manage_fragment: name and code are bound both ways to the model's fields;
 * the code field is hidden when codes are generated. Dirty bits: 0x1 model, 0x2 invalidate all.
 */
public class MarketManageFragmentBinding extends ButtonFragmentBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    // Slots 3 and 4 are id-mapped and handed to the superclass. Slots 1 and 2 are the two edit
    // texts kept here.
    sViewsWithIds.put(R.id.market_fragment_container, 3);
    sViewsWithIds.put(R.id.action_button, 4);
  }

  // views
  private final NestedScrollView mboundView0;
  private final EditText mboundView1;
  private final EditText mboundView2;

  public MarketManageFragmentBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private MarketManageFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
      , (Button) bindings[4]
      , (FragmentContainerView) bindings[3]
      );
    this.mboundView0 = (NestedScrollView) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (EditText) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView2 = (EditText) bindings[2];
    this.mboundView2.setTag(null);
    // two-way: the typed text goes back into the model's observable fields
    this.mboundView1.addTextChangedListener(new Watcher(true));
    this.mboundView2.addTextChangedListener(new Watcher(false));
    setRootTag(root);
    invalidateAll();
  }

  private class Watcher implements TextWatcher {
    /**
     * True for the name field and false for the code field, so one class serves both.
     */
    private final boolean name;

    Watcher(boolean name) {
      this.name = name;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
      MarketEditViewModel model = MarketManageFragmentBinding.this.model;
      // Text typed before a model is set is not stored anywhere.
      if (model == null) return;
      if (name) model.getNameText().set(s.toString());
      else model.getCodeText().set(s.toString());
    }
  }

  @Override
  public void setModel(@Nullable MarketEditViewModel model) {
    this.model = model;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    super.requestRebind();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Replaces rather than adds, so a pending 0x1 is dropped. Both bits lead to the same full
        // write, so nothing is lost.
        mDirtyFlags = 0x2L;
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
    MarketEditViewModel model = this.model;
    // With a null model nothing is written, and the fields keep whatever text they already had.
    if ((dirtyFlags & 0x3L) != 0 && model != null) {
      // Visibility is checked again on every pass. GONE also frees the field's space in the
      // layout.
      this.mboundView2.setVisibility(model.isAutoGenerateCode() ? View.GONE : View.VISIBLE);
      CharSequence nameText = model.getNameText().get();
      CharSequence codeText = model.getCodeText().get();
      // Equal text is skipped because setText would fire the Watcher, which writes the same value
      // back into the model, and it would also reset the cursor.
      if (!TextUtils.equals(this.mboundView1.getText(), nameText)) {
        this.mboundView1.setText(nameText);
      }
      if (!TextUtils.equals(this.mboundView2.getText(), codeText)) {
        this.mboundView2.setText(codeText);
      }
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
