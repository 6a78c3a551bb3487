/*
 * Hosts an attendance list in a child container and opens an attendance filter dialog from the
 * options menu. On the first onActivityCreated it reads "TYPE" from the arguments and stores a
 * default filter in the activity-scoped SharedFilterViewModel. That filter covers today to today,
 * with status limited to pending when the type is 4. It then places an AttendanceListFragment for
 * that type. The initialized flag makes both steps run only once per fragment instance. When only
 * the view is recreated, the existing filter and the child list are kept. The binding receives
 * both view models so the layout can show details and the shared filter summary.
 */
package com.dalveno.generic.ui.attendance;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;

import app.databinding.ScrollSummaryBinding;
import app.domain.ApprovalStatus;
import app.filter.ReportFilter;

import attendance.AttendanceFilterDialogFragment;
import attendance.CalendarViewModel;
import attendance.SharedFilterViewModel;

import com.dalveno.seliconPlus.beacon2.R;

import java.util.Calendar;

public class AttendanceMonthlyReportFragment extends Fragment {

    /**
     * The list type read from the arguments; it picks the pending-only default filter and is
     * passed on to the child list.
     */
    private int type = 0;
    /**
     * Set after the first onActivityCreated finishes, so later calls on the same instance skip the
     * default filter and the child transaction.
     */
    private boolean initialized = false;

    private ScrollSummaryBinding binding;
    private CalendarViewModel viewModel;
    private SharedFilterViewModel sharedViewModel;

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.attendance_list_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    private void applyDefaultFilter() {
        if(!initialized) {
            // Both ends are the current moment, so the default range is today only.
            Calendar fromDate = Calendar.getInstance();
            Calendar toDate = Calendar.getInstance();
            // type 4 restricts the list to pending entries
            String status = (type == 4) ? ApprovalStatus.PENDING.getName() : null;
            ReportFilter filter = new ReportFilter();
            filter.setFromDate(fromDate);
            filter.setToDate(toDate);
            filter.setStatus(status);

            // The view model is scoped to the activity, so any component that gets
            // SharedFilterViewModel from the same activity sees this filter.
            sharedViewModel.setFilter(filter);
        }
    }

    private void showListFragment() {
        if(!initialized) {
            AttendanceListFragment fragment = AttendanceListFragment.newInstance(type);
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            // replace leaves a single list in the container, even if one is already there.
            transaction.replace(R.id.attendance_list_container, fragment);
            transaction.commit();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // init view model
        viewModel = ViewModelProviders.of(this).get(CalendarViewModel.class);
        binding.setDetails(viewModel);

        sharedViewModel = ViewModelProviders.of(requireActivity()).get(SharedFilterViewModel.class);
        binding.setSummary(sharedViewModel);


        // type must be read before applyDefaultFilter and showListFragment, because both use it.
        Bundle bundle = getArguments();
        if (bundle != null) {
            type = bundle.getInt("TYPE", 0);
        }

        applyDefaultFilter();
        showListFragment();

        // Set only after both one-time steps, so they run exactly once per instance.
        initialized = true;

    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.attendance_monthly_report_fragment, container, false);
        binding.setLifecycleOwner(this);
        // Without this call the fragment's onCreateOptionsMenu is not invoked and the filter
        // action never appears.
        setHasOptionsMenu(true);

        return binding.getRoot();
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.action_filter) {
            showFilterDialog();
            return true;
        }
        // Returning false leaves items other than the filter action to other handlers.
        return false;
    }

    private void showFilterDialog() {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();

        // Shown through the child fragment manager under the tag "filter".
        AttendanceFilterDialogFragment
                .newInstance()
                .show(transaction, "filter");
    }
}
