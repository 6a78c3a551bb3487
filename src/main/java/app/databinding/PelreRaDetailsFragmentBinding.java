/*
 * Shows one claim from the shared tour view model, with the claimant's activity counts, and drives
 * two included layouts: a titled approval list and a two-button bar. The claim and the counts are
 * two separately observed LiveData values, each refreshed by its own block in executeBindings.
 * Only a change to that value, to the model, or a full invalidation reruns a block. Every pass
 * ends by executing the included bindings, and the lifecycle owner, invalidation and pending
 * checks are all passed on to them.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import app.beacon.UserSession;
import app.ui.BindingUtils;
import app.util.CommonUtils;
import app.zaltaro.SharedTourViewModel;

import com.dalveno.generic.dto.PelreRaDTO;
import com.dalveno.generic.dto.VisitPrescriptionAndOrderCountDTO;
import com.dalveno.seliconPlus.beacon2.R;

/**
 * Binding for ta_da_claim_details_fragment: the claim (claimant, date, market, tour type, TA, DA,
 * approval state), the claimant's visit, prescription and order counts of that day, the approval
 * list and the approve/reject buttons (enabled when the claim can be approved). Dirty bits: 0x1
 * viewModel.pelreRa, 0x2 viewModel.visitPrescriptionCount, 0x4 viewModel, 0x8 invalidate all.
 */
public class PelreRaDetailsFragmentBinding extends TaDaClaimDetailsFragmentBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds = null;
  static {
    sIncludes = new ViewDataBinding.IncludedLayouts(12);
    // Both included layouts sit inside the LinearLayout at slot 1. They take slots 10 and 11,
    // after the root at 0, that layout at 1, and the eight text views at 2 to 9.
    sIncludes.setIncludes(1,
        new String[] {"title_list_layout", "approve_layout"},
        new int[] {10, 11},
        new int[] {R.layout.title_list_layout, R.layout.approve_layout});
  }
  private final ScrollView mboundView0;
  private final LinearLayout mboundView1;
  private final TextView[] texts = new TextView[8];

  public PelreRaDetailsFragmentBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
  }

  private PelreRaDetailsFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Local field count 2 reserves the registrations for the claim LiveData and the count
    // LiveData. searchBar and toolbar are the included bindings at slots 10 and 11.
    super(bindingComponent, root, 2
      , (TitleListBinding) bindings[10]
      , (TwoButtonBinding) bindings[11]
      );
    // Makes this binding the container of each included binding, so their rebind requests go
    // through this one.
    setContainedBinding(this.searchBar);
    setContainedBinding(this.toolbar);
    this.mboundView0 = (ScrollView) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (LinearLayout) bindings[1];
    this.mboundView1.setTag(null);
    // Slots 2 to 9 become texts[0] to texts[7]; executeBindings refers to them only by these
    // indices.
    for (int i = 0; i < texts.length; i++) {
      texts[i] = (TextView) bindings[i + 2];
      texts[i].setTag(null);
    }
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void setViewModel(@Nullable SharedTourViewModel viewModel) {
    this.mViewModel = viewModel;
    synchronized(this) {
      mDirtyFlags |= 0x4L;
    }
    super.requestRebind();
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    searchBar.setLifecycleOwner(lifecycleOwner);
    toolbar.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x8L;
    }
    searchBar.invalidateAll();
    toolbar.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return searchBar.hasPendingBindings() || toolbar.hasPendingBindings();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    if (fieldId == 0 && (localFieldId == 0 || localFieldId == 1)) {
      synchronized(this) {
        // Shifting by the local field id gives each LiveData its own bit: field 0 (claim) sets
        // 0x1, and field 1 (counts) sets 0x2.
        mDirtyFlags |= 1L << localFieldId;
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
    SharedTourViewModel viewModel = mViewModel;
    // 0xd covers the claim LiveData, the view model and full invalidation. A new count value alone
    // (0x2) skips this block.
    if ((dirtyFlags & 0xdL) != 0) {
      LiveData<PelreRaDTO> viewModelPelreRa = viewModel != null ? viewModel.getPelreRa() : null;
      updateLiveDataRegistration(0, viewModelPelreRa);
      PelreRaDTO claim = viewModelPelreRa != null ? viewModelPelreRa.getValue() : null;
      android.content.res.Resources res = getRoot().getResources();
      BindingUtils.setPlainText(texts[0], claim == null ? null : UserSession.formatUserLabel(getRoot().getContext(), claim.getUser()));
      BindingUtils.setFormattedDateText(texts[1], claim == null ? null : claim.getClaimDate());
      BindingUtils.setLabelledText(texts[2], res.getString(R.string.common_market_tv),
          claim == null || claim.getMarket() == null ? null : claim.getMarket().getName());
      BindingUtils.setLabelledText(texts[3], res.getString(R.string.ta_da_tour_type_tv),
          claim == null || claim.getTourType() == null ? null : claim.getTourType().getName());
      BindingUtils.setLabelledText(texts[4], res.getString(R.string.ta_da_ta_tv), claim == null ? null : CommonUtils.doubleToString(claim.getTa()));
      BindingUtils.setLabelledText(texts[5], res.getString(R.string.ta_da_da_tv), claim == null ? null : CommonUtils.doubleToString(claim.getDa()));
      BindingUtils.setApprovalCountText(texts[6], claim == null ? null : claim.getIsApproved(), claim == null ? null : claim.getApprovalList());
      // The approval list gets true only for a loaded claim whose approval list is not empty. The
      // buttons are enabled only when getCanApprove is true. With no claim, both get false.
      BindingUtils.setVisibleIf(this.searchBar.getRoot(), claim != null && CommonUtils.isNotEmpty(claim.getApprovalList()));
      this.toolbar.setEnabled(claim != null && CommonUtils.isTrue(claim.getCanApprove()));
    }
    // 0xe covers the counts LiveData, the view model and full invalidation. For example, after
    // setViewModel the value 0x4 passes both this test and the 0xd test, so both blocks run.
    if ((dirtyFlags & 0xeL) != 0) {
      LiveData<VisitPrescriptionAndOrderCountDTO> viewModelCount = viewModel != null ? viewModel.getVisitPrescriptionCount() : null;
      updateLiveDataRegistration(1, viewModelCount);
      VisitPrescriptionAndOrderCountDTO count = viewModelCount != null ? viewModelCount.getValue() : null;
      BindingUtils.setVisibleIf(texts[7], count != null);
      // The text is set only when counts exist; with no counts, the view keeps its last text and
      // gets false from setVisibleIf.
      if (count != null) {
        texts[7].setText(getRoot().getResources().getString(R.string.ta_da_counts_tv,
            count.getDoctorVisitCount(), count.getPrescriptionCount(), count.getOrderCount()));
      }
    }
    // The approval list's title is a fixed string, so it is set only on full invalidation.
    if ((dirtyFlags & 0x8L) != 0) {
      this.searchBar.setTitle(getRoot().getResources().getString(R.string.approval_list));
    }
    // The included bindings run at the end of every pass, whichever bits were dirty.
    executeBindingsOn(searchBar);
    executeBindingsOn(toolbar);
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
