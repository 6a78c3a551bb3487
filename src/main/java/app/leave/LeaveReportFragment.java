/*
 * Fetches leave accounts and draws them as a grouped bar chart with an allocated and a consumed
 * bar per leave type. onActivityCreated starts a UserLeaveAccountListTask with this fragment as
 * callback. onResult stores a matching list in LeaveAccountViewModel, and the observer on that
 * LiveData rebuilds the chart each time a list arrives. Failed or empty results are dropped after
 * printing the stack trace.
 */
package app.leave;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.MutableLiveData;

import app.base.EmptyResult;
import app.base.Result;
import app.base.ResultCallback;
import app.databinding.HorizontalBarChartBinding;
import app.ui.MapInfoView;
import app.util.CommonUtils;

import com.dalveno.generic.dto.LeaveAccountDTO;
import com.dalveno.seliconPlus.beacon2.R;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;

import java.util.ArrayList;
import java.util.List;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

import leave.UserLeaveAccountListTask;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.github.mikephil.charting.formatter.LargeValueFormatter;

public class LeaveReportFragment extends Fragment implements ResultCallback {
    private Context context;
    private HorizontalBarChartBinding binding;
    private LeaveAccountViewModel viewModel;

    /**
     * Green colour used for the consumed bars; allocated bars are blue.
     */
    public static final int[] barColors = {Color.rgb(30, 186, 78)};

    private void loadAccounts(){
        requestAccounts();
    }

    public static LeaveReportFragment newInstance() {
        return new LeaveReportFragment();
    }

    /**
     * Builds parallel lists in one pass over the accounts, namely x labels and allocated and
     * consumed values, then turns each value into a BarEntry at x = index + 1.
     */
    private void drawChart(final List<LeaveAccountDTO> accounts){
        binding.chart.getDescription().setEnabled(false);
        binding.chart.setPinchZoom(false);
        binding.chart.setDrawBarShadow(false);
        binding.chart.setDrawGridBackground(false);
        MarkerView mv = new MapInfoView(context, R.layout.custom_marker_view);
        mv.setChartView(binding.chart);
        binding.chart.setMarker(mv);
        List<String> xChartData = new ArrayList<>();
        // Label slot 0 stays blank so that label index 1 belongs to the first account, matching
        // entries that start at x = 1.
        xChartData.add(" ");
        List<Integer> allocatedChartData = new ArrayList<>();
        List<Integer> consumedChartData = new ArrayList<>();

        for (LeaveAccountDTO dto : accounts) {
            xChartData.add(String.valueOf(dto.getLeaveType().getName()));
            allocatedChartData.add(dto.getAllocated());
            consumedChartData.add(dto.getLeaveConsumed());
        }

        Legend legend = binding.chart.getLegend();
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        legend.setOrientation(Legend.LegendOrientation.VERTICAL);
        legend.setDrawInside(true);
        legend.setYOffset(0f);
        legend.setXOffset(10f);
        legend.setYEntrySpace(0f);
        legend.setTextSize(8f);
        legend.setEnabled(false);


        XAxis xAxis = binding.chart.getXAxis();
        xAxis.setValueFormatter(new IndexAxisValueFormatter(xChartData));
        xAxis.setCenterAxisLabels(true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawAxisLine(true);
        xAxis.setDrawGridLines(false);
        xAxis.setGranularity(1f);
        // The axis runs from 1.1 to the label count; with 3 accounts the list holds 4 labels, so
        // the axis ends at 4, where the third group ends.
        xAxis.setAxisMinimum(1.1f);
        xAxis.setAxisMaximum(xChartData.size());
        xAxis.setCenterAxisLabels(true);


        YAxis leftAxis = binding.chart.getAxisLeft();
        leftAxis.setValueFormatter(new LargeValueFormatter());
        leftAxis.setDrawGridLines(false);
        leftAxis.setSpaceTop(35F);
        leftAxis.setAxisMinimum(0f);
        // The value axis is fixed to 0 through 35 whatever the data holds.
        leftAxis.setAxisMaximum(35F);
        leftAxis.setTextSize(13f);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);

        binding.chart.getAxisRight().setEnabled(false);

        ArrayList<BarEntry> yAllocatedData = new ArrayList<>();
        ArrayList<BarEntry> yConsumedData = new ArrayList<>();

        // x positions start at 1; slot 0 holds the blank label
        for (int i = 0; i < allocatedChartData.size(); i++) {
            yAllocatedData.add(new BarEntry(i+1, allocatedChartData.get(i)));
        }
        for (int i = 0; i < consumedChartData.size(); i++) {
            yConsumedData.add(new BarEntry(i+1, consumedChartData.get(i)));
        }

        BarDataSet allocatedSet = new BarDataSet(yAllocatedData, "Bar1");
        allocatedSet.setValueFormatter(new LargeValueFormatter());
        allocatedSet.setColors(Color.BLUE);
        allocatedSet.setValueTextSize(13f);

        BarDataSet consumedSet = new BarDataSet(yConsumedData, "Bar2");
        consumedSet.setValueFormatter(new LargeValueFormatter());
        consumedSet.setColors(barColors);
        consumedSet.setValueTextSize(13f);

        BarData d = new BarData(allocatedSet, consumedSet);
        // With width 0.3, bar space 0 and group space 0.4, groupBars gives each group 2 × (0.3 +
        // 0) + 0.4 = 1.0 x units, so groups starting at 1 line up with the x axis granularity of
        // 1.
        d.setBarWidth(0.3f);
        binding.chart.setData(d);

        binding.chart.getAxisLeft().setAxisMinimum(0f);
        binding.chart.setDrawValueAboveBar(true);
        binding.chart.setScaleEnabled(false);
        // groupBars needs the data already set on the chart; it repositions the entries of both
        // sets starting at x = 1.
        binding.chart.groupBars(1f, 0.4f, 0f);

        binding.chart.invalidate();

    }

    private void requestAccounts(){
        UserLeaveAccountListTask task = new UserLeaveAccountListTask(context, this);
        task.execute();
    }

    private void observeAccountList(MutableLiveData<List<LeaveAccountDTO>> observable) {
        // Tied to the view lifecycle, so each posted list reaches drawChart only while the view
        // exists.
        observable.observe(getViewLifecycleOwner(), list -> drawChart(list));
    }

    private void observeAccounts() {
        observeAccountList(viewModel.getAccounts());
    }

    @Override
    public void onResult(Result result) {
        if (result == null) {
            return;
        }
        // Results with other request codes are ignored.
        if(CommonUtils.equalsInteger(result.getRequestCode(), UserLeaveAccountListTask.taskId)){
            try{
                // An EmptyResult marks a failed load; throwing sends it to the catch, so nothing
                // is posted and the chart keeps its previous state.
                if (result.getData() instanceof EmptyResult) {
                    throw new Exception();
                }
                // Unchecked cast; a payload of another type fails here and lands in the same
                // catch.
                List<LeaveAccountDTO> list = (List<LeaveAccountDTO>) result.getData();
                viewModel.setAccounts(list);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        viewModel = new ViewModelProvider(this).get(LeaveAccountViewModel.class);
        // Requesting before observing loses nothing: LiveData hands its latest value to an
        // observer when it is added, so a list stored earlier is still drawn.
        loadAccounts();
        observeAccounts();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.user_leave_report_fragment, container, false);
        binding.setLifecycleOwner(this);
        return binding.getRoot();
    }


}
