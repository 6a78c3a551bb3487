/*
 * Binds a MarketSalesTargetDTO and a visible flag into a market card that includes a bar chart.
 * setVisible and setSalesTarget each raise one dirty bit and schedule a rebind. executeBindings
 * derives the market name, the two amounts and their ratio, updates the texts and chart only for
 * the dirty parts, and then runs the chart's own pending bindings. The chart is a child binding,
 * so invalidation and pending checks also reach it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ui.BindingUtils;

import com.dalveno.generic.dto.MarketDTO;
import com.dalveno.generic.dto.MarketSalesTargetDTO;
import com.dalveno.generic.dto.TargetAchievementBaseDTO;
import com.dalveno.seliconPlus.beacon2.R;

public class MarketSalesTargetBinding extends MarketSalesTargetBindingBase {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;
  static {
    // The include table covers seven slots; bar_chart_item_layout goes in slot 6, inside the view
    // in slot 1, which is detailsLayout.
    sIncludes = new ViewDataBinding.IncludedLayouts(7);
    sIncludes.setIncludes(1, 
      new String[] {"bar_chart_item_layout"},
      new int[] {6},
      new int[] {R.layout.bar_chart_item_layout});
    sViewsWithIds = null;
  }

  // views
  private final LinearLayout headerLayout;
  private final LinearLayout detailsLayout;
  private final DoubleBinding barChart;
  private final TextView titleText;
  private final View divider;
  private final TextView subtitleText;

  public MarketSalesTargetBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  private MarketSalesTargetBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
      , (TextView) bindings[5]
      );
    this.headerLayout = (LinearLayout) bindings[0];
    this.headerLayout.setTag(null);
    this.detailsLayout = (LinearLayout) bindings[1];
    this.detailsLayout.setTag(null);
    this.barChart = (DoubleBinding) bindings[6];
    // Registers the chart as a child of this binding, which the cascading calls below rely on.
    setContainedBinding(this.barChart);
    this.titleText = (TextView) bindings[2];
    this.titleText.setTag(null);
    this.divider = (View) bindings[3];
    this.divider.setTag(null);
    this.subtitleText = (TextView) bindings[4];
    this.subtitleText.setTag(null);
    this.achievedText.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x4L;
    }
    // Invalidating the chart as well makes a full rebind redraw the included layout, not only this
    // card's own views.
    barChart.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    // Pending work in the chart counts as pending here, even when this card's own flags are clear.
    if (barChart.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      default:
        return false;
    }
  }

  @Override
  public void setVisible(Boolean visible) {
    this.visible = visible;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(66);
    super.requestRebind();
  }
  @Override
  public void setSalesTarget(MarketSalesTargetDTO salesTarget) {
    this.salesTarget = salesTarget;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(87);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    Boolean visible = this.visible;
    double achievementDividedTarget = 0.0;
    TargetAchievementBaseDTO salesTarget = this.salesTarget;
    // 0x5 selects visible or invalidate-all, and 0x6 selects salesTarget or invalidate-all. After
    // invalidateAll (0x4) both groups run, while setVisible alone (0x1) only toggles the
    // visibility of the title and divider.
    long dirtyFlagsForVisible = dirtyFlags & 0x5L;
    long dirtyFlagsForSalesTarget = dirtyFlags & 0x6L;
    String marketName = null;
    Double targetAmount;
    Double achievedAmount;

    if (dirtyFlagsForSalesTarget != 0) {
        MarketDTO market;
        if (salesTarget != null) {
            targetAmount = salesTarget.getTargetAmount();
            market = salesTarget.getMarket();
            achievedAmount = salesTarget.getAchievedAmount();
        } else {
            targetAmount = null;
            market = null;
            achievedAmount = null;
        }

        // safeUnbox turns a null amount into 0.0, so the ratio is always computed; a zero target
        // gives Infinity, or NaN when the achieved amount is also zero.
        double targetAmountInDouble = ViewDataBinding.safeUnbox(targetAmount);
        double achievedAmountInDouble = ViewDataBinding.safeUnbox(achievedAmount);
        if (market != null) {
            marketName = market.getName();
        }

        // share of the target reached so far, shown in the bar chart
        achievementDividedTarget = achievedAmountInDouble / targetAmountInDouble;
    } else {
        targetAmount = null;
        achievedAmount = null;
    }
    if (dirtyFlagsForSalesTarget != 0) {
        // For example, a target of 200.0 and an achieved amount of 50.0 pass 0.25 to the chart,
        // while the raw boxed amounts, which may be null, go to the percent texts.
        this.barChart.setAmount(achievementDividedTarget);
        BindingUtils.setPlainText(this.titleText, marketName);
        BindingUtils.setPercentText(this.subtitleText, targetAmount);
        BindingUtils.setPercentText(this.achievedText, achievedAmount);
    }
    if (dirtyFlagsForVisible != 0) {
        BindingUtils.setVisibleIf(this.titleText, visible);
        BindingUtils.setVisibleIf(this.divider, visible);
    }
    // Runs after setAmount so the chart applies the new ratio in this same pass rather than in a
    // later one.
    executeBindingsOn(barChart);
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): visible
      flag 1 (0x2L): salesTarget
      flag 2 (0x4L): invalidate all
    flag mapping end*/
}
