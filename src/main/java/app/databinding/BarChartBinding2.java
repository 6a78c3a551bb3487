package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.github.mikephil.charting.charts.BarChart;

/**
 * Base for a layout that exposes only a bar chart and declares no bound variables.
 */
public abstract class BarChartBinding2 extends ViewDataBinding {

  @NonNull
  public final BarChart chart;

  protected BarChartBinding2(@Nullable Object bindingComponent, @NonNull View root,
      int localFieldCount,
      BarChart chart) {
    super(bindingComponent, root, localFieldCount);
    this.chart = chart;
  }
}
