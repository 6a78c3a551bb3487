/*
 * Binds the claim form layout to a ZaltaRoViewModel: a LiveData flag drives the visibility of one
 * text view, and an ObservableField<String> both feeds the text input and is fed by it. Setters
 * and change callbacks OR bits into mDirtyFlags under the object's lock and then ask for a rebind.
 * executeBindings takes and clears those bits in one locked step, then refreshes only the views
 * whose mask overlaps them. The view model is read once per pass, so the LiveData and field
 * registrations always follow the view model that is current.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import app.ui.BindingUtils;
import app.zaltaro.ZaltaRoViewModel;

import com.dalveno.seliconPlus.beacon2.R;
import com.google.android.material.textfield.TextInputEditText;

/**
 * Binding for ta_da_claim_fragment: a note (two-way to viewModel.searchQuery), the tour plan rows'
 * container and the submit button; the "already claimed" text shows while claims exist. Dirty
 * bits: 0x1 viewModel.hasTaDaClaims, 0x2 viewModel.searchQuery, 0x4 viewModel, 0x8 invalidate all.
 */
public class PelreRaFragmentBinding extends TaDaClaimFragmentBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    // Views with ids but no binding expression still get slots in the bindings array. They take
    // indexes 3 and 4, after the three expression-bound views at 0 to 2, and mapBindings is sized
    // 5 to match.
    sViewsWithIds.put(R.id.ll_form, 3);
    sViewsWithIds.put(R.id.btn_submit, 4);
  }
  private final ScrollView mboundView0;
  private final TextView mboundView1;
  private final TextInputEditText mboundView2;

  /**
   * This is the inverse side of the two-way binding: it copies the input's current text into the
   * view model's field. ObservableField.set notifies observers when the value changes, which marks
   * bit 0x2 through onFieldChange. The follow-up TextViewBindingAdapter.setText leaves the view
   * alone when the text is unchanged.
   */
  private InverseBindingListener mboundView2androidTextAttrChanged = new InverseBindingListener() {
    @Override
    public void onChange() {
      // viewModel.searchQuery (the note)
      String callbackArg_0 = TextViewBindingAdapter.getTextString(mboundView2);
      // The view model is read into a local so the null check and the set use the same instance. A
      // missing view model or field drops the edit.
      ZaltaRoViewModel viewModel = mViewModel;
      if (viewModel != null && viewModel.getSearchQuery() != null) {
        viewModel.getSearchQuery().set(callbackArg_0);
      }
    }
  };

  public PelreRaFragmentBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private PelreRaFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The local field count is 2: slot 0 is for the LiveData and slot 1 is for the search field.
    super(bindingComponent, root, 2
      , (LinearLayout) bindings[3]
      , (Button) bindings[4]
      );
    this.mboundView0 = (ScrollView) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (TextView) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView2 = (TextInputEditText) bindings[2];
    this.mboundView2.setTag(null);
    setRootTag(root);
    // This sets only 0x8, which both masks 0xd and 0xe include, so the first pass refreshes every
    // view and attaches the text watcher.
    invalidateAll();
  }

  @Override
  public void setViewModel(@Nullable ZaltaRoViewModel viewModel) {
    this.mViewModel = viewModel;
    synchronized(this) {
      // Bit 0x4 is in both masks, so a new view model re-reads both sources and moves both
      // registrations to it.
      mDirtyFlags |= 0x4L;
    }
    super.requestRebind();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // The flags are assigned rather than ORed, because 0x8 already selects every block and older
      // bits add nothing.
      mDirtyFlags = 0x8L;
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
    // fieldId 0 is the whole-object change id. Only local slots 0 and 1 exist, and 1L << slot
    // gives their bits; for example, slot 1 gives 0x2, which reruns only the 0xe block.
    if (fieldId == 0 && (localFieldId == 0 || localFieldId == 1)) {
      synchronized(this) {
        mDirtyFlags |= 1L << localFieldId;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Taking the flags and zeroing them together means a change that arrives during the pass sets
    // fresh bits and triggers another pass instead of being lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    ZaltaRoViewModel viewModel = mViewModel;
    // hasTaDaClaims is true while the claim list is empty
    Boolean viewModelHasTaDaClaimsValue = null;
    String viewModelSearchQueryGet = null;
    if ((dirtyFlags & 0xdL) != 0) {
      LiveData<Boolean> viewModelHasTaDaClaims = viewModel != null ? viewModel.getHasTaDaClaims() : null;
      // Registering on each matching pass, or re-registering with null, keeps slot 0 watching only
      // the current view model's LiveData. A new value then comes back through onFieldChange as
      // slot 0.
      updateLiveDataRegistration(0, viewModelHasTaDaClaims);
      viewModelHasTaDaClaimsValue = viewModelHasTaDaClaims != null ? viewModelHasTaDaClaims.getValue() : null;
    }
    if ((dirtyFlags & 0xeL) != 0) {
      ObservableField<String> viewModelSearchQuery = viewModel != null ? viewModel.getSearchQuery() : null;
      updateRegistration(1, viewModelSearchQuery);
      viewModelSearchQueryGet = viewModelSearchQuery != null ? viewModelSearchQuery.get() : null;
    }
    if ((dirtyFlags & 0xdL) != 0) {
      // Boolean.FALSE.equals treats null as not false. With no view model, or a LiveData holding
      // null, the text stays hidden; only a held false shows it.
      BindingUtils.setVisibleIf(this.mboundView1, Boolean.FALSE.equals(viewModelHasTaDaClaimsValue));
    }
    if ((dirtyFlags & 0xeL) != 0) {
      TextViewBindingAdapter.setText(this.mboundView2, viewModelSearchQueryGet);
    }
    if ((dirtyFlags & 0x8L) != 0) {
      // Passing null for the before, on and after callbacks installs only the inverse listener,
      // and this happens only on a full rebind.
      TextViewBindingAdapter.setTextWatcher(this.mboundView2, null, null, null, mboundView2androidTextAttrChanged);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
