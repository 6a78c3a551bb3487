/*
 * Holds an order summary chart for a subclass. The subclass passes in the PieChart and its
 * LinearLayout container, which are kept in public final fields. It implements setViewModel to
 * bind an OrderSummaryViewModel held in the protected viewModel field.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import app.order.OrderSummaryViewModel;

import com.github.mikephil.charting.charts.PieChart;

public abstract class PieChartBinding extends ViewDataBinding {

    // region properties
    public final PieChart pieChart;
    public final LinearLayout chartContainer;

    protected OrderSummaryViewModel viewModel;
    // endregion

    protected PieChartBinding(Object bindingComponent, View root, int localFieldCount
            , PieChart pieChart
            , LinearLayout chartContainer
    ) {
        super(bindingComponent, root, localFieldCount);
        this.pieChart = pieChart;
        this.chartContainer = chartContainer;
    }

    public abstract void setViewModel(OrderSummaryViewModel viewModel);

}
