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

import j8.a_2;
import j8.e_2;
import j8.h_2;

import java.util.ArrayList;
import java.util.List;

import k8.b_2;

import l8.c_2;
import l8.f_2;

/**
 * Bar chart of order totals, one bar per order.
 */
public class AmountSummaryFragment extends Fragment {

    private OrderSummaryViewModel orderSummaryViewModel;
    private BarChartBinding binding;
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
        this.binding.setLifecycleOwner(this);
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ViewModelProvider viewModelProvider = new ViewModelProvider(this);
        OrderAmountSummaryViewModel viewModel = viewModelProvider.get(OrderAmountSummaryViewModel.class);
        ViewModelProvider viewModelProvider2 = new ViewModelProvider(requireActivity());
        // Shared with the activity, so it sees the same orders as the other summary fragments.
        orderSummaryViewModel = viewModelProvider2.get(OrderSummaryViewModel.class);
        binding.setViewModel(orderSummaryViewModel);
        setupChart();
        observeOrders();
    }

    private void setupChart() {
        // no description text
        binding.chart.getDescription().g(false);

        // if disabled, scaling can be done on x- and y-axis separately
        binding.chart.setPinchZoom(false);

        binding.chart.setDrawBarShadow(false);

        binding.chart.setDrawGridBackground(false);

        // create a custom MarkerView (extend MarkerView) and specify the layout
        // to use for it
        h_2 mv = new MapInfoView(context, R.layout.custom_marker_view);

        // set the marker to the chart
        mv.setChartView(binding.chart);
        binding.chart.setMarker(mv);

        e_2 l = binding.chart.getLegend();
        l.L(e_2.g_2.TOP);
        l.J(e_2.d_2.RIGHT);
        l.K(e_2.e_3.VERTICAL);
        l.H(true);
        l.j(0f);
        l.i(10f);
        l.N(0f);
        l.h(8f);

        a_2 xAxis = binding.chart.getXAxis();
        xAxis.J(1f);
        xAxis.G(true);
        xAxis.N(new c_2() {
            @Override
            public String b(float value, a_2 axis) {
                // Axis labels are the bar positions cut to whole numbers; bars are placed from 1
                // upward.
                return String.valueOf((int) value);
            }
        });

        j8.j_2 leftAxis = binding.chart.getAxisLeft();
        leftAxis.N(new f_2());
        leftAxis.I(false);
        leftAxis.e0(35f);
        leftAxis.F(0f);

        j8.j_2 rightAxis = binding.chart.getAxisRight();
        rightAxis.g(false);
    }

    private void observeOrders() {
        observeChartData(orderSummaryViewModel.getOrders());
    }

    private void observeChartData(final LiveData<List<OrderDTO>> orders) {
        orders.observe(getViewLifecycleOwner(),this::updateChartData);
    }

    private void updateChartData(final List<OrderDTO> orders) {
        // An empty or null list leaves the previous chart data in place.
        if (CommonUtils.isNotEmpty(orders)) {
            ArrayList<k8.c_2> values = new ArrayList<>();

            for (int i = 0; i < orders.size(); i++) {
                // Throws when an order has no total amount; the value is narrowed to float, for
                // example 1234.567 becomes about 1234.567f.
                float val = (float) orders.get(i).getTotalAmount().doubleValue();
                // Bars start at x = 1, so the third order is drawn at x = 3.
                values.add(new k8.c_2(i + 1, (float) val));
            }

            b_2 set1;

            // create a dataset and give it a type
            set1 = new b_2(values, context.getString(R.string.order_amount));
            set1.q0(Color.rgb(104, 241, 175));

            k8.a_2 data = new k8.a_2(set1);
            data.t(new f_2());

            binding.chart.setData(data);
            binding.chart.invalidate();
        }
    }
}
