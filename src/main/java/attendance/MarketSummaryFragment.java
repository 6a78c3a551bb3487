/*
 * Shows attendance counts per market as one row per market followed by a bold total row. It
 * observes an activity-scoped SummaryViewModel, and each new list rebuilds all rows from scratch
 * while summing user and attended counts. The binding comes from onCreateView and the context from
 * onAttach, and both must be set before showSummary runs.
 */
package attendance;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import app.databinding.AttendanceSummaryItemBindingBase;
import app.databinding.LinearLayoutDataBinding;
import app.util.CommonUtils;

import com.dalveno.generic.dto.AttendanceSummaryByMarketDTO;
import com.dalveno.seliconPlus.beacon2.R;

import java.util.List;
import java.util.Locale;

public class MarketSummaryFragment extends Fragment {

    private Context context;
    private LinearLayoutDataBinding binding;
    /**
     * Activity-scoped, so every fragment in the activity that asks for it shares one summary.
     */
    private SummaryViewModel viewModel;

    private void showSummary(List<AttendanceSummaryByMarketDTO> list) {
        // Clearing first makes each update a full rebuild; an empty or null list leaves no rows
        // and no total.
        binding.layout.removeAllViews();
        if (CommonUtils.isNotEmpty(list)) {
            int userCount = 0;
            int attendedCount = 0;
            for (AttendanceSummaryByMarketDTO d : list) {
                // Null entries get no row and add nothing to the totals.
                if (d == null) continue;
                // Inflated without a parent; addView below supplies one.
                AttendanceSummaryItemBindingBase summaryBinding = androidx.databinding.DataBindingUtil.inflate(
                        LayoutInflater.from(context),
                        R.layout.attendance_summary_by_market_list_item,
                        null,
                        false
                );
                summaryBinding.setSummary(d);
                binding.layout.addView(summaryBinding.getRoot());
                // Null counts are skipped, e.g. user counts 5, null and 3 give a total of 8.
                if (d.getUserCount() != null) userCount += d.getUserCount();
                if (d.getAttendedCount() != null) attendedCount += d.getAttendedCount();
            }

            // The total row reuses the item layout but is filled through findViewById instead of
            // data binding, since no summary object backs it.
            LinearLayout summaryLayout =
                    (LinearLayout) LayoutInflater
                            .from(context)
                            .inflate(R.layout.attendance_summary_by_market_list_item, null);
            TextView name = summaryLayout.findViewById(R.id.tv_name);
            TextView txtUserCount = summaryLayout.findViewById(R.id.tv_user_count);
            TextView txtAttendedCount = summaryLayout.findViewById(R.id.tv_attended_count);

            name.setText(R.string.common_total);
            txtUserCount.setText(String.format(Locale.US, "%d", userCount));
            txtAttendedCount.setText(String.format(Locale.US, "%d", attendedCount));

            // Keeps each view's current typeface and only adds bold.
            name.setTypeface(name.getTypeface(), Typeface.BOLD);
            txtUserCount.setTypeface(txtUserCount.getTypeface(), Typeface.BOLD);
            txtAttendedCount.setTypeface(txtAttendedCount.getTypeface(), Typeface.BOLD);

            binding.layout.addView(summaryLayout);
        }
    }

    private void observeSummary() {
        observeData(viewModel.getSummaryData());
    }

    private void observeData(LiveData<List<AttendanceSummaryByMarketDTO>> summary) {
        // Tied to the view lifecycle, so the observer stops when the view is destroyed and is
        // added again with the next view.
        summary.observe(
                getViewLifecycleOwner(),
                this::showSummary
        );
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        EmptyViewModel emptyViewModel = new ViewModelProvider(this).get(EmptyViewModel.class);
        // Activity scope means a summary loaded elsewhere in the activity shows up here.
        viewModel = new ViewModelProvider(requireActivity()).get(SummaryViewModel.class);
        binding.setViewModel(viewModel);
        observeSummary();
    }

    // Set context when ever fragment attaches
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the framework attaches the returned root.
        binding = androidx.databinding.DataBindingUtil.inflate(inflater, R.layout.attendance_summary_by_market_fragment, container, false);
        binding.setLifecycleOwner(this);
        // Inflate the layout for this fragment
        return binding.getRoot();
    }
}
