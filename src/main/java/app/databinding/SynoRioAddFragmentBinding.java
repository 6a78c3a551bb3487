/*
 * Binds the Rx add form: a scroll view around a linear layout that holds a title, icons, a
 * spinner, texts, a button and three included layouts (two labels and one text input). The view
 * model supplies an observable search text, shown in and written back from the included input
 * field, and a LiveData record whose name fills the title text. Setters and observed changes only
 * set bits in mDirtyFlags and request a rebind. executeBindings later takes and clears the bits
 * under the lock, updates only the views whose bits are set, then runs the three included
 * bindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import app.melsavan.MasterDataViewModel;
import app.model2.DoctorRowRecord;

import com.dalveno.seliconPlus.beacon2.R;

/**
 * Binding for seen_rx_add_fragment: the chosen doctor with its pick and clear icons, the
 * institute spinner, the department and seen-from rows, the Rx count input (two-way with the view
 * model's search text), the product rows with their add icon and the submit button. Dirty bits:
 * 0x1 searchText, 0x2 selected doctor, 0x4 view model, 0x8 full rebind.
 */
public class SynoRioAddFragmentBinding extends FragmentFormBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds = null;
  static {
    // Fourteen slots: 0 to 10 are views of this layout, and 11 to 13 are the included layouts
    // placed inside slot 1, in the same order as the arrays below.
    sIncludes = new ViewDataBinding.IncludedLayouts(14);
    sIncludes.setIncludes(1, new String[]{"spinner_layout", "spinner_layout", "text_input_layout"},
        new int[]{11, 12, 13}, new int[]{R.layout.spinner_layout, R.layout.spinner_layout, R.layout.text_input_layout});
  }

  private final ScrollView mboundView0;
  private final LinearLayout mboundView1;

  /**
   * Inverse half of the two-way binding: when the user edits the included input field, the typed
   * text is copied into the view model's search text; with no view model or no search text, the
   * edit is dropped.
   */
  private final InverseBindingListener rxCountTextAttrChanged = new InverseBindingListener() {
    @Override
    public void onChange() {
      ObservableField<String> searchText = mViewModel == null ? null : mViewModel.getSearchText();
      if (searchText != null) {
        searchText.set(TextViewBindingAdapter.getTextString(headerInclude.inputField));
      }
    }
  };

  public SynoRioAddFragmentBinding(DataBindingComponent bindingComponent, View root) {
    // Passes 14 so mapBindings fills one array entry per slot declared in sIncludes.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
  }

  private SynoRioAddFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 2 is the number of observed local fields: 0 is the search text and 1 is the
    // selected-record LiveData, matching onFieldChange.
    super(bindingComponent, root, 2
        , (Button) bindings[10]
        , (LabelBinding) bindings[12]
        , (LabelBinding) bindings[11]
        , (ImageView) bindings[3]
        , (ImageView) bindings[7]
        , (ImageView) bindings[4]
        , (LinearLayout) bindings[8]
        , (TextInputLayoutBindingBase) bindings[13]
        , (Spinner) bindings[5]
        , (TextView) bindings[6]
        , (TextView) bindings[2]
        , (TextView) bindings[9]
    );
    // Contained registration ties each include's rebinds and lifecycle to this binding.
    setContainedBinding(this.leftInclude);
    setContainedBinding(this.rightInclude);
    setContainedBinding(this.headerInclude);
    this.mboundView0 = (ScrollView) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (LinearLayout) bindings[1];
    this.mboundView1.setTag(null);
    this.titleText.setTag(null);
    this.iconOne.setTag(null);
    this.iconThree.setTag(null);
    this.sortSpinner.setTag(null);
    this.subtitleText.setTag(null);
    this.iconTwo.setTag(null);
    this.containerLayout.setTag(null);
    this.footerText.setTag(null);
    this.actionButton.setTag(null);
    setRootTag(root);
    // Sets the full-rebind bit, so the first pass writes the labels and installs the text watcher.
    invalidateAll();
  }

  @Override
  public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Each include gets the same owner so that LiveData bound inside it is observed too.
    leftInclude.setLifecycleOwner(lifecycleOwner);
    rightInclude.setLifecycleOwner(lifecycleOwner);
    headerInclude.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public void setViewModel(MasterDataViewModel viewModel) {
    // Only bit 0x4 is set; it is in both the text mask 0xd and the title mask 0xe, so a new view
    // model refreshes both.
    this.mViewModel = viewModel;
    synchronized (this) {
      mDirtyFlags |= 0x4L;
    }
    super.requestRebind();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x8L;
    }
    // Children are invalidated as well, so the full refresh also reaches their labels and input.
    leftInclude.invalidateAll();
    rightInclude.invalidateAll();
    headerInclude.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // Reached only when this binding's own flags are clear; pending work in any include still
    // counts as pending here.
    return leftInclude.hasPendingBindings() || rightInclude.hasPendingBindings()
        || headerInclude.hasPendingBindings();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Only fieldId 0, a whole-value change, is handled. Local field 0 (the search text) maps to
    // bit 0x1, and any other local field, the LiveData at 1, maps to 0x2.
    if (fieldId != 0) {
      return false;
    }
    synchronized (this) {
      mDirtyFlags |= localFieldId == 0 ? 0x1L : 0x2L;
    }
    return true;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      // Copying and clearing in one locked step means a change made during the pass sets a bit
      // again for the next pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    MasterDataViewModel viewModel = mViewModel;
    // Mask 0xd covers bits 0x1, 0x4 and 0x8: search text changed, view model changed or full
    // rebind. Example: setViewModel alone leaves 0x4, and 0x4 & 0xd = 0x4, so this block runs.
    if ((dirtyFlags & 0xdL) != 0) {
      ObservableField<String> searchText = viewModel == null ? null : viewModel.getSearchText();
      // Moves local field 0's listener to the current search text, dropping any earlier one; a
      // null argument just unregisters.
      updateRegistration(0, searchText);
      String rxCount = searchText == null ? null : searchText.get();
      // The text is written only when it differs. String.valueOf turns null into "null" on both
      // sides, and skipping equal text avoids resetting the field and firing the watcher's
      // write-back again.
      if (!String.valueOf(rxCount).equals(String.valueOf(TextViewBindingAdapter.getTextString(headerInclude.inputField)))) {
        TextViewBindingAdapter.setText(headerInclude.inputField, rxCount);
      }
    }
    // Mask 0xe covers bits 0x2, 0x4 and 0x8: the LiveData value changed, the view model changed,
    // or a full rebind.
    if ((dirtyFlags & 0xeL) != 0) {
      LiveData<DoctorRowRecord> doctorLive = viewModel == null ? null : viewModel.getSelectedInstitute();
      // Registers local field 1 on the LiveData; its value changes are observed only while a
      // lifecycle owner is set.
      updateLiveDataRegistration(1, doctorLive);
      DoctorRowRecord doctor = doctorLive == null ? null : doctorLive.getValue();
      // With no view model, no LiveData or no value yet, the title falls back to the no-doctor
      // string.
      titleText.setText(doctor == null ? getRoot().getContext().getString(R.string.seen_rx_no_doctor) : doctor.getName());
    }
    // The constant labels and the text watcher are set only on a full rebind, since none of them
    // depend on the view model.
    if ((dirtyFlags & 0x8L) != 0) {
      rightInclude.setLabel(getRoot().getContext().getString(R.string.seen_rx_department));
      leftInclude.setLabel(getRoot().getContext().getString(R.string.seen_rx_seen_from));
      headerInclude.setLabel(getRoot().getContext().getString(R.string.seen_rx_rx_count));
      // Installs rxCountTextAttrChanged as the inverse listener, so user edits flow back into the
      // search text.
      TextViewBindingAdapter.setTextWatcher(headerInclude.inputField, null, null, null, rxCountTextAttrChanged);
    }
    // The includes run after their labels were set above, so those labels show in this same pass.
    executeBindingsOn(rightInclude);
    executeBindingsOn(leftInclude);
    executeBindingsOn(headerInclude);
  }

  /**
   * Starts as all ones until the constructor's invalidateAll narrows it to 0x8.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;
}
