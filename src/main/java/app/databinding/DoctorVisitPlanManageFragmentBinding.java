/*
 * Binds the plan management screen to two models. The plan model supplies the doctor's name, the
 * month model supplies LiveData flags that decide which of the four included title lists are
 * visible, and a plain editable flag drives the sections' checked state and the save button.
 * Nothing is observed, so each change arrives only through a setter, which ORs in its bit and
 * requests a rebind. executeBindings redoes the blocks whose masks meet those bits, then runs the
 * four included bindings so their new values apply in the same pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.ui.BindingUtils;

import com.dalveno.generic.dto.DoctorVisitPlanDTO;
import com.dalveno.generic.ui.doctorVisitPlan.DoctorVisitPlanViewModel;
import com.dalveno.seliconPlus.beacon2.R;

/**
 * Binding for doctor_visit_plan_manage_fragment: the plan's doctor, the brand, gift, sample and
 * PPM sections (each shown while the month's settings allow it, its add button while editable)
 * and the save button, shown while editable. Dirty bits: 0x1 viewModel, 0x2 editable, 0x4
 * settingsViewModel, 0x8 invalidate all.
 */
public class DoctorVisitPlanManageFragmentBinding extends FragmentDoctorVisitPlanManageBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    // Eight slots: 0 is the scroll root; 1 is the inner layout holding the four included title
    // lists in slots 4 to 7; 2 is the doctor text; and 3 is the save button found by id.
    sIncludes = new ViewDataBinding.IncludedLayouts(8);
    sIncludes.setIncludes(1,
        new String[] {"title_list_layout", "title_list_layout", "title_list_layout", "title_list_layout"},
        new int[] {4, 5, 6, 7},
        new int[] {R.layout.title_list_layout, R.layout.title_list_layout, R.layout.title_list_layout, R.layout.title_list_layout});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.save_button, 3);
  }

  // views
  private final ScrollView mboundView0;
  private final LinearLayout mboundView1;
  private final TextView doctorText;

  public DoctorVisitPlanManageFragmentBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }

  private DoctorVisitPlanManageFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Zero local fields, so no LiveData can mark this binding dirty; section visibility is read
    // only when 0x4 or 0x8 is set.
    super(bindingComponent, root, 0
      , (TitleListBinding) bindings[4]
      , (TitleListBinding) bindings[5]
      , (TitleListBinding) bindings[6]
      , (TitleListBinding) bindings[7]
      , (Button) bindings[3]
      );
    setContainedBinding(this.brandSection);
    setContainedBinding(this.giftSection);
    setContainedBinding(this.sampleSection);
    setContainedBinding(this.ppmSection);
    this.mboundView0 = (ScrollView) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (LinearLayout) bindings[1];
    this.mboundView1.setTag(null);
    this.doctorText = (TextView) bindings[2];
    this.doctorText.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void setViewModel(DoctorVisitPlanViewModel viewModel) {
    this.mViewModel = viewModel;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    super.requestRebind();
  }

  @Override
  public void setEditable(boolean editable) {
    this.mEditable = editable;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    super.requestRebind();
  }

  @Override
  public void setSettingsViewModel(app.visitplan2.DoctorVisitPlanViewModel settingsViewModel) {
    this.mSettingsViewModel = settingsViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x4L;
    }
    super.requestRebind();
  }

  @Override
  public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    brandSection.setLifecycleOwner(lifecycleOwner);
    giftSection.setLifecycleOwner(lifecycleOwner);
    sampleSection.setLifecycleOwner(lifecycleOwner);
    ppmSection.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Sets only the full-invalidation bit. Every mask below includes 0x8, so one pass redoes all
      // blocks and the titles.
      mDirtyFlags = 0x8L;
    }
    brandSection.invalidateAll();
    giftSection.invalidateAll();
    sampleSection.invalidateAll();
    ppmSection.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // Dirty included sections keep the whole screen pending even when this binding's own flags are
    // clear.
    return brandSection.hasPendingBindings() || giftSection.hasPendingBindings()
        || sampleSection.hasPendingBindings() || ppmSection.hasPendingBindings();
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
    if ((dirtyFlags & 0x9L) != 0) {
      DoctorVisitPlanDTO plan = mViewModel != null ? mViewModel.getVisitPlan() : null;
      // A missing model, plan or doctor clears the text to null.
      BindingUtils.setPlainText(this.doctorText, plan != null && plan.getDoctor() != null ? plan.getDoctor().getName() : null);
    }
    // Example: setEditable(true) sets 0x2. Because 0x2 & 0xa is nonzero, all four sections become
    // checked and the save button visible. Because 0x2 & 0x9 and 0x2 & 0xc are zero, the doctor
    // text and section visibility are left alone.
    if ((dirtyFlags & 0xaL) != 0) {
      this.brandSection.setChecked(mEditable);
      this.giftSection.setChecked(mEditable);
      this.sampleSection.setChecked(mEditable);
      this.ppmSection.setChecked(mEditable);
      BindingUtils.setVisibleIf(this.saveButton, mEditable);
    }
    if ((dirtyFlags & 0xcL) != 0) {
      // the month model reads these settings once, when it is built
      app.visitplan2.DoctorVisitPlanViewModel settings = mSettingsViewModel;
      // valueOf reads each flag's current value without observing it, so a later change to these
      // LiveData shows only after a new setSettingsViewModel or invalidateAll.
      BindingUtils.setVisibleIf(this.brandSection.getRoot(), valueOf(settings != null ? settings.getBrandAllowed() : null));
      BindingUtils.setVisibleIf(this.giftSection.getRoot(), valueOf(settings != null ? settings.getGiftAllowed() : null));
      BindingUtils.setVisibleIf(this.sampleSection.getRoot(), valueOf(settings != null ? settings.getSampleAllowed() : null));
      BindingUtils.setVisibleIf(this.ppmSection.getRoot(), valueOf(settings != null ? settings.getPpmAllowed() : null));
    }
    if ((dirtyFlags & 0x8L) != 0) {
      // The titles are fixed strings, so they are set only on full invalidation.
      this.brandSection.setTitle(getRoot().getResources().getString(R.string.product_brand));
      this.giftSection.setTitle(getRoot().getResources().getString(R.string.gift));
      this.sampleSection.setTitle(getRoot().getResources().getString(R.string.sample));
      this.ppmSection.setTitle(getRoot().getResources().getString(R.string.ppm));
    }
    // The included bindings run after this binding has set their checked state, titles and
    // visibility, so those values land in this pass.
    executeBindingsOn(this.brandSection);
    executeBindingsOn(this.giftSection);
    executeBindingsOn(this.sampleSection);
    executeBindingsOn(this.ppmSection);
  }

  private static Boolean valueOf(LiveData<Boolean> live) {
    // A null LiveData gives null, as does a LiveData with no value yet.
    return live != null ? live.getValue() : null;
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
