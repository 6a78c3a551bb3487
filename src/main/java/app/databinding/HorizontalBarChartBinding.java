/*
 * Abstract data-binding base that only exposes an MPAndroidChart HorizontalBarChart from its
 * layout; it declares no bound variables of its own.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.github.mikephil.charting.charts.HorizontalBarChart;

public abstract class HorizontalBarChartBinding extends ViewDataBinding {
    public final HorizontalBarChart chart;

    protected HorizontalBarChartBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                        HorizontalBarChart chart) {
        super(_bindingComponent, _root, _localFieldCount);
        this.chart = chart;
    }

}
