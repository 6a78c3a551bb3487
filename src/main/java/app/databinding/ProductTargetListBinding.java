/*
 * Binds a title, a MarketProductQuarterViewModel and a TargetAchievementViewModel to a summary
 * text, a data layout and an included no-data layout. Bits: 0x1 for a change to the targets
 * LiveData, 0x2 for the title, 0x4 and 0x8 for the two view models, and 0x10 for full
 * invalidation. executeBindings tests three masks: 0x12 rewrites the title, 0x14 sets the data
 * layout's visibility from isWithRemaining, and 0x19 re-registers the targets LiveData and passes
 * its emptiness to the included layout, which is then flushed at the end of every pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.dalveno.generic.dto.MarketProductTargetInQuarterDTO;
import com.dalveno.seliconPlus.beacon2.R;

import java.util.List;

import app.ui.BindingUtils;
import app.util.CommonUtils;
import target.MarketProductQuarterViewModel;
import target.TargetAchievementViewModel;

public class ProductTargetListBinding extends ProductTargetListBindingBase  {
  private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(6);
  private static final SparseIntArray sViewsWithIds;
  private final NoDataBinding mboundView2;
  private final ScrollView scrollView;
  private final TextView summaryView;
  private final LinearLayout dataLayout;
  private long dirtyFlags = -1L;

  static {
    // no_data_layout is included inside the view in slot 2, and its binding goes to slot 3.
    sIncludes.setIncludes(2, new String[]{"no_data_layout"}, new int[]{3}, new int[]{R.layout.no_data_layout});
    sViewsWithIds = new SparseIntArray();
    // The filter image and the product data layout are found by id in slots 4 and 5 and are handed
    // to the base class.
    sViewsWithIds.put(R.id.action_filter, 4);
    sViewsWithIds.put(R.id.ll_product_data, 5);
  }

  public ProductTargetListBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private ProductTargetListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // One local field: slot 0 is the targets LiveData.
    super(bindingComponent, root, 1
        , (ImageView) bindings[4]
        , (LinearLayout) bindings[5]
        );
    this.scrollView = (ScrollView) bindings[0];
    this.scrollView.setTag(null);
    this.summaryView = (TextView) bindings[1];
    this.summaryView.setTag(null);
    this.dataLayout = (LinearLayout) bindings[2];
    this.dataLayout.setTag(null);
    this.mboundView2 = (NoDataBinding) bindings[3];
    setContainedBinding(this.mboundView2);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x10 is part of all three masks used in executeBindings, so every view is refreshed.
        dirtyFlags = 0x10L;
    }
    mboundView2.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (dirtyFlags != 0) {
            return true;
        }
    }
    if (mboundView2.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public void setTitle(String Title) {
    this.title = Title;
    synchronized(this) {
      dirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(41);
    super.requestRebind();
  }
  @Override
  public void setPrimaryItem(TargetAchievementViewModel PrimaryItem) {
    // The TargetAchievementViewModel is kept in the secondaryItem field, and executeBindings reads
    // the targets from it there; bit 0x8 falls under mask 0x19.
    this.secondaryItem = PrimaryItem;
    synchronized(this) {
      dirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(51);
    super.requestRebind();
  }
  @Override
  public void setSecondaryItem(MarketProductQuarterViewModel SecondaryItem) {
    // The MarketProductQuarterViewModel is kept in the primaryItem field and supplies
    // isWithRemaining; bit 0x4 falls under mask 0x14.
    this.primaryItem = SecondaryItem;
    synchronized(this) {
      dirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(87);
    super.requestRebind();
  }
  @Override
  public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    mboundView2.setLifecycleOwner(lifecycleOwner);
  }

  private boolean onChangeTargets(LiveData<List<MarketProductTargetInQuarterDTO>> Targets, int fieldId) {
    // Only fieldId 0, a new list value, marks the binding dirty; any other id is ignored.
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
        return onChangeTargets((LiveData<List<MarketProductTargetInQuarterDTO>>) object, fieldId);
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
    String title = this.title;
    MarketProductQuarterViewModel primaryItem = this.primaryItem;
    TargetAchievementViewModel secondaryItem = this.secondaryItem;
    boolean withRemaining = false;
    LiveData<List<MarketProductTargetInQuarterDTO>> targets = null;
    boolean targetsEmpty = false;

    if ((dirtyFlags & 0x14L) != 0) {

        if (primaryItem != null) {
          // With no view model, withRemaining stays false and false is passed to the data layout's
          // visibility.
          withRemaining = primaryItem.isWithRemaining();
        }
    }
    if ((dirtyFlags & 0x19L) != 0) {

        if (secondaryItem != null) {
          targets = secondaryItem.getMarketProductQuarter();
        }
        // Re-registered on every matching pass, so a replaced view model moves observation to its
        // own LiveData.
        updateLiveDataRegistration(0, targets);

        // Example: with no TargetAchievementViewModel, or a LiveData that holds no value yet, null
        // is passed to isEmpty.
        targetsEmpty = CommonUtils.isEmpty(targets != null ? targets.getValue() : null);
    }
    if ((dirtyFlags & 0x12L) != 0) {
      BindingUtils.setPlainText(this.summaryView, title);
    }
    if ((dirtyFlags & 0x14L) != 0) {
      BindingUtils.setVisibleIf(this.dataLayout, withRemaining);
    }
    if ((dirtyFlags & 0x19L) != 0) {
      // The flag is set on the included binding, and the executeBindingsOn call below applies it
      // in the same pass.
      this.mboundView2.setEmpty(targetsEmpty);
    }
    ViewDataBinding.executeBindingsOn(this.mboundView2);
  }
}
