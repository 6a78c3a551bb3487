/*
 * Shows the order held in IxteBexViewModel's order LiveData: the doctor's name, the order time and
 * the net payable, each written by a BindingUtils helper. setViewModel and the LiveData callback
 * set dirty bits; executeBindings re-registers the LiveData, writes all three texts when any bit
 * is set, then runs the included image layout's pass. invalidateAll, hasPendingBindings and
 * setLifecycleOwner also reach that included binding.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import app.ixtebex.IxteBexViewModel;
import app.ui.BindingUtils;

import com.dalveno.generic.dto.IxteBexDTO;
import com.dalveno.seliconPlus.beacon2.R;

/**
 * Binding for doctor_order_details_fragment: the order's doctor, time and net payable above the
 * detail rows, the additional fields and the included image layout. Dirty bits: 0x1 order
 * LiveData, 0x2 view model, 0x4 full invalidation.
 */
public class IxteBexDetailsFragmentBinding extends PanelBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Eight slots; setIncludes puts one image_layout include inside the LinearLayout in slot 1,
    // mapped to slot 7.
    sIncludes = new ViewDataBinding.IncludedLayouts(8);
    sIncludes.setIncludes(1, new String[] {"image_layout"}, new int[] {7},
        new int[] {R.layout.image_layout});
    // The detail list and additional fields layouts are found by id and placed in slots 5 and 6.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.detail_list_layout, 5);
    sViewsWithIds.put(R.id.additional_fields_layout, 6);
  }

  @NonNull
  private final ScrollView mboundView0;
  @NonNull
  private final LinearLayout mboundView1;
  @NonNull
  private final TextView mboundView2;
  @NonNull
  private final TextView mboundView3;
  @NonNull
  private final TextView mboundView4;
  private long mDirtyFlags = -1L;

  public IxteBexDetailsFragmentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }

  private IxteBexDetailsFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // One local field is declared: the order LiveData, registered in executeBindings as field 0.
    super(bindingComponent, root, 1, (ImageLayoutBinding) bindings[7], (LinearLayout) bindings[5],
        (LinearLayout) bindings[6]);
    setContainedBinding(this.imageLayout);
    this.mboundView0 = (ScrollView) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (LinearLayout) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView2 = (TextView) bindings[2];
    this.mboundView2.setTag(null);
    this.mboundView3 = (TextView) bindings[3];
    this.mboundView3.setTag(null);
    this.mboundView4 = (TextView) bindings[4];
    this.mboundView4.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x4L;
    }
    // The image layout is invalidated too, so hasPendingBindings stays true until both have run.
    imageLayout.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return imageLayout.hasPendingBindings();
  }

  @Override
  public void setViewModel(@Nullable IxteBexViewModel viewModel) {
    this.mViewModel = viewModel;
    synchronized (this) {
      mDirtyFlags |= 0x2L;
    }
    super.requestRebind();
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    imageLayout.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Any change on field 0 marks the order dirty, whatever its fieldId.
    if (localFieldId == 0) {
      synchronized (this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    IxteBexViewModel viewModel = mViewModel;
    // 0x7 covers every bit, so an order change, a new view model and a full invalidation all
    // rewrite the three texts.
    if ((dirtyFlags & 0x7L) != 0) {
      // A null view model registers null, which drops the observer on an earlier order LiveData.
      LiveData<IxteBexDTO> orderData = viewModel != null ? viewModel.getOrder() : null;
      updateLiveDataRegistration(0, orderData);
      IxteBexDTO order = orderData != null ? orderData.getValue() : null;
      // The name is null when either the order or its doctor is missing.
      String doctorName = order != null && order.getDoctor() != null ? order.getDoctor().getName() : null;
      BindingUtils.setPlainText(mboundView2, doctorName);
      BindingUtils.setFormattedDateText(mboundView3, order != null ? order.getOrderTime() : null);
      BindingUtils.setDecimalText(mboundView4, order != null ? order.getNetPayable() : null);
    }
    // Runs on every pass, dirty or not, so the image layout's own pending work is applied.
    executeBindingsOn(imageLayout);
  }
}
