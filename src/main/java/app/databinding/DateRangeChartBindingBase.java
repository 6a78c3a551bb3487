/*
 * Base binding for a layout whose only exposed view is a BarChart, passed in by a subclass
 * constructor together with the observable-field count.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.github.mikephil.charting.charts.BarChart;

public abstract class DateRangeChartBindingBase extends ViewDataBinding {

  @NonNull
  public final BarChart chart;

  protected DateRangeChartBindingBase(@Nullable Object bindingComponent, @NonNull View root,
      int localFieldCount,
      BarChart chart) {
    super(bindingComponent, root, localFieldCount);
    this.chart = chart;
  }
}
