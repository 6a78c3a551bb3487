/*
 * Draws one user's attendance summary as a six-bar chart. On creation it configures the chart,
 * starts an AttendanceReportTask with itself as callback, and observes ReportViewModel; onResult
 * posts a matching report into the view model, whose observer turns the six counts into bars. Bars
 * sit at x positions 1 to 6 so they line up with the axis labels, with index 0 as a placeholder.
 */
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
import app.base.ResultCallback;
import app.databinding.DateRangeChartBindingBase;
import report.AttendanceReportTask;
import app.ui.MapInfoView;
import app.util.CommonUtils;

import com.dalveno.generic.dto.UserAttendanceReportDTO;
import com.dalveno.seliconPlus.beacon2.R;

import com.github.mikephil.charting.components.MarkerView;

import java.util.ArrayList;
import java.util.List;

import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.github.mikephil.charting.formatter.LargeValueFormatter;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;

public class UserAttendanceReportFragment extends Fragment implements ResultCallback {

    /**
     * One color per bar in bar order; setColors applies them to the entries in sequence.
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
    private DateRangeChartBindingBase binding;
    /**
     * Scoped to this fragment; holds the last report received.
     */
    private ReportViewModel viewModel;

    public static UserAttendanceReportFragment newInstance() {
        return new UserAttendanceReportFragment();
    }

    private void configureChart() {
        binding.chart.getDescription().setEnabled(false);
        binding.chart.setPinchZoom(false);
        binding.chart.setDrawBarShadow(false);
        binding.chart.setDrawGridBackground(false);
        // MapInfoView serves as the marker popup for a highlighted bar; setChartView lets it
        // position itself within the chart.
        MarkerView marker = new MapInfoView(context, R.layout.custom_marker_view);
        marker.setChartView(binding.chart);
        binding.chart.setMarker(marker);
        List<String> xAxisLabels = new ArrayList<>();
        // Never drawn as a bar because showReport starts at x = 1, so this label only fills index
        // 0.
        xAxisLabels.add("title");
        xAxisLabels.add("Present");
        xAxisLabels.add("Late");
        xAxisLabels.add("Short Leave");
        xAxisLabels.add("Absent");
        xAxisLabels.add("Leave");
        xAxisLabels.add("Holiday");

        binding.chart.getLegend().setEnabled(false);


        XAxis xAxis = binding.chart.getXAxis();
        // IndexAxisValueFormatter maps an x value to the label at that index, e.g. the bar at x =
        // 2 is labeled "Late"; granularity 1 keeps the axis from labeling fractional x values.
        xAxis.setValueFormatter(new IndexAxisValueFormatter(xAxisLabels));
        xAxis.setGranularity(1f);
        xAxis.setGranularityEnabled(true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);

        binding.chart.getXAxis().setEnabled(true);
        binding.chart.getAxisRight().setEnabled(false);


        YAxis leftAxis = binding.chart.getAxisLeft();
        leftAxis.setValueFormatter(new LargeValueFormatter());
        leftAxis.setDrawGridLines(false);
        leftAxis.setSpaceTop(35f);
        leftAxis.setTextSize(13f);
        // Fixed 0 to 30 range instead of scaling to the data.
        leftAxis.setAxisMinimum(0f);
        leftAxis.setAxisMaximum(30f);
        binding.chart.getAxisRight().setEnabled(false);
    }

    private void loadReport() {
        requestReport();
    }

    private void showReport(UserAttendanceReportDTO report) {
        // A null report leaves the chart as it was.
        if (report == null) return;
        ArrayList<BarEntry> values = new ArrayList<>();
        List<Integer> countList = new ArrayList<>();
        // This order must match the axis labels from index 1 on and the color table.
        countList.add(report.getPresent());
        countList.add(report.getLate());
        countList.add(report.getShortLeave());
        countList.add(report.getAbsent());
        countList.add(report.getLeave());
        countList.add(report.getHoliday());
        for (int i = 0; i < countList.size(); i++) {
            // Offsets each index by one, so Present at i = 0 goes to x = 1.
            values.add(new BarEntry(i + 1, countList.get(i)));
        }
        BarDataSet dataSet = new BarDataSet(values, context.getString(R.string.user_attendance_report));
        dataSet.setColors(CHART_COLORS);
        dataSet.setValueTextSize(20f);
        BarData data = new BarData(dataSet);
        data.setValueFormatter(new LargeValueFormatter());
        binding.chart.setData(data);
        // invalidate redraws the chart with the new data.
        binding.chart.invalidate();
    }

    private void requestReport() {
        // The task reports back through onResult on this fragment.
        new AttendanceReportTask(context, this).loadData();
    }

    private void observeViewModel() {
        observeReport(viewModel.getReport());
    }

    private void observeReport(LiveData<UserAttendanceReportDTO> report) {
        // Uses the view lifecycle; a report posted before observation is still delivered, because
        // LiveData hands the latest value to a newly active observer.
        report.observe(
                getViewLifecycleOwner(), (r) -> {
                    showReport(r);
                }
        );
    }

    @Override
    public void onResult(Result result) {
        Integer requestCode = result.getRequestCode();
        // Results from other tasks are ignored by request code.
        if (CommonUtils.equalsInteger(requestCode, AttendanceReportTask.requestCode)) {
            try {
                // Any other payload, such as an empty result, is thrown, caught and logged,
                // leaving the chart unchanged.
                if (!(result.getData() instanceof UserAttendanceReportDTO)) throw new Exception();
                UserAttendanceReportDTO report = (UserAttendanceReportDTO) result.getData();
                // setReport posts the value, so this works from whatever thread the task calls
                // back on.
                viewModel.setReport(report);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Created first because onResult and observeViewModel both use it.
        viewModel = new ViewModelProvider(this).get(ReportViewModel.class);
        configureChart();
        // Runs on every recreation, so the report is requested again each time.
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
