/*
 * Exposes a single bar chart view and keeps an OrderSummaryViewModel slot that a concrete subclass
 * fills through setViewModel.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.github.mikephil.charting.charts.BarChart;

import app.order.OrderSummaryViewModel;

public abstract class BarChartBinding extends ViewDataBinding {

  protected OrderSummaryViewModel viewModel;
  // views
  public final BarChart chart;

  protected BarChartBinding(final Object bindingComponent, final View root,
      final int localFieldCount, final BarChart chart) {
    super(bindingComponent, root, localFieldCount);
    this.chart = chart;
  }

  public abstract void setViewModel(final OrderSummaryViewModel value);
}
