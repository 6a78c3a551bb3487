package attendance;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import app.base.Result;
import app.base.ResultCallback2;
import app.databinding.BarChartBinding2;
import report.AttendanceReportTask;
import app.ui.MapInfoView;
import app.util.CommonUtils;

import com.dalveno.generic.dto.UserAttendanceReportDTO;
import com.dalveno.seliconPlus.beacon2.R;

import j8.h_2;

import java.util.ArrayList;
import java.util.List;

import k8.b_2;
import k8.c_2;

import l8.e_2;
import l8.f_2;

import o8.a_2;

public class UserAttendanceReportFragment extends Fragment implements ResultCallback2 {

    /**
     * One color per bar, in the same order as the counts in showReport.
     */
    public static final int[] CHART_COLORS = {
            Color.rgb(193, 37, 82),
            Color.rgb(255, 102, 0),
            Color.rgb(245, 199, 0),
            Color.rgb(106, 150, 31),
            Color.rgb(179, 100, 53),
            Color.rgb(58, 95, 82)
    };

    private Context context;
    private BarChartBinding2 binding;
    private ReportViewModel viewModel;

    public static UserAttendanceReportFragment newInstance() {
        return new UserAttendanceReportFragment();
    }

    private void configureChart() {
        binding.chart.getDescription().g(false);
        binding.chart.setPinchZoom(false);
        binding.chart.setDrawBarShadow(false);
        binding.chart.setDrawGridBackground(false);
        h_2 marker = new MapInfoView(context, R.layout.custom_marker_view);
        marker.setChartView(binding.chart);
        binding.chart.setMarker(marker);
        List<String> xAxisLabels = new ArrayList<>();
        // Index 0 is a placeholder, because bars start at x = 1; the remaining labels line up with
        // the counts in showReport.
        xAxisLabels.add("title");
        xAxisLabels.add("Present");
        xAxisLabels.add("Late");
        xAxisLabels.add("Short Leave");
        xAxisLabels.add("Absent");
        xAxisLabels.add("Leave");
        xAxisLabels.add("Holiday");

        binding.chart.getLegend().g(false);


        j8.i_2 xAxis = binding.chart.getXAxis();
        xAxis.N(new e_2(xAxisLabels));
        // A granularity of 1 keeps the axis from drawing fractional positions between the labels.
        xAxis.J(1f);
        xAxis.K(true);
        xAxis.R(j8.i_2.a_2.BOTTOM);
        xAxis.I(false);

        binding.chart.getXAxis().g(true);
        binding.chart.getAxisRight().g(false);


        j8.j_2 leftAxis = binding.chart.getAxisLeft();
        leftAxis.N(new f_2());
        leftAxis.I(false);
        // These fixed axis values assume the counts stay within a small range; larger counts may
        // be clipped or crowded.
        leftAxis.e0(35f);
        leftAxis.h(13f);
        leftAxis.F(0f);
        leftAxis.E(30f);
        binding.chart.getAxisRight().g(false);
    }

    private void loadReport() {
        requestReport();
    }

    private void showReport(UserAttendanceReportDTO report) {
        // A null report leaves the previous chart unchanged.
        if (report == null) return;
        ArrayList<c_2> values = new ArrayList<>();
        List<Integer> countList = new ArrayList<>();
        countList.add(report.getPresent());
        countList.add(report.getLate());
        countList.add(report.getShortLeave());
        countList.add(report.getAbsent());
        countList.add(report.getLeave());
        countList.add(report.getHoliday());
        for (int i = 0; i < countList.size(); i++) {
            // x = i + 1, so Present sits at 1 and Holiday at 6, matching xAxisLabels.
            values.add(new c_2(i + 1, countList.get(i)));
        }
        b_2 set1 = new b_2(values, context.getString(R.string.user_attendance_report));
        set1.s0(CHART_COLORS);
        set1.s(20f);
        k8.i_2<a_2> data = new k8.a_2(set1);
        data.t(new f_2());
        binding.chart.setData(data);
        binding.chart.invalidate();
    }

    private void requestReport() {
        new AttendanceReportTask(context, this).loadData();
    }

    private void observeViewModel() {
        observeReport(viewModel.getReport());
    }

    private void observeReport(LiveData<UserAttendanceReportDTO> report) {
        report.h(
                getViewLifecycleOwner(), (r) -> {
                    showReport(r);
                }
        );
    }

    @Override
    public void onResult2(Result result) {
        Integer requestCode = result.getRequestCode();
        // Results with any other request code are ignored.
        if (CommonUtils.equalsInteger(requestCode, AttendanceReportTask.requestCode)) {
            try {
                // Anything other than a report DTO, including an EmptyResult, is logged and
                // dropped, so the chart keeps its old data.
                if (!(result.getData() instanceof UserAttendanceReportDTO)) throw new Exception();
                UserAttendanceReportDTO report = (UserAttendanceReportDTO) result.getData();
                viewModel.setReport(report);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The ViewModel must exist before loadReport, because the result is written into it; it is
        // observed afterwards, and LiveData still delivers the latest value.
        viewModel = new ViewModelProvider(this).get(ReportViewModel.class);
        configureChart();
        loadReport();
        observeViewModel();
    }

    // Set context when ever fragment attaches
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }


    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        binding = androidx.databinding.DataBindingUtil.inflate(inflater, R.layout.user_attendance_report_fragment, container, false);
        binding.setLifecycleOwner(this);
        return binding.getRoot();
    }

}
