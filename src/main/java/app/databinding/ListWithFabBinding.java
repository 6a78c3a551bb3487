/*
 * Shows or hides the floating action button according to the canRequest LiveData of a
 * LeaveListViewModel. Setting the view model sets bit 0x2, a change to the LiveData's value sets
 * 0x1, and invalidateAll sets 0x4. Each pass of executeBindings reads canRequest again from the
 * current view model, registers it in observed slot 0 and passes its current value to the button's
 * visibility.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveno.seliconPlus.beacon2.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.leave.LeaveListViewModel;
import app.ui.BindingUtils;

public class ListWithFabBinding extends FabRecyclerBinding  {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * Only the recycler view is found by its id, in slot 2; the button in slot 1 and the root in
   * slot 0 are found by tag.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  private final ConstraintLayout rootLayout;
  private long dirtyFlags = -1L;

  static {
    sViewsWithIds.put(R.id.recycler_view, 2);
  }

  public ListWithFabBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private ListWithFabBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // One local field: slot 0 holds the observed canRequest LiveData.
    super(bindingComponent, root, 1
        , (FloatingActionButton) bindings[1]
        , (RecyclerView) bindings[2]
        );
    this.fab.setTag(null);
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        dirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (dirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public void setUiState(LeaveListViewModel uiState) {
    this.mUiState = uiState;
    synchronized(this) {
      dirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(87);
    super.requestRebind();
  }

  private boolean onChangeLoadingState(LiveData<Boolean> LoadingState, int fieldId) {
    // Only fieldId 0, a change of the LiveData's own value, marks the binding dirty; any other id
    // is reported as unhandled.
    if (fieldId == 0) {
      synchronized(this) {
          dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        // Slot 0 is the LiveData that executeBindings registers, so this is the only case.
        return onChangeLoadingState((LiveData<Boolean>) object, fieldId);
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    LiveData<Boolean> loadingStateGetCanRequest = null;
    LeaveListViewModel uiState = this.mUiState;
    Boolean androidxLifecycleLiveDataBooleanGetValue = null;

    if ((dirtyFlags & 0x7L) != 0) {

        if (uiState != null) {
          // read uiState.canRequest
          loadingStateGetCanRequest = uiState.getCanRequest();
        }
        // Registration is repeated on every pass, so a replaced view model moves observation to
        // its own canRequest; null is passed when no view model is set.
        updateLiveDataRegistration(0, loadingStateGetCanRequest);

        if (loadingStateGetCanRequest != null) {
          // read uiState.canRequest.getValue()
          androidxLifecycleLiveDataBooleanGetValue = loadingStateGetCanRequest.getValue();
        }
    }
    if ((dirtyFlags & 0x7L) != 0) {
      // The boxed value goes through unchanged and is null when the LiveData holds no value or
      // there is no view model.
      BindingUtils.setVisibleIf(this.fab, androidxLifecycleLiveDataBooleanGetValue);
    }
  }
}
