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
import app.base.ResultCallback2;
import app.databinding.HorizontalBarChartBinding;
import app.ui.MapInfoView;
import app.util.CommonUtils;

import com.dalveno.generic.dto.LeaveAccountDTO;
import com.dalveno.seliconPlus.beacon2.R;

import j8.e_2;
import j8.h_2;

import java.util.ArrayList;
import java.util.List;

import k8.a_2;
import k8.b_2;
import k8.c_2;

import leave.UserLeaveAccountListTask;

/**
 * Shows a horizontal bar chart of allocated and consumed leave per leave type.
 */
public class LeaveReportFragment extends Fragment implements ResultCallback2 {
    private Context context;
    private HorizontalBarChartBinding binding;
    private LeaveAccountViewModel viewModel;

    /**
     * One color, used for the consumed-leave bars.
     */
    public static final int[] barColors = {Color.rgb(30, 186, 78)};

    private void loadAccounts(){
        requestAccounts();
    }

    public static LeaveReportFragment newInstance() {
        return new LeaveReportFragment();
    }

    /**
     * Assumes accounts is non-null and each entry has a leave type, because
     * getLeaveType().getName() is called without a check.
     */
    private void drawChart(final List<LeaveAccountDTO> accounts){
        binding.chart.getDescription().g(false);
        binding.chart.setPinchZoom(false);
        binding.chart.setDrawBarShadow(false);
        binding.chart.setDrawGridBackground(false);
        h_2 mv = new MapInfoView(context, R.layout.custom_marker_view);
        mv.setChartView(binding.chart);
        binding.chart.setMarker(mv);
        List<String> xChartData = new ArrayList<>();
        // A blank label takes slot 0, so type labels line up with bar x positions starting at 1.
        xChartData.add(" ");
        List<Integer> allocatedChartData = new ArrayList<>();
        List<Integer> consumedChartData = new ArrayList<>();

        for (LeaveAccountDTO dto : accounts) {
            xChartData.add(String.valueOf(dto.getLeaveType().getName()));
            allocatedChartData.add(dto.getAllocated());
            consumedChartData.add(dto.getLeaveConsumed());
        }

        e_2 legend = binding.chart.getLegend();
        legend.L(e_2.g_2.TOP);
        legend.J(e_2.d_2.RIGHT);
        legend.K(e_2.e_3.VERTICAL);
        legend.H(true);
        legend.j(0f);
        legend.i(10f);
        legend.N(0f);
        legend.h(8f);
        legend.g(false);


        j8.i_2 xAxis = binding.chart.getXAxis();
        xAxis.N(new l8.e_2(xChartData));
        xAxis.G(true);
        xAxis.R(j8.i_2.a_2.BOTTOM);
        xAxis.H(true);
        xAxis.I(false);
        xAxis.J(1f);
        xAxis.F(1.1f);
        // Label count includes the blank slot; with 3 accounts that makes 4 labels.
        xAxis.E(xChartData.size());
        xAxis.G(true);


        j8.j_2 leftAxis = binding.chart.getAxisLeft();
        leftAxis.N(new l8.f_2());
        leftAxis.I(false);
        // Fixed left-axis range of 0 to 35; values above 35 get cut off.
        leftAxis.e0(35F);
        leftAxis.F(0f);
        leftAxis.E(35F);
        leftAxis.h(13f);
        leftAxis.d0(j8.j_2.b_2.OUTSIDE_CHART);

        binding.chart.getAxisRight().g(false);

        ArrayList<c_2> yAllocatedData = new ArrayList<>();
        ArrayList<c_2> yConsumedData = new ArrayList<>();

        // x positions start at 1; slot 0 holds the blank label
        for (int i = 0; i < allocatedChartData.size(); i++) {
            yAllocatedData.add(new c_2(i+1, allocatedChartData.get(i)));
        }
        for (int i = 0; i < consumedChartData.size(); i++) {
            yConsumedData.add(new c_2(i+1, consumedChartData.get(i)));
        }

        // Allocated and consumed share x positions, so the two sets must stay the same length and
        // order.
        b_2 day1 = new b_2(yAllocatedData, "Bar1");
        day1.M(new l8.f_2());
        day1.s0(Color.BLUE);
        day1.s(13f);

        b_2 day2 = new b_2(yConsumedData, "Bar2");
        day2.M(new l8.f_2());
        day2.s0(barColors);
        day2.s(13f);

        a_2 d = new a_2(day1, day2);
        // Bar width 0.3 leaves room for both sets at each x.
        d.z(0.3f);
        binding.chart.setData(d);

        // Minimum set again after the data is applied, keeping bars anchored at zero.
        binding.chart.getAxisLeft().F(0f);
        binding.chart.setDrawValueAboveBar(true);
        binding.chart.setScaleEnabled(false);
        binding.chart.T(1f, 0.4f, 0f);

        // Redraw so the new data and axis settings appear.
        binding.chart.invalidate();

    }

    private void requestAccounts(){
        UserLeaveAccountListTask task = new UserLeaveAccountListTask(context, this);
        task.execute();
    }

    private void observeAccountList(MutableLiveData<List<LeaveAccountDTO>> observable) {
        observable.h(getViewLifecycleOwner(), list -> drawChart(list));
    }

    private void observeAccounts() {
        observeAccountList(viewModel.getAccounts());
    }

    @Override
    public void onResult2(Result result) {
        if (result == null) {
            return;
        }
        // Only replies tagged with the leave-account task's id are handled; other results are
        // ignored.
        if(CommonUtils.equalsInteger(result.getRequestCode(), UserLeaveAccountListTask.taskId)){
            try{
                if (result.getData() instanceof EmptyResult) {
                    // An EmptyResult means the task failed; throwing skips the update and leaves
                    // the current chart as it is.
                    throw new Exception();
                }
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
        // Loading starts before the observer is attached; the LiveData holds the latest list so it
        // is still drawn.
        viewModel = new ViewModelProvider(this).get(LeaveAccountViewModel.class);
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
