/*
 * Loads visits page by page through VisitListPresenter and appends each page to a simple adapter.
 * The arguments decide who and what is listed: TYPE picks own, team or pending-team visits (2 by
 * default), visit_for gives the visit kind (0 when absent), and an optional chemist or site id
 * narrows the list. The presenter reports through onResult. A filter chosen in VisitFilterDialog
 * comes back through the activity-scoped VisitSharedViewModel and restarts loading from page zero
 * with an empty list. Tapping a row navigates to the details screen with that visit.
 */
package com.dalveno.generic.ui.visit;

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
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.Result;
import app.base.ResultCallback;
import app.databinding.ListBinding;
import app.databinding.VisitListItemBinding;
import app.domain.ApprovalStatus;
import app.filter.FilterPeriod;
import app.util.CommonUtils;
import app.visit2.VisitListPresenter;
import app.visit3.VisitFilterDialog;
import viewmodel.VisitSharedViewModel;

import com.dalveno.generic.dto.VisitDTO;
import com.dalveno.seliconPlus.beacon2.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Chemist or site visits (visit_for 1 or 2): the user's own (TYPE 2), the team's (TYPE 4) or the
 * team's waiting for approval (TYPE 5); for one chemist (CHEMIST_ID) or site (site_id) when given.
 */
public class VisitListFragment extends Fragment implements ResultCallback {

    private ListBinding binding;
    private final VisitAdapter adapter = new VisitAdapter();
    private VisitListPresenter presenter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.visit_list_fragment, container, false);
        setHasOptionsMenu(true);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        binding.recyclerView.setAdapter(adapter);
        // Missing arguments fall back to an empty bundle, so the defaults below apply instead of
        // failing.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        int type = args.getInt("TYPE", 2);
        presenter = new VisitListPresenter(requireContext(), this);
        presenter.setUserType(type);
        presenter.setRequiredType(args.getInt("visit_for", 0));
        // containsKey is checked because getLong returns 0 for a missing key; without the check
        // the presenter would receive 0 as a chemist or site id.
        if (args.containsKey("CHEMIST_ID")) presenter.setChemistId(args.getLong("CHEMIST_ID"));
        if (args.containsKey("site_id")) presenter.setSiteId(args.getLong("site_id"));
        // For the approval queue (TYPE 5), the first load is limited to PENDING visits through a
        // filter that sets only the status.
        if (type == 5) {
            FilterPeriod pending = new FilterPeriod();
            pending.setStatus(ApprovalStatus.PENDING.getName());
            presenter.setDateFilter(pending);
        }
        // The list is emptied before the first page because the adapter outlives the view and
        // could still hold rows from an earlier view.
        adapter.clear();
        presenter.execute();
        // The filter sheet puts its filter on the activity's shared model; each Apply reloads.
        VisitSharedViewModel shared = new ViewModelProvider(requireActivity()).get(VisitSharedViewModel.class);
        shared.getFilterApplied().observe(getViewLifecycleOwner(), applied -> {
            if (Boolean.TRUE.equals(applied)) {
                // The flag is cleared first so a recreated view, which receives the last value
                // again, does not reload. The dialog's filter then replaces any earlier one,
                // including the pending filter set for TYPE 5.
                shared.setFilterApplied(false);
                presenter.setDateFilter(shared.getFilter());
                // Page 0 and an emptied adapter restart the list; without them the new results
                // would be appended after the old ones.
                presenter.setPage(0);
                adapter.clear();
                presenter.execute();
            }
        });
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        inflater.inflate(R.menu.visit_list_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.action_filter) {
            VisitFilterDialog.newInstance().show(getChildFragmentManager(), "filter");
            return true;
        }
        return false;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onResult(Result result) {
        if (result != null && CommonUtils.equalsInteger(result.getRequestCode(), VisitListPresenter.tag)
                && result.getData() instanceof List) {
            // Each page is appended and never replaces the list, so clear() must run before any
            // fresh load.
            adapter.add((List<VisitDTO>) result.getData());
        }
    }

    private static class VisitAdapter extends RecyclerView.Adapter<VisitAdapter.Holder> {
        private final List<VisitDTO> items = new ArrayList<>();

        void clear() {
            items.clear();
            notifyDataSetChanged();
        }

        void add(List<VisitDTO> page) {
            items.addAll(page);
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            VisitListItemBinding row = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                    R.layout.visit_list_item, parent, false);
            return new Holder(row);
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            holder.row.setVisit(items.get(position));
            holder.row.executePendingBindings();
            holder.itemView.setOnClickListener(v -> {
                Bundle args = new Bundle();
                // The position is read at click time instead of being captured at bind time, so
                // the row opens the visit it currently shows.
                args.putSerializable("visit", items.get(holder.getAdapterPosition()));
                Navigation.findNavController(v).navigate(R.id.dest_visit_details, args);
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        static class Holder extends RecyclerView.ViewHolder {
            final VisitListItemBinding row;

            Holder(VisitListItemBinding row) {
                super(row.getRoot());
                this.row = row;
            }
        }
    }
}
