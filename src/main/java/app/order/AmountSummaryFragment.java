/*
 * Draws a bar chart of order totals from the order list held by the activity-scoped
 * OrderSummaryViewModel. onAttach keeps the Context, onCreateView inflates the data-binding
 * layout, and onActivityCreated fetches the shared view model, binds it, configures the chart and
 * then starts observing. Each emitted list becomes one bar per order that has a total and replaces
 * the chart data, so the chart is configured before any data can arrive. Other fragments of the
 * same activity that ask for OrderSummaryViewModel get this same instance and its order list.
 */
package app.order;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import app.databinding.BarChartBinding;
import app.ui.MapInfoView;
import app.util.CommonUtils;

import com.dalveno.generic.dto.OrderDTO;
import com.dalveno.seliconPlus.beacon2.R;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;

import java.util.ArrayList;
import java.util.List;

import com.github.mikephil.charting.data.BarDataSet;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.LargeValueFormatter;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;

public class AmountSummaryFragment extends Fragment {

    private OrderSummaryViewModel orderSummaryViewModel;
    private BarChartBinding binding;
    /**
     * Kept from onAttach; used to build the marker view and to look up the data set label, so it
     * must be set before any chart work runs.
     */
    private Context context;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState
    ) {
        this.binding = DataBindingUtil.inflate(inflater, R.layout.order_summary_by_order_amount_fragment, container, false);
        // Lets data-binding expressions in the layout observe LiveData on the bound view model.
        this.binding.setLifecycleOwner(this);
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ViewModelProvider viewModelProvider = new ViewModelProvider(this);
        OrderAmountSummaryViewModel viewModel = viewModelProvider.get(OrderAmountSummaryViewModel.class);
        // Scoped to the activity rather than this fragment, so the order list is shared with other
        // fragments of the activity and outlives this fragment's view.
        ViewModelProvider activityViewModelProvider = new ViewModelProvider(requireActivity());
        orderSummaryViewModel = activityViewModelProvider.get(OrderSummaryViewModel.class);
        binding.setViewModel(orderSummaryViewModel);
        // Axes, legend and marker are configured before the observer is registered, so the first
        // data update already finds the chart set up.
        setupChart();
        observeOrders();
    }

    private void setupChart() {
        // no description text
        binding.chart.getDescription().setEnabled(false);

        // if disabled, scaling can be done on x- and y-axis separately
        binding.chart.setPinchZoom(false);

        binding.chart.setDrawBarShadow(false);

        binding.chart.setDrawGridBackground(false);

        // create a custom MarkerView (extend MarkerView) and specify the layout
        // to use for it
        MarkerView mv = new MapInfoView(context, R.layout.custom_marker_view);

        // set the marker to the chart
        mv.setChartView(binding.chart);
        binding.chart.setMarker(mv);

        Legend l = binding.chart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        l.setOrientation(Legend.LegendOrientation.VERTICAL);
        // The legend is drawn inside the chart area at its top-right corner, stacked vertically
        // and 10 units in from the right edge.
        l.setDrawInside(true);
        l.setYOffset(0f);
        l.setXOffset(10f);
        l.setYEntrySpace(0f);
        l.setTextSize(8f);

        AxisBase xAxis = binding.chart.getXAxis();
        // A granularity of 1 keeps labels on whole x values, matching the 1-based order positions
        // used as bar x values in updateChartData.
        xAxis.setGranularity(1f);
        xAxis.setCenterAxisLabels(true);
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // The cast truncates toward zero, so a label at 3.0 reads "3" and one at 2.6 would
                // read "2".
                return String.valueOf((int) value);
            }
        });

        YAxis leftAxis = binding.chart.getAxisLeft();
        leftAxis.setValueFormatter(new LargeValueFormatter());
        leftAxis.setDrawGridLines(false);
        // Leaves 35 percent extra room above the tallest bar, e.g. a highest total of 1000 with
        // the axis fixed at 0 gives a top near 1350.
        leftAxis.setSpaceTop(35f);
        leftAxis.setAxisMinimum(0f);

        YAxis rightAxis = binding.chart.getAxisRight();
        // Only the left axis shows values.
        rightAxis.setEnabled(false);
    }

    private void observeOrders() {
        observeChartData(orderSummaryViewModel.getOrders());
    }

    private void observeChartData(final LiveData<List<OrderDTO>> orders) {
        // Tied to the view lifecycle, so updates stop when the view is destroyed and a recreated
        // view registers a fresh observer instead of stacking them.
        orders.observe(getViewLifecycleOwner(),this::updateChartData);
    }

    private void updateChartData(final List<OrderDTO> orders) {
        // When CommonUtils.isNotEmpty rejects the list, nothing is redrawn and the chart keeps
        // whatever it showed before.
        if (CommonUtils.isNotEmpty(orders)) {
            ArrayList<BarEntry> values = new ArrayList<>();

            for (int i = 0; i < orders.size(); i++) {
                // Orders with no total amount get no bar; the value is narrowed to float, for
                // example 1234.567 becomes about 1234.567f.
                if (orders.get(i).getTotalAmount() == null) {
                    continue;
                }
                float val = (float) orders.get(i).getTotalAmount().doubleValue();
                // X is the list position plus one, not a count of kept orders, so skipped orders
                // leave gaps: totals 10, null, 30 give bars at x=1 and x=3.
                values.add(new BarEntry(i + 1, val));
            }

            BarDataSet dataSet;

            // create a dataset and give it a type
            dataSet = new BarDataSet(values, context.getString(R.string.order_amount));
            dataSet.setColor(Color.rgb(104, 241, 175));

            // Bar value labels use the same compact large-number style as the left axis.
            BarData data = new BarData(dataSet);
            data.setValueFormatter(new LargeValueFormatter());

            binding.chart.setData(data);
            // setData alone does not repaint; invalidate redraws the chart with the new bars.
            binding.chart.invalidate();
        }
    }
}
