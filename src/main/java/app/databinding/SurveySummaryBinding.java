/*
 * Shows the name of the selected survey and decides whether the action button is visible, based on
 * a SurveySelectionViewModel and two boolean flags. Each setter stores its value in a superclass
 * field, sets its own bit in dirtyFlags and requests a rebind. The selected-survey LiveData is
 * observed as local field 0 and sets bit 0x1 when it changes. executeBindings reads isEditing, the
 * flags and the LiveData value, sets branch bits to carry the editing result forward, and updates
 * only the views whose inputs changed.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.dalveno.generic.dto.SurveyDTO;
import com.dalveno.seliconPlus.beacon2.R;

import zaldatro.SurveySelectionViewModel;
import app.ui.BindingUtils;

public class SurveySummaryBinding extends ToggleFormBinding {

  private static final ViewDataBinding.IncludedLayouts INCLUDES;
  private static final SparseIntArray VIEWS_WITH_IDS;

  static {
    INCLUDES = null;
    VIEWS_WITH_IDS = new SparseIntArray();
    // The view with id ll_question is located by its id and placed in slot 3 of the four mapped
    // slots; that slot becomes the LinearLayout passed to the superclass.
    VIEWS_WITH_IDS.put(R.id.ll_question, 3);
  }

  // views
  private final androidx.core.widget.NestedScrollView scrollView;
  private final TextView nameText;
  // dirty flag
  private long dirtyFlags = -1;

  public SurveySummaryBinding(final androidx.databinding.DataBindingComponent bindingComponent,
      final View root) {
    this(bindingComponent, root,
        ViewDataBinding.mapBindings(bindingComponent, root, 4, INCLUDES, VIEWS_WITH_IDS));
  }

  private SurveySummaryBinding(final androidx.databinding.DataBindingComponent bindingComponent, final View root,
      final Object[] bindings) {
    // Slots 2 and 3 go to the superclass as the button and the question layout; slots 0 and 1
    // become the scroll view and the name text kept here.
    super(bindingComponent, root, 1, (Button) bindings[2], (LinearLayout) bindings[3]);
    this.actionButton.setTag(null);
    this.scrollView = (androidx.core.widget.NestedScrollView) bindings[0];
    this.scrollView.setTag(null);
    this.nameText = (TextView) bindings[1];
    this.nameText.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
    switch (localFieldId) {
      case 0:
        // Local field 0 is registered in this class only through updateLiveDataRegistration with
        // the selected-survey LiveData, which is why the object is cast to that type.
        return onChangeData((LiveData<SurveyDTO>) object, fieldId);
    }
    return false;
  }

  /**
   * Only a change reported with fieldId 0 sets bit 0x1. That bit refreshes the survey name but is
   * outside the button mask.
   */
  private boolean onChangeData(final LiveData<SurveyDTO> Data, final int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  /**
   * The option flag is accepted and ignored: nothing is stored and no rebind is requested.
   */
  @Override
  public void setOptionFlag(final boolean value) {
  }

  @Override
  public void setEnabledFlag(final boolean value) {
    // Stored in isExpanded under bit 0x20, which is inside the button mask 0x72 but not the name
    // mask 0x51.
    this.isExpanded = value;
    synchronized (this) {
      dirtyFlags |= 0x20L;
    }
    notifyPropertyChanged(24);
    super.requestRebind();
  }

  @Override
  public void setVisibleFlag(final boolean value) {
    // Stored in isEnabled under bit 0x2, which affects only the button.
    this.isEnabled = value;
    synchronized (this) {
      dirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(27);
    super.requestRebind();
  }

  @Override
  public void setModel(final SurveySelectionViewModel value) {
    // Bit 0x10 is in both masks, so a new model refreshes the name and the button.
    this.viewModel = value;
    synchronized (this) {
      dirtyFlags |= 0x10L;
    }
    notifyPropertyChanged(87);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      // track field changes, and reset dirty field
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    boolean enabled = this.isEnabled;
    SurveySelectionViewModel localViewModel = this.viewModel;
    boolean localSummaryIsExpanded = this.isExpanded;
    boolean alwaysVisible = true;
    boolean buttonVisible = false;
    boolean notEditing;
    String localViewModelSelectedSurveyValueName;
    // 0x73 gathers every input bit. When none is set, both derived values fall back to defaults
    // and the views are left alone.
    if ((dirtyFlags & 0x73L) != 0) {
      long editingDirty = dirtyFlags & 0x72L;
      if (editingDirty != 0) {
        // A null model counts as not editing. Example: isEditing false gives notEditing true and
        // bit 0x400; isEditing true gives bit 0x200, which the later steps depend on.
        notEditing = !(localViewModel != null ? localViewModel.isEditing() : false);
        if (editingDirty != 0) {
          if (notEditing) {
            dirtyFlags |= 0x400L;
          } else {
            dirtyFlags |= 0x200L;
          }
        }
      } else {
        notEditing = false;
      }
      if ((dirtyFlags & 0x51L) != 0) {
        LiveData<SurveyDTO> localSummary;
        if (localViewModel != null) {
          localSummary = localViewModel.getSelectedSurvey();
        } else {
          localSummary = null;
        }
        // Registering on each pass moves observation to whichever LiveData the current model
        // returns, or to none when the model is null.
        updateLiveDataRegistration(0, localSummary);
        SurveyDTO localViewModelSelectedSurveyValue;
        if (localSummary != null) {
          localViewModelSelectedSurveyValue = localSummary.getValue();
        } else {
          localViewModelSelectedSurveyValue = null;
        }
        if (localViewModelSelectedSurveyValue != null) {
          localViewModelSelectedSurveyValueName = localViewModelSelectedSurveyValue.getName();
        } else {
          localViewModelSelectedSurveyValueName = null;
        }
      } else {
        localViewModelSelectedSurveyValueName = null;
      }
    } else {
      localViewModelSelectedSurveyValueName = null;
      notEditing = false;
    }
    // 0x200 can only have been set earlier in this same pass, when the model was editing, so the
    // next two steps run only in that case.
    long editingBranchDirty = dirtyFlags & 0x200L;
    boolean editing;
    if (editingBranchDirty != 0) {
      if (localViewModel != null) {
        editing = localViewModel.isEditing();
      } else {
        editing = false;
      }
      if (editingBranchDirty != 0) {
        dirtyFlags |= editing ? 0x1000L : 0x800L;
      }
    } else {
      editing = false;
    }
    long expandedDirty = dirtyFlags & 0x200L;
    if (expandedDirty != 0) {
      // isEditing is read again here; if it now returns false, the expanded flag is dropped.
      if (!editing) {
        localSummaryIsExpanded = false;
      }
      if (expandedDirty != 0) {
        dirtyFlags |= localSummaryIsExpanded ? 0x100L : 0x80L;
      }
    } else {
      localSummaryIsExpanded = false;
    }
    // enabled survives only when 0x200 was set and the expanded flag is true. Example: editing
    // with isExpanded true and isEnabled false hides the button; with isEnabled true the button is
    // shown.
    if ((dirtyFlags & 0x200L) == 0 || !localSummaryIsExpanded) {
      enabled = false;
    }
    long buttonDirty = dirtyFlags & 0x72L;
    if (buttonDirty != 0) {
      // shown whenever not editing, otherwise only when expanded and enabled
      buttonVisible = !notEditing ? enabled : alwaysVisible;
    }
    // A LiveData change alone (0x1) falls outside 0x72, so the button's visibility is not
    // reapplied for it.
    if (buttonDirty != 0) {
      BindingUtils.setVisibleIf(this.actionButton, buttonVisible);
    }
    if ((dirtyFlags & 0x51L) != 0) {
      BindingUtils.setPlainText(this.nameText, localViewModelSelectedSurveyValueName);
    }
  }

  @Override
  public boolean hasPendingBindings() {
    // Only this binding's own bits count, because the layout declares no includes.
    synchronized (this) {
      return dirtyFlags != 0;
    }
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // 0x40 lies in both the 0x72 and 0x51 masks, so the pass after a full invalidation
      // recomputes both the button and the name.
      dirtyFlags = 0x40L;
    }
    requestRebind();
  }
}
